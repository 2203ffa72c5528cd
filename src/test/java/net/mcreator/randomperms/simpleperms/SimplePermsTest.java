package net.mcreator.randomperms.simpleperms;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.mcreator.randomperms.simpleperms.data.Group;
import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.mcreator.randomperms.simpleperms.data.User;
import net.mcreator.randomperms.simpleperms.handler.SimplePermissionHandler;
import net.mcreator.randomperms.simpleperms.util.PermissionUtil;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketPlayerListHeaderFooter;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.StandInServer;
import net.minecraftforge.server.permission.DefaultPermissionLevel;
import net.minecraftforge.server.permission.PermissionAPI;

/** SimplePerms started by the stand-in server, with alice (an operator, ping 42) and bob online. */
class SimplePermsTest {
	/**
	 * Being static, one folder serves the whole class, so emptyData has to delete its JSON files
	 * before each test.
	 */
	@TempDir
	static File config;
	static StandInServer standIn;
	static MinecraftServer server;
	static EntityPlayerMP alice, bob;
	static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	static final PermissionManager perms = PermissionManager.INSTANCE;

	@BeforeAll
	static void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		standIn = new StandInServer(false, config, SimplePerms.class.getName());
		standIn.start();
		server = standIn.server;
		alice = server.join("alice", 42);
		bob = server.join("bob", 7);
		// Only alice is an operator, so level checks pass for her and refuse bob; commandGate and
		// permissionApi depend on this split.
		standIn.run("op alice");
	}

	@BeforeEach
	void emptyData() {
		// Both files and memory are cleared: deleting only the files would leave loaded data
		// behind, and clearing only memory would let reload read the old files back.
		new File(config, "simpleperms/groups.json").delete();
		new File(config, "simpleperms/users.json").delete();
		perms.getGroups().clear();
		perms.getUsers().clear();
		// Reloading through the command rebuilds what the other tests assume, such as the default
		// group every new user joins.
		run("perms reload");
	}

	static String run(String line) {
		// Reset first so the result holds only what this one command printed; a line like bob:
		// perms ... runs as that player.
		out.reset();
		standIn.run(line);
		return out.toString();
	}

	static String file(String name) throws IOException {
		return Files.readString(new File(config, "simpleperms/" + name).toPath());
	}

	static User user(EntityPlayerMP player) {
		return perms.getUser(player.func_146103_bH().getId());
	}

	static Scoreboard scoreboard() {
		return server.func_71218_a(0).func_96441_U();
	}

	@Test
	void startAndStop() throws Exception {
		assertTrue(new File(config, "simpleperms").isDirectory());
		assertInstanceOf(SimplePermissionHandler.class, PermissionAPI.getPermissionHandler());
		assertNotNull(perms.getGroup("default"));
		assertNotNull(server.func_71187_D().func_71555_a().get("perms"));
		assertSame(server.func_71187_D().func_71555_a().get("perms"), server.func_71187_D().func_71555_a().get("permissions"));
		perms.createGroup("unsaved");
		// The group was made straight through the manager, so it reaches groups.json only if
		// stopping the server saves.
		standIn.stop();
		assertTrue(file("groups.json").contains("\"unsaved\""));
	}

	@Test
	void groupCreateDeleteList() throws IOException {
		// Names are lowercased, so Mods becomes mods, and groups.json is written right away rather
		// than only on stop.
		assertTrue(run("perms group create Mods").contains("Created group mods"));
		assertTrue(file("groups.json").contains("\"mods\""));
		assertTrue(run("permissions group list").contains("Groups: \u00a7fdefault, mods"));
		run("perms group create vip");
		run("perms group vip parent add mods");
		run("perms user alice group add mods");
		// Deletion cascades: mods also leaves vip's parents and alice's groups, as the checks
		// below show, and the file is rewritten.
		assertTrue(run("perms group delete mods").contains("Deleted group mods"));
		assertNull(perms.getGroup("mods"));
		assertTrue(perms.getGroup("vip").parents.isEmpty());
		assertFalse(user(alice).groups.contains("mods"));
		assertFalse(file("groups.json").contains("\"mods\""));
	}

	@Test
	void groupSettings() {
		run("perms group create staff");
		run("perms group create base");
		// Nodes are lowercased, so A.b is stored as a.b; a false value is kept as the node with a
		// leading minus, and unset removes the entry, leaving a.b and -c.d in order.
		run("perms group staff permission set A.b");
		run("perms group staff permission set c.d false");
		run("perms group staff permission set e.f");
		run("perms group staff permission unset e.f");
		run("perms group staff parent add base");
		run("perms group staff weight 5");
		// The rest of the line is joined with spaces, so [S] x keeps its space, and & colour codes
		// such as &7 are stored untranslated.
		run("perms group staff prefix [S] x");
		run("perms group staff suffix &7*");
		run("perms group staff staff yes");
		Group staff = perms.getGroup("staff");
		assertEquals(List.of("a.b", "-c.d"), staff.permissions);
		assertEquals(List.of("base"), staff.parents);
		assertEquals(5, staff.weight);
		assertEquals("[S] x", staff.prefix);
		assertEquals("&7*", staff.suffix);
		assertTrue(staff.staff);
		String info = run("perms group staff info");
		assertTrue(info.contains("Weight: \u00a7f5") && info.contains("Parents: \u00a7fbase") && info.contains("  -c.d"), info);
		run("perms group staff parent remove base");
		run("perms group staff prefix");
		assertTrue(staff.parents.isEmpty());
		assertEquals("", staff.prefix);
	}

	@Test
	void userSettings() throws IOException {
		run("perms group create a");
		run("perms group create b");
		run("perms user alice group add a");
		run("perms user alice group add b");
		// New users start in default and add appends in order; set then replaces the whole list,
		// lowercasing B to b.
		assertEquals(List.of("default", "a", "b"), user(alice).groups);
		run("perms user alice group remove a");
		run("perms user alice group set B");
		assertEquals(List.of("b"), user(alice).groups);
		run("perms user Alice permission set x.y");
		run("perms user alice permission set z off");
		run("perms user alice permission set w 1");
		run("perms user alice permission unset w");
		// Users keep a node-to-boolean map rather than the minus-prefixed list groups use: off is
		// stored as false, and w is gone after unset.
		assertEquals("{x.y=true, z=false}", user(alice).permissions.toString());
		assertTrue(file("users.json").contains("\"x.y\": true"));
		String info = run("perms user alice info");
		assertTrue(info.contains("Groups: \u00a7fb") && info.contains("  z = false"), info);
	}

	@Test
	void checkperm() {
		run("perms user bob permission set fly.on");
		run("perms user bob permission set fly.off false");
		// Lookup ignores case, so FLY.ON matches fly.on while the reply echoes the node as typed;
		// a node that no entry matches is reported unresolved, not false.
		assertTrue(run("perms checkperm bob FLY.ON").contains("bob -> FLY.ON = \u00a7atrue"));
		assertTrue(run("perms checkperm bob fly.off").contains("= \u00a7cfalse"));
		assertTrue(run("perms checkperm bob fly.up").contains("unresolved (defaults apply)"));
	}

	@Test
	void saveAndReload() throws IOException {
		perms.createGroup("kept");
		assertTrue(run("perms save").contains("SimplePerms data saved."));
		assertTrue(file("groups.json").contains("\"kept\""));
		// A hand-written file now replaces the saved one: reload must drop kept, read vip with
		// weight 3, and still supply default, which the file lacks.
		Files.writeString(new File(config, "simpleperms/groups.json").toPath(), "{\"vip\": {\"name\": \"vip\", \"prefix\": \"&6VIP\", \"weight\": 3}}");
		assertTrue(run("perms reload").contains("SimplePerms data reloaded."));
		assertEquals(3, perms.getGroup("vip").weight);
		assertNull(perms.getGroup("kept"));
		assertNotNull(perms.getGroup("default"));
		// The file is cut short and no longer parses; reload still reports success and keeps the
		// data already loaded, vip with weight 3, instead of emptying it.
		Files.writeString(new File(config, "simpleperms/groups.json").toPath(), "{\"vip\": {");
		assertTrue(run("perms reload").contains("SimplePerms data reloaded."));
		assertEquals(3, perms.getGroup("vip").weight);
	}

	@Test
	void tabCompletion() {
		run("perms group create admin");
		// Suggestions keep the command's own order, and after group the existing group names, in
		// creation order, come before the subcommands.
		assertEquals(List.of("user", "group", "reload", "save", "checkperm"), complete("perms "));
		assertEquals(List.of("default", "admin", "create", "delete", "list"), complete("perms group "));
		assertEquals(List.of("alice"), complete("perms user Al"));
		assertEquals(List.of("add", "remove", "set"), complete("perms user alice group "));
		assertEquals(List.of("command.perms", "command.permissions"), complete("perms checkperm alice command.pe"));
		assertTrue(complete("perms group admin permission set ").containsAll(List.of("*", "command.*")));
		assertEquals(List.of("true"), complete("perms group admin staff t"));
	}

	static List<String> complete(String line) {
		return server.func_71187_D().complete(server, line);
	}

	@Test
	void commandGate() {
		String refused = "You do not have permission to use this command.";
		String gated = "You do not have permission to use /perms";
		// bob isn't an operator, so the op-level check refuses him with the vanilla message before
		// /perms runs at all.
		assertTrue(run("bob: perms group list").contains("[bob] \u00a7c" + refused));
		assertTrue(run("alice: perms group list").contains("[alice] \u00a76Groups:"));
		run("perms group default permission set command.perms false");
		// command.perms false on default reaches alice through her default group, and she gets
		// SimplePerms' own refusal; the console has no player data and still passes.
		assertTrue(run("alice: perms group list").contains("[alice] \u00a7c" + gated));
		assertTrue(run("perms group list").contains("Groups:"));
		run("perms group default permission set command.* true");
		run("perms group default permission set command.perms true");
		assertTrue(run("alice: perms group list").contains("Groups:"));
		// Granting command.perms doesn't let bob in: the op-level check still refuses a
		// non-operator, so here the node doesn't widen access past operators.
		assertTrue(run("bob: perms group list").contains(refused));
	}

	@Test
	void permissionApi() {
		PermissionAPI.registerNode("test.all", DefaultPermissionLevel.ALL, "Everyone");
		PermissionAPI.registerNode("test.none", DefaultPermissionLevel.NONE, "No one");
		PermissionAPI.registerNode("test.op", DefaultPermissionLevel.OP, "Operators");
		// With no entries, registered nodes fall back to their level: ALL lets everyone in, NONE
		// refuses even operator alice, and OP admits only operators.
		assertTrue(PermissionAPI.hasPermission(bob, "test.all"));
		assertFalse(PermissionAPI.hasPermission(alice, "test.none"));
		assertFalse(PermissionAPI.hasPermission(bob, "test.op"));
		assertTrue(PermissionAPI.hasPermission(alice, "test.op"));
		assertTrue(PermissionAPI.hasPermission(alice, "never.registered"));
		assertFalse(PermissionAPI.hasPermission(bob, "never.registered"));
		run("perms user bob permission set test.op");
		run("perms group default permission set test.* false");
		// Entries override levels: bob's own test.op outranks the default group's test.* false,
		// which in turn denies test.all even though its level is ALL.
		assertTrue(PermissionAPI.hasPermission(bob, "test.op"));
		assertFalse(PermissionAPI.hasPermission(bob, "test.all"));
		assertTrue(PermissionAPI.getPermissionHandler().getRegisteredNodes().containsAll(List.of("test.all", "test.op")));
		assertEquals("Operators", PermissionAPI.getPermissionHandler().getNodeDescription("test.op"));
		assertEquals("", PermissionAPI.getPermissionHandler().getNodeDescription("never.registered"));
	}

	@Test
	void tabListTags() {
		run("perms group default prefix &7Guest");
		EntityPlayerMP carol = server.join("carol", 0);
		// A joining player is put into their group's team at once; & codes become section signs,
		// and the prefix ends in a reset code and a space before the name.
		assertEquals("\u00a77Guest\u00a7r carol", scoreboard().teamOf("carol").format("carol"));
		run("perms group create admin");
		run("perms group admin prefix &cAdmin");
		run("perms group admin suffix &e*");
		run("perms user carol group set admin");
		// Changing the group moves carol to the new team, named sp_ plus the group, without
		// rejoining; the suffix gets a leading space.
		assertEquals("sp_admin", scoreboard().teamOf("carol").name);
		assertEquals("\u00a7cAdmin\u00a7r carol \u00a7e*", scoreboard().teamOf(carol.func_70005_c_()).format("carol"));
		run("perms group create administrators");
		run("perms user carol group set administrators");
		// sp_ plus administrators is 3 + 14 = 17 characters, so the team name is cut to its first
		// 16.
		assertEquals("sp_administrator", scoreboard().teamOf("carol").name);
		run("perms group administrators prefix &6VeryImportantPerson");
		run("perms group administrators suffix &e*SuperLongSuffix");
		// Prefix and suffix are each cut to 16 characters including what is added: the prefix's
		// colour code, 11 letters, reset code and space make 2 + 11 + 2 + 1 = 16, and the suffix's
		// space, colour code and *SuperLongSuf make 1 + 2 + 13 = 16.
		assertEquals("\u00a76VeryImporta\u00a7r carol \u00a7e*SuperLongSuf", scoreboard().teamOf("carol").format("carol"));
	}

	@Test
	void headerAndFooterEvery20Ticks() {
		// With default marked as staff, every online player counts as staff, so the staff figure
		// below equals the online count.
		run("perms group default staff true");
		int before = alice.field_71135_a.received.size();
		run("tick 40");
		// 40 ticks send exactly two packets, one per 20 ticks; chat never reaches received, so
		// only packets the mod sends are counted.
		assertEquals(before + 2, alice.field_71135_a.received.size());
		SPacketPlayerListHeaderFooter packet = (SPacketPlayerListHeaderFooter) alice.field_71135_a.received.get(before);
		int online = server.func_184103_al().func_181057_v().size();
		assertTrue(packet.header.toString().contains("Players: \u00a7a" + online + "\u00a77/20\u00a77  Staff online: \u00a7b" + online), packet.header.toString());
		assertTrue(packet.footer.toString().matches("\u00a77RAM: \u00a7.\\d+MB\u00a77/\\d+MB\u00a77  TPS: \u00a7a20\\.0"), packet.footer.toString());
	}

	@Test
	void pingColumn() {
		// A negative ping shows as 0 in the column, while alice's 42 shows unchanged.
		bob.field_71138_i = -5;
		run("tick 20");
		ScoreObjective column = scoreboard().func_96539_a(0);
		assertEquals("sp_ping", column.name);
		assertEquals(42, scoreboard().func_96529_a("alice", column).getPoints());
		assertEquals(0, scoreboard().func_96529_a("bob", column).getPoints());
		bob.field_71138_i = 7;
	}

	@Test
	void patternScores() {
		// Scores rank how specifically a pattern matches a node: an exact match, ignoring case,
		// scores 1004 for a.bc, far above the 13 that a.b.* gets.
		assertEquals(1004, PermissionUtil.score("a.bc", "A.BC"));
		assertEquals(13, PermissionUtil.score("a.b.*", "a.b.c.d"));
		// a.b.* covers a.b itself and anything under a.b., but not a.bc, which only shares the
		// letters; a bare * scores 1, and no match or a null pattern gives -1.
		assertEquals(13, PermissionUtil.score("a.b.*", "a.b"));
		assertEquals(-1, PermissionUtil.score("a.b.*", "a.bc"));
		assertEquals(1, PermissionUtil.score("*", "x"));
		assertEquals(-1, PermissionUtil.score("a.b", "a.c"));
		assertEquals(-1, PermissionUtil.score(null, "a"));
	}

	@Test
	void resolution() {
		java.util.UUID id = alice.func_146103_bH().getId();
		run("perms group create heavy");
		run("perms group create light");
		run("perms group heavy weight 5");
		run("perms user alice group set light");
		run("perms user alice group add heavy");
		run("perms group heavy permission set tie.node true");
		run("perms group light permission set tie.node false");
		// Both groups set tie.node directly; heavy, at weight 5, outweighs light, so its true
		// wins.
		assertTrue(perms.resolve(id, "tie.node"));
		run("perms group light permission set best.* true");
		run("perms group heavy permission set best.node false");
		// heavy's exact best.node false beats light's best.*, which still grants best.other.
		assertFalse(perms.resolve(id, "best.node"));
		assertTrue(perms.resolve(id, "best.other"));
		run("perms user alice permission set best.* true");
		// An entry on the user outranks the groups even when it is less specific: alice's best.*
		// overrides heavy's exact best.node false.
		assertTrue(perms.resolve(id, "best.node"));
		run("perms group light parent add heavy");
		run("perms group heavy parent add light");
		run("perms user alice group set light");
		// light and heavy are each other's parent; the cycle is followed only once, giving two
		// effective groups and no endless loop.
		assertEquals(2, perms.effectiveGroups(user(alice)).size());
		// null means there is no entry at all, so defaults decide, unlike an explicit false.
		assertNull(perms.resolve(bob.func_146103_bH().getId(), "nothing.here"));
	}

	@Test
	void userMistakes() {
		// Bare perms throws a usage error, which the command handler prints in red behind a Usage:
		// prefix.
		assertTrue(run("perms").contains("\u00a7cUsage: /perms <user|group|reload|save> ..."));
		assertTrue(run("perms group nope info").contains("Group 'nope' does not exist."));
		assertTrue(run("perms user alice group add nope").contains("Group 'nope' does not exist."));
		assertTrue(run("perms user zed info").contains("Could not find a player named 'zed'"));
		run("perms group default weight 2");
		assertTrue(run("perms group default weight high").contains("'high' is not a number."));
		assertEquals(2, perms.getGroup("default").weight);
		assertTrue(run("perms group delete default").contains("default group cannot be deleted"));
		assertTrue(run("perms group create default").contains("Group 'default' already exists."));
		assertTrue(run("perms group default permission toggle x").contains("Usage: /perms group default permission <set|unset>"));
	}
}
