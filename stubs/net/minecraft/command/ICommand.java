// Stand-in for Minecraft's command type: the game is served by no registry reachable here.
package net.minecraft.command;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/**
 * Unlike Minecraft's ICommand, there is no checkPermission or isUsernameIndex.
 */
public interface ICommand {
	/** Name. */
	String func_71517_b();

	/** Aliases. */
	List<String> func_71514_a();

	/** Usage text. */
	String func_71518_a(ICommandSender sender);

	/** Runs the command. */
	void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

	/** Tab completions for the last word of args. */
	List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos);
}
