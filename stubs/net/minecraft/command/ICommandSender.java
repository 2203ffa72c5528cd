// Stand-in for Minecraft's command sender: the game is served by no registry reachable here.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

/**
 * Minecraft's also has canUseCommand.
 */
public interface ICommandSender {
	/** Sends a chat message to this sender. */
	void func_145747_a(ITextComponent message);

	/** The sender's name. */
	String func_70005_c_();
}
