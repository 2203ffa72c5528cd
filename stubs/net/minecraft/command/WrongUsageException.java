// Stand-in for Minecraft's wrong-usage error, whose message is the usage text: the game is served by no registry
// reachable here.
package net.minecraft.command;

public class WrongUsageException extends CommandException {
	public WrongUsageException(String usage, Object... args) {
		super(usage, args);
	}
}
