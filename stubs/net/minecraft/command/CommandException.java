// Stand-in for Minecraft's command error: the game is served by no registry reachable here.
package net.minecraft.command;

public class CommandException extends Exception {
	/**
	 * The args are dropped here, while Minecraft keeps them.
	 */
	public CommandException(String message, Object... args) {
		super(message);
	}
}
