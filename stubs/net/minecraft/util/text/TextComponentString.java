// Stand-in for Minecraft's plain-text chat component: the game is served by no registry reachable here.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
	private final String text;

	public TextComponentString(String text) {
		this.text = text;
	}

	/**
	 * Gives the bare text here, while Minecraft's toString also prints the siblings and style.
	 */
	@Override public String toString() {
		return text;
	}
}
