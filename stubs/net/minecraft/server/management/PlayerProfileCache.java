// Stand-in for Minecraft's cache of known player profiles: the game is served by no registry reachable here.
package net.minecraft.server.management;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

public class PlayerProfileCache {
	private final Map<String, GameProfile> byName = new HashMap<>();

	public void add(GameProfile profile) {
		byName.put(profile.getName().toLowerCase(), profile);
	}

	/** The profile of a player who has joined before, by name ignoring case, else null. */
	public GameProfile func_152655_a(String name) {
		// An unknown name gives null here, while Minecraft's cache also asks the profile service.
		return byName.get(name.toLowerCase());
	}
}
