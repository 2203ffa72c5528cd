/*
 * Answers Forge permission checks by asking PermissionManager.resolve first and using the node's
 * registered default level only when resolve returns null. registerNode fills two maps keyed by
 * node: the default level used by fallback and the description returned by getNodeDescription.
 */
package net.mcreator.randomperms.simpleperms.handler;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.IPermissionHandler;
import net.minecraftforge.server.permission.context.IContext;

/**
 * Forge IPermissionHandler implementation backed by PermissionManager.
 *
 * Resolution order:
 *   1. Player/group explicit rules in PermissionManager (via resolve())
 *   2. The node's registered DefaultPermissionLevel (OP if the node was never
 *      registered), where OP checks the server's op list
 */
public class SimplePermissionHandler implements IPermissionHandler {

    private final Map<String, DefaultPermissionLevel> nodeLevels = new LinkedHashMap<>();
    private final Map<String, String> nodeDescriptions = new LinkedHashMap<>();

    /**
     * Registering the same node again overwrites both its level and its description.
     */
    public void registerNode(String node, DefaultPermissionLevel level, String desc) {
        nodeLevels.put(node, level);
        nodeDescriptions.put(node, desc);
    }

    @Override
    public Set<String> getRegisteredNodes() {
        // Returns the map's live key view, so nodes registered later also appear in it.
        return nodeLevels.keySet();
    }

    public boolean hasPermission(GameProfile profile, String node, @Nullable IContext context) {
        UUID uuid = profile.getId();
        // resolve turns the UUID into a string, so a profile without an id goes straight to the
        // default level.
        if (uuid == null) {
            return fallback(node, profile);
        }
        Boolean resolved = PermissionManager.INSTANCE.resolve(uuid, node);
        if (resolved != null) {
            return resolved;
        }
        return fallback(node, profile);
    }

    private boolean fallback(String node, GameProfile profile) {
        // Nodes that were never registered are treated as OP. Example: an unregistered node is
        // granted only to profiles on the server's op list.
        DefaultPermissionLevel level = nodeLevels.getOrDefault(node, DefaultPermissionLevel.OP);
        switch (level) {
            case ALL:
                return true;
            case NONE:
                return false;
            case OP:
            default:
                MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
                // Returns false when no server instance is available.
                return server != null && server.func_184103_al().func_152596_g(profile);
        }
    }

    /**
     * Unknown nodes get an empty description.
     */
    public String getNodeDescription(String node) {
        return nodeDescriptions.getOrDefault(node, "");
    }
}
