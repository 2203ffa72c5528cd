/*
 * Per-player record, keyed by UUID string, that PermissionManager saves and loads with Gson.
 */
package net.mcreator.randomperms.simpleperms.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User
{
	public String uuid;
	public String lastKnownName = "";
	public List<String> groups = new ArrayList<>();
	public Map<String, Boolean> permissions = new LinkedHashMap<>();
	public String prefixOverride = null;
	public String suffixOverride = null;

	public User()
	{
	}

	public User(String uuid)
	{
		this.uuid = uuid;
	}

	/**
	 * Lower-casing means "Foo.Bar" and "foo.bar" share one entry, and setting the node again
	 * replaces its value.
	 */
	public void setPermission(String node, boolean value)
	{
		permissions.put(node.toLowerCase(), value);
	}

	public void unsetPermission(String node)
	{
		permissions.remove(node.toLowerCase());
	}
}
