// Stand-in for Minecraft's formatting codes: the game is served by no registry reachable here.
package net.minecraft.util.text;

public enum TextFormatting {
	/**
	 * Only nine of Minecraft's twenty-two codes.
	 */
	GREEN('a'), GOLD('6'), YELLOW('e'), WHITE('f'), RED('c'), GRAY('7'), AQUA('b'), BOLD('l'), RESET('r');

	private final char code;

	TextFormatting(char code) {
		this.code = code;
	}

	@Override public String toString() {
		return "\u00a7" + code;
	}
}
