// Stand-in for Forge's permission handler type: Forge is served by no registry reachable here.
package net.minecraftforge.server.permission;

import java.util.Set;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraftforge.server.permission.context.IContext;

public interface IPermissionHandler {
	void registerNode(String node, DefaultPermissionLevel level, String description);

	Set<String> getRegisteredNodes();

	boolean hasPermission(GameProfile profile, String node, @Nullable IContext context);

	String getNodeDescription(String node);
}
