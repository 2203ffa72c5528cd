// Stand-in for Forge's OBJ model loader: Forge is served by no registry reachable here. There is no renderer: it keeps the domains that
// may hold .obj models.
package net.minecraftforge.client.model.obj;

import java.util.HashSet;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

public enum OBJLoader {
	INSTANCE;

	public final Set<String> domains = new HashSet<>();

	public void addDomain(String domain) {
		domains.add(domain.toLowerCase());
		LogManager.getLogger("OBJLoader").info("OBJLoader: Domain {} has been added.", domain);
	}
}
