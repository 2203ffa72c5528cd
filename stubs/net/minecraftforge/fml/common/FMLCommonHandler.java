// Stand-in for Forge's FMLCommonHandler: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;

public class FMLCommonHandler {
	private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
	MinecraftServer server;

	public static FMLCommonHandler instance() {
		return INSTANCE;
	}

	/** The running server, or null. */
	public MinecraftServer getMinecraftServerInstance() {
		return server;
	}
}
