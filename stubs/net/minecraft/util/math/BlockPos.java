// Stand-in for Minecraft's block position, only a type here: the game is served by no registry reachable here.
package net.minecraft.util.math;

/**
 * No coordinates or methods here, unlike Minecraft's.
 */
public class BlockPos {
}
