// Stand-in for Minecraft's player entity: the game is served by no registry reachable here.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;

public abstract class EntityPlayer implements ICommandSender {
	private final GameProfile profile;

	protected EntityPlayer(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile func_146103_bH() {
		return profile;
	}

	@Override public String func_70005_c_() {
		return profile.getName();
	}
}
