/*
 * Checks side selection: starting with false must inject ServerProxyRandomperms and leave
 * OBJLoader without the randomperms domain, and true must inject ClientProxyRandomperms and add
 * it. OBJLoader.INSTANCE persists between the two starts, so the server half must run first.
 */
package net.mcreator.randomperms;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.fml.common.StandInServer;

class RandompermsModTest {
	@Test
	void proxyForEachSide(@TempDir File config) throws Exception {
		new StandInServer(false, config, RandompermsMod.class.getName());
		assertInstanceOf(ServerProxyRandomperms.class, RandompermsMod.proxy);
		assertFalse(OBJLoader.INSTANCE.domains.contains("randomperms"));
		new StandInServer(true, config, RandompermsMod.class.getName());
		assertInstanceOf(ClientProxyRandomperms.class, RandompermsMod.proxy);
		assertTrue(OBJLoader.INSTANCE.domains.contains("randomperms"));
	}
}
