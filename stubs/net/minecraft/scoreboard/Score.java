// Stand-in for Minecraft's score: the game is served by no registry reachable here.
package net.minecraft.scoreboard;

public class Score {
	private int points;

	/** Sets the points. */
	public void func_96647_c(int points) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}
}
