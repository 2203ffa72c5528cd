// Stand-in for Minecraft's server: the game is served by no registry reachable here. It keeps the players, one
// world with its scoreboard and the commands, runs ticks on demand, and is the console's command sender.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
	/** Durations of the last 100 ticks, in nanoseconds. */
	public final long[] field_71311_j = new long[100];
	private final PlayerProfileCache profileCache = new PlayerProfileCache();
	private final PlayerList playerList = new PlayerList();
	private final WorldServer overworld = new WorldServer();
	private final CommandHandler commandManager = new CommandHandler(this);
	private int ticks;

	public PlayerProfileCache func_152358_ax() {
		return profileCache;
	}

	public PlayerList func_184103_al() {
		return playerList;
	}

	/** The world of a dimension; only the overworld, 0, exists. */
	public WorldServer func_71218_a(int dimension) {
		return dimension == 0 ? overworld : null;
	}

	public CommandHandler func_71187_D() {
		return commandManager;
	}

	/** Online player names. */
	public String[] func_71213_z() {
		return playerList.func_181057_v().stream().map(EntityPlayerMP::func_70005_c_).toArray(String[]::new);
	}

	/** The offline-mode UUID of a player name. */
	public static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** A player connects. */
	public EntityPlayerMP join(String name, int ping) {
		GameProfile profile = new GameProfile(offlineId(name), name);
		profileCache.add(profile);
		EntityPlayerMP player = new EntityPlayerMP(profile, ping);
		playerList.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		return player;
	}

	public void tick() {
		// Only the two tick events run; Minecraft also ticks worlds and connections between them.
		long start = System.nanoTime();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
		field_71311_j[ticks++ % field_71311_j.length] = System.nanoTime() - start;
	}

	@Override public void func_145747_a(ITextComponent message) {
		// Minecraft logs the unformatted text instead of printing it to standard output.
		System.out.println(message);
	}

	@Override public String func_70005_c_() {
		return "Server";
	}
}
