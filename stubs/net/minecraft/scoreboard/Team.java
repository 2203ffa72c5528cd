// Stand-in for Minecraft's team type: the game is served by no registry reachable here.
package net.minecraft.scoreboard;

public abstract class Team {
	public enum EnumVisible {
		/**
		 * Minecraft's also has NEVER, HIDE_FOR_OTHER_TEAMS and HIDE_FOR_OWN_TEAM.
		 */
		ALWAYS
	}
}
