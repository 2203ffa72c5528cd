// Stand-in for Minecraft's scoreboard team: the game is served by no registry reachable here.
package net.minecraft.scoreboard;

public class ScorePlayerTeam extends Team {
	public final String name;
	private String prefix = "";
	private String suffix = "";
	private EnumVisible nameTagVisibility = EnumVisible.ALWAYS;
	private boolean friendlyFire;
	private boolean seeFriendlyInvisibles;

	public ScorePlayerTeam(String name) {
		this.name = name;
	}

	/**
	 * There is no null check or scoreboard update here, while Minecraft throws on a null prefix.
	 */
	public void func_96666_b(String prefix) {
		this.prefix = prefix;
	}

	public void func_96662_c(String suffix) {
		this.suffix = suffix;
	}

	public void func_178772_a(EnumVisible visibility) {
		nameTagVisibility = visibility;
	}

	public void func_96660_a(boolean friendlyFire) {
		this.friendlyFire = friendlyFire;
	}

	public void func_98300_b(boolean seeFriendlyInvisibles) {
		this.seeFriendlyInvisibles = seeFriendlyInvisibles;
	}

	/** A member as the tab list shows it. */
	public String format(String player) {
		return prefix + player + suffix;
	}
}
