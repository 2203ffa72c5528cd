/*
 * Every handler calls through the static proxy, which FML fills before pre-init with an instance
 * of whichever @SidedProxy class matches the physical side, so the same mod class runs unchanged
 * on client and dedicated server. Nothing else is kept here; serverLoad fires on every server
 * start, which on a client can happen more than once.
 */
package net.mcreator.randomperms;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

/**
 * The randomperms mod: hands each FML lifecycle stage to the proxy of the side it runs on.
 */
@Mod(modid = RandompermsMod.MODID, name = RandompermsMod.NAME, version = RandompermsMod.VERSION, acceptableRemoteVersions = "*", acceptedMinecraftVersions = "[1.12.2]")
public class RandompermsMod {
	public static final String MODID = "randomperms";
	public static final String NAME = "randomperms";
	public static final String VERSION = "1.0.0";

	/**
	 * Both class names are plain strings, so renaming or moving a proxy class makes FML fail to
	 * load the mod; each must implement IProxyRandomperms.
	 */
	@SidedProxy(clientSide = "net.mcreator.randomperms.ClientProxyRandomperms", serverSide = "net.mcreator.randomperms.ServerProxyRandomperms")
	public static IProxyRandomperms proxy;

	@Mod.EventHandler public void preInit(FMLPreInitializationEvent event) {
		proxy.preInit(event);
	}

	@Mod.EventHandler public void init(FMLInitializationEvent event) {
		proxy.init(event);
	}

	@Mod.EventHandler public void postInit(FMLPostInitializationEvent event) {
		proxy.postInit(event);
	}

	@Mod.EventHandler public void serverLoad(FMLServerStartingEvent event) {
		proxy.serverLoad(event);
	}
}
