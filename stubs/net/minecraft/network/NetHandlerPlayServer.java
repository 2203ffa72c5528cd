// Stand-in for Minecraft's server end of a player's connection: the game is served by no registry reachable here.
// There is no client: it keeps the packets the client would have received.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class NetHandlerPlayServer {
	public final List<Packet<?>> received = new ArrayList<>();

	/** Sends a packet to the player's client. */
	public void func_147359_a(Packet<?> packet) {
		received.add(packet);
	}
}
