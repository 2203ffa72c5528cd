// Stand-in for Forge's server-stopping event: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common.event;

/**
 * Empty here, while Forge's carries the mod state.
 */
public class FMLServerStoppingEvent {
}
