// Stand-in for Forge's initialization event: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common.event;

/**
 * Empty here, while Forge's carries the side and mod state.
 */
public class FMLInitializationEvent {
}
