/*
 * Implements the /perms command, with the alias /permissions, which edits and inspects the
 * group-based permission data held by PermissionManager.INSTANCE. Execution dispatches on the
 * first word to the user, group, reload, save or checkperm handling. Each handler checks its
 * argument count and throws a CommandException with a usage message on bad input, so a rejected
 * call stops before anything is saved. A successful edit saves through the manager at once. Edits
 * to group membership, parents, weight, prefix or suffix also refresh the tab list through
 * TabListManager, for one player or for everyone. Tab completion follows the same word positions,
 * offering sub-commands, player names, group names and permission nodes.
 */
package net.mcreator.randomperms.simpleperms.commands;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.mcreator.randomperms.simpleperms.data.Group;
import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.mcreator.randomperms.simpleperms.data.User;
import net.mcreator.randomperms.simpleperms.handler.TabListManager;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.server.permission.PermissionAPI;

public class CommandPerms extends CommandBase {
	@Override
	public String func_71517_b() {
		// Primary command word, so players type /perms; the alias below adds /permissions.
		return "perms";
	}

	@Override
	public List<String> func_71514_a() {
		return Collections.singletonList("permissions");
	}

	@Override
	public String func_71518_a(ICommandSender sender) {
		return "/perms <user|group|reload|save> ...";
	}

	@Override
	public int func_82362_a() {
		// Op level the sender needs; 4 is the highest vanilla level.
		return 4;
	}

	private void send(ICommandSender sender, String msg) {
		sender.func_145747_a(new TextComponentString(msg));
	}

	/**
	 * Always throws, so a call to error ends the method. Code after a failed check is never
	 * reached; for example, group is used only once its null check has passed.
	 */
	private void error(String msg) throws CommandException {
		throw new CommandException(msg);
	}

	@Override
	public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		if (args.length == 0)
			throw new WrongUsageException(func_71518_a(sender));
		// Sub-command words match case-insensitively. The arrow cases do not fall through, and any
		// unrecognised word throws the usage error.
		switch (args[0].toLowerCase()) {
			case "user" -> handleUser(server, sender, args);
			case "group" -> handleGroup(server, sender, args);
			case "reload" -> {
				PermissionManager.INSTANCE.reload();
				// Refresh every online player's tab-list entry after reloading, since groups,
				// prefixes or weights may have changed.
				TabListManager.syncAll(server);
				send(sender, TextFormatting.GREEN + "SimplePerms data reloaded.");
			}
			case "save" -> {
				PermissionManager.INSTANCE.save();
				send(sender, TextFormatting.GREEN + "SimplePerms data saved.");
			}
			case "checkperm" -> handleCheck(server, sender, args);
			default -> throw new WrongUsageException(func_71518_a(sender));
		}
	}

	/**
	 * Looks the name up in the server's profile cache first and falls back to the online player
	 * list. A player must therefore have joined at least once or be online now; otherwise a
	 * CommandException ends the command.
	 */
	private GameProfile resolveProfile(MinecraftServer server, String name) throws CommandException {
		PlayerProfileCache cache = server.func_152358_ax();
		GameProfile profile = cache.func_152655_a(name);
		if (profile == null) {
			EntityPlayerMP online = server.func_184103_al().func_152612_a(name);
			if (online != null)
				profile = online.func_146103_bH();
		}
		if (profile == null)
			throw new CommandException("Could not find a player named '" + name + "' (must have joined before).");
		return profile;
	}

	// /perms user <name> group <add|remove|set> <group>
	// /perms user <name> permission <set|unset> <node> [true|false]
	// /perms user <name> info
	private void handleUser(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		if (args.length < 2)
			error("Usage: /perms user <name> <group|permission|info> ...");
		// The player is resolved before the sub-command length check, so an unknown name is
		// reported even when the rest of the command is missing.
		GameProfile profile = resolveProfile(server, args[1]);
		User user = PermissionManager.INSTANCE.getOrCreateUser(profile.getId(), profile.getName());
		if (args.length < 3)
			error("Usage: /perms user " + args[1] + " <group|permission|info> ...");
		switch (args[2].toLowerCase()) {
			case "group" -> {
				// Needs five words: /perms user Bob group add vip gives the args user, Bob, group,
				// add and vip.
				if (args.length < 5)
					error("Usage: /perms user " + args[1] + " group <add|remove|set> <groupName>");
				String sub = args[3].toLowerCase();
				// Lower-cased to match how create stores names, so VIP and vip name the same
				// group. The group must exist for add, remove and set alike.
				String groupName = args[4].toLowerCase();
				if (PermissionManager.INSTANCE.getGroup(groupName) == null)
					error("Group '" + groupName + "' does not exist.");
				switch (sub) {
					case "add" -> {
						// Skip the add when the player is already a member, so the list holds no
						// duplicates.
						if (!user.groups.contains(groupName))
							user.groups.add(groupName);
						send(sender, TextFormatting.GREEN + "Added " + profile.getName() + " to group " + groupName);
					}
					case "remove" -> {
						user.groups.remove(groupName);
						send(sender, TextFormatting.GREEN + "Removed " + profile.getName() + " from group " + groupName);
					}
					case "set" -> {
						// Set replaces all memberships with the single given group.
						user.groups.clear();
						user.groups.add(groupName);
						send(sender, TextFormatting.GREEN + "Set " + profile.getName() + "'s group to " + groupName);
					}
					default -> error("Usage: /perms user " + args[1] + " group <add|remove|set> <groupName>");
				}
				// Reached only by add, remove or set, since the default case throws; the change is
				// saved at once.
				PermissionManager.INSTANCE.save();
				// Only an online player has a tab-list entry to refresh here.
				EntityPlayerMP online = server.func_184103_al().func_177451_a(profile.getId());
				if (online != null)
					TabListManager.syncPlayer(online);
			}
			case "permission" -> {
				if (args.length < 4)
					error("Usage: /perms user " + args[1] + " permission <set|unset> <node> [true|false]");
				String sub = args[3].toLowerCase();
				if (sub.equals("unset")) {
					if (args.length < 5)
						error("Usage: /perms user " + args[1] + " permission unset <node>");
					// The node is passed as typed, without lower-casing.
					user.unsetPermission(args[4]);
					send(sender, TextFormatting.GREEN + "Unset permission " + args[4] + " for " + profile.getName());
				} else if (sub.equals("set")) {
					if (args.length < 5)
						error("Usage: /perms user " + args[1] + " permission set <node> [true|false]");
					// An omitted value means true. In /perms user Bob permission set fly.use there
					// are five words, so args.length < 6 short-circuits to true. A sixth word goes
					// through parseBool, where anything but true, yes or 1 gives false.
					boolean value = args.length < 6 || parseBool(args[5]);
					user.setPermission(args[4], value);
					send(sender, TextFormatting.GREEN + "Set permission " + args[4] + "=" + value + " for " + profile.getName());
				} else
					error("Usage: /perms user " + args[1] + " permission <set|unset> <node> [true|false]");
				PermissionManager.INSTANCE.save();
			}
			case "info" -> {
				send(sender, TextFormatting.GOLD + "== " + profile.getName() + " ==");
				send(sender, TextFormatting.YELLOW + "Groups: " + TextFormatting.WHITE + String.join(", ", user.groups));
				send(sender, TextFormatting.YELLOW + "Explicit permissions:");
				if (user.permissions.isEmpty())
					send(sender, "  (none)");
				else
					for (Map.Entry<String, Boolean> e : user.permissions.entrySet())
						send(sender, "  " + e.getKey() + " = " + e.getValue());
			}
			default -> error("Usage: /perms user " + args[1] + " <group|permission|info> ...");
		}
	}

	// /perms group create|delete <name>
	// /perms group list
	// /perms group <name> permission <set|unset> <node> [value]
	// /perms group <name> parent <add|remove> <parent>
	// /perms group <name> weight <n>
	// /perms group <name> prefix|suffix <text...>
	// /perms group <name> staff <true|false>
	// /perms group <name> info
	private void handleGroup(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		if (args.length < 2)
			error("Usage: /perms group <create|delete|list|name> ...");
		// The words create, delete and list are handled first and return early; any other second
		// word is taken as a group name.
		if (args[1].equalsIgnoreCase("create")) {
			if (args.length < 3)
				error("Usage: /perms group create <name>");
			// Stored lower-case; a name that already exists is rejected before creation.
			String name = args[2].toLowerCase();
			if (PermissionManager.INSTANCE.getGroup(name) != null)
				error("Group '" + name + "' already exists.");
			PermissionManager.INSTANCE.createGroup(name);
			PermissionManager.INSTANCE.save();
			send(sender, TextFormatting.GREEN + "Created group " + name);
			return;
		}
		if (args[1].equalsIgnoreCase("delete")) {
			if (args.length < 3)
				error("Usage: /perms group delete <name>");
			String name = args[2].toLowerCase();
			// deleteGroup signals refusal by returning false, which becomes an error before
			// anything is saved.
			if (!PermissionManager.INSTANCE.deleteGroup(name))
				error("Could not delete group '" + name + "' (default group cannot be deleted).");
			PermissionManager.INSTANCE.save();
			send(sender, TextFormatting.GREEN + "Deleted group " + name);
			return;
		}
		if (args[1].equalsIgnoreCase("list")) {
			send(sender, TextFormatting.GOLD + "Groups: " + TextFormatting.WHITE + String.join(", ", PermissionManager.INSTANCE.getGroups().keySet()));
			return;
		}
		String groupName = args[1].toLowerCase();
		Group group = PermissionManager.INSTANCE.getGroup(groupName);
		// error throws, so group is non-null from here on.
		if (group == null)
			error("Group '" + groupName + "' does not exist.");
		if (args.length < 3)
			error("Usage: /perms group " + groupName + " <permission|parent|weight|prefix|suffix|staff|info> ...");
		switch (args[2].toLowerCase()) {
			case "permission" -> {
				if (args.length < 4)
					error("Usage: /perms group " + groupName + " permission <set|unset> <node> [true|false]");
				String sub = args[3].toLowerCase();
				if (sub.equals("unset")) {
					if (args.length < 5)
						error("Usage: /perms group " + groupName + " permission unset <node>");
					group.removePermission(args[4]);
					send(sender, TextFormatting.GREEN + "Unset permission " + args[4] + " on group " + groupName);
				} else if (sub.equals("set")) {
					if (args.length < 5)
						error("Usage: /perms group " + groupName + " permission set <node> [true|false]");
					// Same value rule as for users: an omitted value means true.
					boolean value = args.length < 6 || parseBool(args[5]);
					group.addPermission(args[4], value);
					send(sender, TextFormatting.GREEN + "Set permission " + args[4] + "=" + value + " on group " + groupName);
				} else
					error("Usage: /perms group " + groupName + " permission <set|unset> <node> [true|false]");
				PermissionManager.INSTANCE.save();
			}
			case "parent" -> {
				if (args.length < 5)
					error("Usage: /perms group " + groupName + " parent <add|remove> <parentGroup>");
				String sub = args[3].toLowerCase();
				// Parent names are lower-cased and must name an existing group; add skips a parent
				// that is already listed.
				String parentName = args[4].toLowerCase();
				if (PermissionManager.INSTANCE.getGroup(parentName) == null)
					error("Group '" + parentName + "' does not exist.");
				if (sub.equals("add")) {
					if (!group.parents.contains(parentName))
						group.parents.add(parentName);
					send(sender, TextFormatting.GREEN + "Added parent " + parentName + " to " + groupName);
				} else if (sub.equals("remove")) {
					group.parents.remove(parentName);
					send(sender, TextFormatting.GREEN + "Removed parent " + parentName + " from " + groupName);
				} else
					error("Usage: /perms group " + groupName + " parent <add|remove> <parentGroup>");
				PermissionManager.INSTANCE.save();
				// A parent change can alter what members of this group and of groups below it
				// inherit, so all online players are resynced, not just one.
				TabListManager.syncAll(server);
			}
			case "weight" -> {
				if (args.length < 4)
					error("Usage: /perms group " + groupName + " weight <number>");
				try {
					// A non-numeric value makes error throw from the catch, leaving weight
					// unchanged and nothing saved. For example, weight ten fails and weight 10
					// sets 10.
					group.weight = Integer.parseInt(args[3]);
				} catch (NumberFormatException e) {
					error("'" + args[3] + "' is not a number.");
				}
				PermissionManager.INSTANCE.save();
				TabListManager.syncAll(server);
				send(sender, TextFormatting.GREEN + "Set weight of " + groupName + " to " + group.weight);
			}
			case "prefix" -> {
				// Every word from index 3 on is rejoined with single spaces, so /perms group vip
				// prefix [VIP] gold gives '[VIP] gold'. Giving no words sets the empty string.
				group.prefix = args.length >= 4 ? String.join(" ", Arrays.copyOfRange(args, 3, args.length)) : "";
				PermissionManager.INSTANCE.save();
				TabListManager.syncAll(server);
				send(sender, TextFormatting.GREEN + "Set prefix of " + groupName + " to '" + group.prefix + "'");
			}
			case "suffix" -> {
				group.suffix = args.length >= 4 ? String.join(" ", Arrays.copyOfRange(args, 3, args.length)) : "";
				PermissionManager.INSTANCE.save();
				TabListManager.syncAll(server);
				send(sender, TextFormatting.GREEN + "Set suffix of " + groupName + " to '" + group.suffix + "'");
			}
			case "staff" -> {
				if (args.length < 4)
					error("Usage: /perms group " + groupName + " staff <true|false>");
				// parseBool rules apply, so any word other than true, yes or 1 turns the flag off.
				group.staff = parseBool(args[3]);
				PermissionManager.INSTANCE.save();
				send(sender, TextFormatting.GREEN + "Set staff flag of " + groupName + " to " + group.staff + " (counts towards 'Staff online' in the tab list)");
			}
			case "info" -> {
				send(sender, TextFormatting.GOLD + "== Group " + groupName + " ==");
				send(sender, TextFormatting.YELLOW + "Weight: " + TextFormatting.WHITE + group.weight);
				send(sender, TextFormatting.YELLOW + "Parents: " + TextFormatting.WHITE + String.join(", ", group.parents));
				send(sender, TextFormatting.YELLOW + "Prefix: " + TextFormatting.WHITE + group.prefix);
				send(sender, TextFormatting.YELLOW + "Suffix: " + TextFormatting.WHITE + group.suffix);
				send(sender, TextFormatting.YELLOW + "Staff: " + TextFormatting.WHITE + group.staff);
				send(sender, TextFormatting.YELLOW + "Permissions:");
				if (group.permissions.isEmpty())
					send(sender, "  (none)");
				else
					for (String p : group.permissions)
						send(sender, "  " + p);
			}
			default -> error("Usage: /perms group " + groupName + " <permission|parent|weight|prefix|suffix|staff|info> ...");
		}
	}

	// /perms checkperm <player> <node>
	private void handleCheck(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
		if (args.length < 3)
			error("Usage: /perms checkperm <player> <node>");
		GameProfile profile = resolveProfile(server, args[1]);
		// The node is lower-cased before resolving. A null result is shown as unresolved, while
		// true and false appear in green and red.
		Boolean result = PermissionManager.INSTANCE.resolve(profile.getId(), args[2].toLowerCase());
		send(sender, TextFormatting.GOLD + profile.getName() + " -> " + args[2] + " = " + (result == null ? TextFormatting.GRAY + "unresolved (defaults apply)" : (result ? TextFormatting.GREEN + "true" : TextFormatting.RED + "false")));
	}

	private boolean parseBool(String s) {
		// Case-insensitive true or yes, or exactly 1, give true; everything else, including no, 0
		// or a typo, gives false.
		return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
	}

	private List<String> nodeSuggestions(MinecraftServer server) {
		// LinkedHashSet keeps first-insertion order and drops repeats, so the two wildcards come
		// first and a node reported by both sources appears once.
		Set<String> suggestions = new LinkedHashSet<>();
		suggestions.add("*");
		suggestions.add("command.*");
		// One lower-cased command.<name> node for each key in the command manager's command map.
		for (String key : server.func_71187_D().func_71555_a().keySet())
			suggestions.add("command." + key.toLowerCase());
		// Any exception from the permission handler is swallowed, so completion still returns the
		// wildcard and command nodes.
		try {
			for (String node : PermissionAPI.getPermissionHandler().getRegisteredNodes())
				suggestions.add(node.toLowerCase());
		} catch (Exception e) {
			// ignore
		}
		return new ArrayList<>(suggestions);
	}

	@Override
	public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
		// args holds every word after /perms, including the partly typed last one, so its length
		// is the position being completed. For example, /perms user Bob g has length 3 and is
		// offered group.
		if (args.length == 1)
			return func_71530_a(args, "user", "group", "reload", "save", "checkperm");
		// The second word of user or checkperm is a player name, offered from the online players.
		if (args.length == 2 && (args[0].equalsIgnoreCase("user") || args[0].equalsIgnoreCase("checkperm")))
			return func_71530_a(args, server.func_71213_z());
		if (args.length == 2 && args[0].equalsIgnoreCase("group")) {
			// Group names are offered together with the create, delete and list keywords.
			List<String> options = new ArrayList<>(PermissionManager.INSTANCE.getGroups().keySet());
			options.addAll(Arrays.asList("create", "delete", "list"));
			return func_175762_a(args, options);
		}
		if (args.length == 3 && args[0].equalsIgnoreCase("user"))
			return func_71530_a(args, "group", "permission", "info");
		if (args.length == 3 && args[0].equalsIgnoreCase("group"))
			return func_71530_a(args, "permission", "parent", "weight", "prefix", "suffix", "staff", "info");
		if (args.length == 4 && args[0].equalsIgnoreCase("user") && args[2].equalsIgnoreCase("group"))
			return func_71530_a(args, "add", "remove", "set");
		// Applies to both the user and the group forms, since both have permission at index 2.
		if (args.length == 4 && args[2].equalsIgnoreCase("permission"))
			return func_71530_a(args, "set", "unset");
		if (args.length == 4 && args[0].equalsIgnoreCase("group") && args[2].equalsIgnoreCase("parent"))
			return func_71530_a(args, "add", "remove");
		// checkperm's third word is a node. The earlier length-3 checks need user or group as the
		// first word, so they do not catch it.
		if (args.length == 3 && args[0].equalsIgnoreCase("checkperm"))
			return func_175762_a(args, nodeSuggestions(server));
		// Node suggestions for the node word of both set and unset.
		if (args.length == 5 && args[2].equalsIgnoreCase("permission") && (args[3].equalsIgnoreCase("set") || args[3].equalsIgnoreCase("unset")))
			return func_175762_a(args, nodeSuggestions(server));
		if (args.length == 5 && args[0].equalsIgnoreCase("user") && args[2].equalsIgnoreCase("group"))
			return func_175762_a(args, PermissionManager.INSTANCE.getGroups().keySet());
		if (args.length == 5 && args[0].equalsIgnoreCase("group") && args[2].equalsIgnoreCase("parent"))
			return func_175762_a(args, PermissionManager.INSTANCE.getGroups().keySet());
		if (args.length == 4 && args[2].equalsIgnoreCase("staff"))
			return func_71530_a(args, "true", "false");
		// Only set takes a sixth word, the true or false value.
		if (args.length == 6 && args[2].equalsIgnoreCase("permission") && args[3].equalsIgnoreCase("set"))
			return func_71530_a(args, "true", "false");
		// Positions of any other shape get no suggestions.
		return Collections.emptyList();
	}
}
