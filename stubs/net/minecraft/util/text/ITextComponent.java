// Stand-in for Minecraft's chat component type: the game is served by no registry reachable here.
// A component's text is its toString().
package net.minecraft.util.text;

/**
 * Declares no methods, unlike Minecraft's.
 */
public interface ITextComponent {
}
