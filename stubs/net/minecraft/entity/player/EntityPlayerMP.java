// Stand-in for Minecraft's server-side player: the game is served by no registry reachable here.
// Chat messages to the player print on standard output behind the player's name.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.text.ITextComponent;

public class EntityPlayerMP extends EntityPlayer {
	/** The connection to this player's client. */
	public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer();
	/** Ping in milliseconds. */
	public int field_71138_i;

	public EntityPlayerMP(GameProfile profile, int ping) {
		super(profile);
		field_71138_i = ping;
	}

	/**
	 * Minecraft sends this as a chat packet; here it never reaches field_71135_a.received.
	 */
	@Override public void func_145747_a(ITextComponent message) {
		System.out.println("[" + func_70005_c_() + "] " + message);
	}
}
