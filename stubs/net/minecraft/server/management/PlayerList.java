// Stand-in for Minecraft's list of online players and operators: the game is served by no registry reachable here.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
	private final List<EntityPlayerMP> players = new ArrayList<>();
	private final Set<UUID> operators = new HashSet<>();

	public void add(EntityPlayerMP player) {
		players.add(player);
	}

	public void op(UUID id) {
		operators.add(id);
	}

	/** Online players. */
	public List<EntityPlayerMP> func_181057_v() {
		return players;
	}

	/** Online player by name ignoring case, else null. */
	public EntityPlayerMP func_152612_a(String name) {
		for (EntityPlayerMP p : players)
			if (p.func_70005_c_().equalsIgnoreCase(name))
				return p;
		return null;
	}

	/** Online player by UUID, else null. */
	public EntityPlayerMP func_177451_a(UUID id) {
		for (EntityPlayerMP p : players)
			if (p.func_146103_bH().getId().equals(id))
				return p;
		return null;
	}

	/** Max players. */
	public int func_72352_l() {
		// Always 20 in this stub, unlike Minecraft, where the limit comes from the server's
		// configured maximum player count.
		return 20;
	}

	/** Whether the profile is an operator. */
	public boolean func_152596_g(GameProfile profile) {
		return operators.contains(profile.getId());
	}
}
