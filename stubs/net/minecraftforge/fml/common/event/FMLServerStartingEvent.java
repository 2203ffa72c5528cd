// Stand-in for Forge's server-starting event: Forge is served by no registry reachable here.
package net.minecraftforge.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {
	private final MinecraftServer server;

	public FMLServerStartingEvent(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	/** Registers the command under its name and aliases. */
	public void registerServerCommand(ICommand command) {
		server.func_71187_D().register(command);
	}
}
