// Stand-in for Minecraft's command manager type: the game is served by no registry reachable here.
package net.minecraft.command;

import java.util.Map;

/**
 * Minecraft's also executes and completes commands.
 */
public interface ICommandManager {
	/** Every registered name and alias, with its command. */
	Map<String, ICommand> func_71555_a();
}
