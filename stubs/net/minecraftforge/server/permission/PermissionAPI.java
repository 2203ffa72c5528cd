// Stand-in for Forge's PermissionAPI, which hands each call to the installed handler: Forge is served by no registry reachable here.
package net.minecraftforge.server.permission;

import net.minecraft.entity.player.EntityPlayer;

public class PermissionAPI {
	/**
	 * Starts as null here, while Forge starts with its default handler.
	 */
	private static IPermissionHandler handler;

	public static void setPermissionHandler(IPermissionHandler newHandler) {
		handler = newHandler;
	}

	public static IPermissionHandler getPermissionHandler() {
		return handler;
	}

	public static String registerNode(String node, DefaultPermissionLevel level, String description) {
		handler.registerNode(node, level, description);
		return node;
	}

	public static boolean hasPermission(EntityPlayer player, String node) {
		// A null context here, while Forge passes a context built from the player.
		return handler.hasPermission(player.func_146103_bH(), node, null);
	}
}
