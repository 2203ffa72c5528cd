// Stand-in for the game's server and Forge's mod loader, which no registry reachable here serves. It creates the
// @Mod classes named on its command line, fills their @SidedProxy fields, takes them through FML's lifecycle events
// and reads console lines from standard input (see the README).
package net.minecraftforge.fml.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketPlayerListHeaderFooter;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

public class StandInServer {
	public final MinecraftServer server = new MinecraftServer();
	private final List<Object> mods = new ArrayList<>();

	/** Creates each mod on the given side and takes it through preInit, init and postInit. */
	public StandInServer(boolean client, File configDirectory, String... modClasses) throws ReflectiveOperationException {
		for (String name : modClasses) {
			Class<?> type = Class.forName(name);
			for (Field field : type.getDeclaredFields()) {
				SidedProxy proxy = field.getAnnotation(SidedProxy.class);
				if (proxy != null) {
					field.setAccessible(true);
					field.set(null, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).getDeclaredConstructor().newInstance());
				}
			}
			mods.add(type.getDeclaredConstructor().newInstance());
		}
		// No construction, IMC or load-complete events here, while Forge fires construction before
		// preInit and load-complete after postInit.
		fire(new FMLPreInitializationEvent(configDirectory));
		fire(new FMLInitializationEvent());
		fire(new FMLPostInitializationEvent());
	}

	public void start() throws ReflectiveOperationException {
		FMLCommonHandler.instance().server = server;
		// Only the starting event fires here, while Forge also fires about-to-start before it and
		// server-started after it.
		fire(new FMLServerStartingEvent(server));
	}

	public void stop() throws ReflectiveOperationException {
		fire(new FMLServerStoppingEvent());
	}

	/** Calls each mod's @Mod.EventHandler method that takes this event. */
	private void fire(Object event) throws ReflectiveOperationException {
		for (Object mod : mods)
			for (Method m : mod.getClass().getMethods())
				if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					m.invoke(mod, event);
	}

	/** Runs one console line. */
	public void run(String line) {
		line = line.stripLeading();
		String[] words = line.trim().split(" +");
		switch (words[0]) {
			case "join" -> server.join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
			case "op" -> server.func_184103_al().op(MinecraftServer.offlineId(words[1]));
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--)
					server.tick();
			}
			case "tab" -> {
				EntityPlayerMP viewer = online(words[1]);
				if (viewer != null)
					tab(viewer);
			}
			case "complete" -> System.out.println(String.join(" ", server.func_71187_D().complete(server, line.substring(9))));
			default -> {
				if (!words[0].endsWith(":"))
					server.func_71187_D().execute(server, line);
				else {
					EntityPlayerMP player = online(words[0].substring(0, words[0].length() - 1));
					if (player != null)
						server.func_71187_D().execute(player, line.substring(words[0].length()).trim());
				}
			}
		}
	}

	private EntityPlayerMP online(String name) {
		EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
		if (player == null)
			System.out.println("No player " + name + " is online.");
		return player;
	}

	/** Prints what the player's tab list shows. */
	private void tab(EntityPlayerMP viewer) {
		List<Packet<?>> received = viewer.field_71135_a.received;
		SPacketPlayerListHeaderFooter headerFooter = null;
		for (Packet<?> packet : received)
			if (packet instanceof SPacketPlayerListHeaderFooter)
				headerFooter = (SPacketPlayerListHeaderFooter) packet;
		if (headerFooter != null)
			System.out.println(headerFooter.header);
		Scoreboard scoreboard = server.func_71218_a(0).func_96441_U();
		ScoreObjective column = scoreboard.func_96539_a(0);
		for (EntityPlayerMP p : server.func_184103_al().func_181057_v()) {
			ScorePlayerTeam team = scoreboard.teamOf(p.func_70005_c_());
			System.out.println("  " + (team == null ? p.func_70005_c_() : team.format(p.func_70005_c_()))
					+ (column == null ? "" : "  " + scoreboard.func_96529_a(p.func_70005_c_(), column).getPoints()));
		}
		if (headerFooter != null)
			System.out.println(headerFooter.footer);
	}

	/** Args: the @Mod classes to load, and "client" to play the client's side. */
	public static void main(String[] args) throws Exception {
		Configurator.setRootLevel(Level.INFO);
		StandInServer standIn = new StandInServer(Arrays.asList(args).contains("client"), new File("config"),
				Arrays.stream(args).filter(a -> !a.equals("client")).toArray(String[]::new));
		standIn.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				if (!line.isBlank())
					standIn.run(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run '" + line + "': " + e);
			}
		}
		standIn.stop();
	}
}
