// Stand-in for Forge's permission context type: Forge is served by no registry reachable here.
package net.minecraftforge.server.permission.context;

/**
 * Declares no methods, unlike Forge's.
 */
public interface IContext {
}
