// Stand-in for Minecraft's tab-list header/footer packet: the game is served by no registry reachable here.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.text.ITextComponent;

public class SPacketPlayerListHeaderFooter implements Packet<Object> {
	public ITextComponent header;
	public ITextComponent footer;
}
