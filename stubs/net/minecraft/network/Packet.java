// Stand-in for Minecraft's network packet type: the game is served by no registry reachable here.
package net.minecraft.network;

public interface Packet<T> {
}
