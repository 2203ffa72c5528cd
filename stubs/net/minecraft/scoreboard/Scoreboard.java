// Stand-in for Minecraft's scoreboard: the game is served by no registry reachable here. It keeps teams,
// objectives, display slots and scores.
package net.minecraft.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
	private final Map<String, ScorePlayerTeam> teams = new HashMap<>();
	private final Map<String, ScorePlayerTeam> teamOfPlayer = new HashMap<>();
	private final Map<String, ScoreObjective> objectives = new HashMap<>();
	private final Map<String, Map<ScoreObjective, Score>> scores = new HashMap<>();
	private final ScoreObjective[] displaySlots = new ScoreObjective[19];

	/** Team by name, else null. */
	public ScorePlayerTeam func_96508_e(String name) {
		return teams.get(name);
	}

	/** Creates a team. */
	public ScorePlayerTeam func_96527_f(String name) {
		// Unlike Minecraft, which throws for a name that is taken or over 16 characters, this
		// replaces the team silently.
		ScorePlayerTeam team = new ScorePlayerTeam(name);
		teams.put(name, team);
		return team;
	}

	/** Puts the player into the named team, out of any other. */
	public boolean func_151392_a(String player, String team) {
		ScorePlayerTeam t = teams.get(team);
		if (t == null)
			return false;
		teamOfPlayer.put(player, t);
		return true;
	}

	public ScorePlayerTeam teamOf(String player) {
		return teamOfPlayer.get(player);
	}

	/** Objective by name, else null. */
	public ScoreObjective func_96518_b(String name) {
		return objectives.get(name);
	}

	public ScoreObjective addScoreObjective(String name, IScoreCriteria criteria) {
		// The same holds here: Minecraft throws for a taken or over-long objective name.
		ScoreObjective objective = new ScoreObjective(name);
		objectives.put(name, objective);
		return objective;
	}

	/** The objective shown in a display slot (0 = tab list). */
	public ScoreObjective func_96539_a(int slot) {
		return displaySlots[slot];
	}

	public void func_96530_a(int slot, ScoreObjective objective) {
		displaySlots[slot] = objective;
	}

	/** The player's score in the objective, created at 0 when missing. */
	public Score func_96529_a(String player, ScoreObjective objective) {
		return scores.computeIfAbsent(player, p -> new HashMap<>()).computeIfAbsent(objective, o -> new Score());
	}
}
