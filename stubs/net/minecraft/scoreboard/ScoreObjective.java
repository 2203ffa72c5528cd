// Stand-in for Minecraft's scoreboard objective: the game is served by no registry reachable here.
package net.minecraft.scoreboard;

public class ScoreObjective {
	public final String name;
	private String displayName;

	public ScoreObjective(String name) {
		this.name = name;
		this.displayName = name;
	}

	/** Sets the display name. */
	public void func_96681_a(String displayName) {
		this.displayName = displayName;
	}
}
