// Stand-in for Minecraft's server world, here only the holder of the scoreboard: the game is served by no
// registry reachable here.
package net.minecraft.world;

import net.minecraft.scoreboard.Scoreboard;

public class WorldServer {
	private final Scoreboard scoreboard = new Scoreboard();

	public Scoreboard func_96441_U() {
		return scoreboard;
	}
}
