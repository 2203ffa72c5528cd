// Stand-in for Minecraft's score criteria: the game is served by no registry reachable here.
package net.minecraft.scoreboard;

public interface IScoreCriteria {
	/** Scores that only commands change. */
	IScoreCriteria DUMMY = new IScoreCriteria() {
	};
}
