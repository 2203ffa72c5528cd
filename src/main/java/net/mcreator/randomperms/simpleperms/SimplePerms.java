package net.mcreator.randomperms.simpleperms;

import java.io.File;

import net.mcreator.randomperms.simpleperms.commands.CommandPerms;
import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.mcreator.randomperms.simpleperms.handler.CommandGateHandler;
import net.mcreator.randomperms.simpleperms.handler.PingListHandler;
import net.mcreator.randomperms.simpleperms.handler.ServerInfoTablistHandler;
import net.mcreator.randomperms.simpleperms.handler.SimplePermissionHandler;
import net.mcreator.randomperms.simpleperms.handler.TabListManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;
import net.minecraftforge.server.permission.PermissionAPI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * SimplePerms - a group based permission system for Forge servers.
 * <p>
 * It installs its own handler into Forge's PermissionAPI, so permission checks
 * made through that API use these permissions.
 * <p>
 * Data lives in the simpleperms folder inside the config directory and can be
 * reloaded with /perms reload.
 */
@Mod(modid = SimplePerms.MODID, name = SimplePerms.NAME, version = SimplePerms.VERSION, acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.12.2]")
public class SimplePerms {
	public static final String MODID = "simpleperms";
	public static final String NAME = "SimplePerms";
	public static final String VERSION = "1.0.0";

	/**
	 * Null until preInit runs, so nothing may log through it earlier.
	 */
	public static Logger LOGGER;
	public static File configDir;
	// One set of handlers for the whole game. The event bus takes an object only once, so a server
	// started again in the same game (a world reopened in single player) adds no second set.
	private final CommandGateHandler commandGateHandler = new CommandGateHandler();
	private final TabListManager tabListManager = new TabListManager();
	private final ServerInfoTablistHandler serverInfoTablistHandler = new ServerInfoTablistHandler();
	private final PingListHandler pingListHandler = new PingListHandler();

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event) {
		LOGGER = LogManager.getLogger(MODID);
		// All data files sit under config/simpleperms; the folder is created here so later saves
		// have a place to write.
		configDir = new File(event.getModConfigurationDirectory(), MODID);
		if (!configDir.exists())
			configDir.mkdirs();
		// Installed in preInit so that every PermissionAPI check, including ones made before the
		// server starts, goes through this handler.
		PermissionAPI.setPermissionHandler(new SimplePermissionHandler());
	}

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		// Data must be loaded before the command, the handlers and the tab list sync below use it,
		// and before the counts are logged.
		PermissionManager.INSTANCE.load();
		event.registerServerCommand(new CommandPerms());
		MinecraftForge.EVENT_BUS.register(commandGateHandler);
		MinecraftForge.EVENT_BUS.register(tabListManager);
		MinecraftForge.EVENT_BUS.register(serverInfoTablistHandler);
		MinecraftForge.EVENT_BUS.register(pingListHandler);
		// Brings players up to date with the freshly loaded data.
		TabListManager.syncAll(event.getServer());
		LOGGER.info("SimplePerms loaded {} groups and {} users", PermissionManager.INSTANCE.getGroups().size(), PermissionManager.INSTANCE.getUsers().size());
	}

	@Mod.EventHandler
	public void serverStopping(FMLServerStoppingEvent event) {
		// Final save on shutdown. Commands that change data already save right away, so this only
		// catches changes made some other way.
		PermissionManager.INSTANCE.save();
	}
}
