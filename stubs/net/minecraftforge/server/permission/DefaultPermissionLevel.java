// Stand-in for Forge's default permission levels: Forge is served by no registry reachable here.
package net.minecraftforge.server.permission;

public enum DefaultPermissionLevel {
	ALL, OP, NONE
}
