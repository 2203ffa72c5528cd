/*
 * Keeps every group and user in two in-memory maps, fills them from groups.json and users.json in
 * the config directory, and answers permission queries against them. load must run first, because
 * it sets the two file paths that save writes to, and it makes sure the default group exists.
 * Group and user mutators change only the maps, so nothing reaches disk until save is called.
 * resolve checks the user's own entries and then the groups gathered by effectiveGroups; getPrefix
 * and getSuffix also walk that weight-ordered group list.
 */
package net.mcreator.randomperms.simpleperms.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.randomperms.simpleperms.SimplePerms;
import net.mcreator.randomperms.simpleperms.util.PermissionUtil;

/**
 * Central authority for all permission lookups.
 *
 * Resolution order for a node:
 *   1. Player-specific explicit entries (most specific)
 *   2. Effective groups, highest weight first; the best-scoring matching
 *      permission pattern across all of them wins, ties going to the
 *      higher-weight group
 *   3. Fallback to null (no rule matches) - caller decides default
 */
public class PermissionManager {

    /**
     * The one shared instance; the private constructor stops any other instance from being made.
     */
    public static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * New users start in this group, effectiveGroups falls back to it for users with no groups,
     * and deleteGroup refuses to remove it.
     */
    public static final String DEFAULT_GROUP = "default";

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Keys made here are lower-case group names, and the insertion order of the LinkedHashMap is
     * the order entries are written back by save.
     */
    private Map<String, Group> groups = new LinkedHashMap<>();
    private Map<String, User> users = new LinkedHashMap<>();

    /**
     * Assigned only in load, so calling save before load has no file to write to.
     */
    private File groupsFile;
    private File usersFile;

    private PermissionManager() {
    }

    public void load() {
        groupsFile = new File(SimplePerms.configDir, "groups.json");
        usersFile = new File(SimplePerms.configDir, "users.json");

        Type groupsType = new TypeToken<LinkedHashMap<String, Group>>() {
        }.getType();
        Type usersType = new TypeToken<LinkedHashMap<String, User>>() {
        }.getType();

        if (groupsFile.exists()) {
            try (FileReader r = new FileReader(groupsFile)) {
                // Gson returns null for an empty file, and the null check then keeps the map
                // already in memory.
                Map<String, Group> loaded = gson.fromJson(r, groupsType);
                if (loaded != null) {
                    groups = loaded;
                }
            } catch (IOException | JsonParseException e) {
                // After a read or parse error the previous map stays in place, so a broken file
                // leaves the old data in effect.
                SimplePerms.LOGGER.error("Failed to load groups.json", e);
            }
        }
        if (users == null) {
            users = new LinkedHashMap<>();
        }
        if (usersFile.exists()) {
            try (FileReader r = new FileReader(usersFile)) {
                Map<String, User> loaded = gson.fromJson(r, usersType);
                if (loaded != null) {
                    users = loaded;
                }
            } catch (IOException | JsonParseException e) {
                SimplePerms.LOGGER.error("Failed to load users.json", e);
            }
        }

        // ensure default group exists
        if (!groups.containsKey(DEFAULT_GROUP)) {
            // This runs after both files are read, so a groups.json without a "default" entry
            // still ends up with a weight-0 default group.
            Group def = new Group(DEFAULT_GROUP);
            def.weight = 0;
            groups.put(DEFAULT_GROUP, def);
        }
    }

    /**
     * Both files are written on each call, and a failure writing groups.json is logged without
     * stopping the write of users.json.
     */
    public synchronized void save() {
        try (FileWriter w = new FileWriter(groupsFile)) {
            gson.toJson(groups, w);
        } catch (IOException e) {
            SimplePerms.LOGGER.error("Failed to save groups.json", e);
        }
        try (FileWriter w = new FileWriter(usersFile)) {
            gson.toJson(users, w);
        } catch (IOException e) {
            SimplePerms.LOGGER.error("Failed to save users.json", e);
        }
    }

    /**
     * If a file is missing, its map keeps its current contents rather than being emptied.
     */
    public void reload() {
        load();
    }

    // ---- groups -------------------------------------------------------------

    public Map<String, Group> getGroups() {
        // This is the live map, so edits affect resolution at once and are written out by the next
        // save.
        return groups;
    }

    public Group getGroup(String name) {
        return groups.get(name.toLowerCase());
    }

    public Group createGroup(String name) {
        String key = name.toLowerCase();
        Group g = new Group(key);
        // put replaces any group already stored under the same lower-cased name, which drops that
        // group's permissions and parents.
        groups.put(key, g);
        return g;
    }

    /**
     * Returns false for the default group and for a name that isn't stored; otherwise it also
     * removes the name from every user's group list and every group's parent list.
     */
    public boolean deleteGroup(String name) {
        String key = name.toLowerCase();
        if (key.equals(DEFAULT_GROUP)) {
            return false;
        }
        if (groups.remove(key) == null) {
            return false;
        }
        // strip from users
        for (User u : users.values()) {
            u.groups.remove(key);
        }
        // strip from other groups' parents
        for (Group g : groups.values()) {
            g.parents.remove(key);
        }
        return true;
    }

    // ---- users --------------------------------------------------------------

    public Map<String, User> getUsers() {
        return users;
    }

    /**
     * Returns the User for a uuid, creating one (with the default group) if needed.
     * Also records the player's last known username.
     */
    public User getOrCreateUser(UUID uuid, String currentName) {
        // getUser builds the same lower-case string key, so both methods find the same entry.
        String key = uuid.toString().toLowerCase();
        User u = users.get(key);
        if (u == null) {
            u = new User(key);
            u.groups.add(DEFAULT_GROUP);
            users.put(key, u);
        }
        // A null name leaves the previously recorded name in place.
        if (currentName != null) {
            u.lastKnownName = currentName;
        }
        return u;
    }

    /**
     * Never creates an entry, so an unknown player gives null, which resolve and effectiveGroups
     * handle as a user in the default group only.
     */
    public User getUser(UUID uuid) {
        return users.get(uuid.toString().toLowerCase());
    }

    // ---- resolution ---------------------------------------------------------

    /**
     * Resolve a permission node for a player.
     * @return true/false, or null if no node/group rule says anything about it
     */
    public Boolean resolve(UUID uuid, String node) {
        User user = getUser(uuid);

        // 1) explicit player-specific entries (most specific of any pattern wins)
        if (user != null) {
            // Any scoring user entry wins outright, even when a group pattern would score higher.
            Boolean playerResult = bestUserMatch(user, node);
            if (playerResult != null) {
                return playerResult;
            }
        }

        // 2) groups, highest weight first
        List<Group> effective = effectiveGroups(user);
        // Because the check is strictly greater, the first entry with a given score keeps it.
        // Example: a weight-10 group holding "command.give" and the default group holding
        // "-command.give" tie, the weight-10 group comes first, and the result is true.
        int bestScore = -1;
        Boolean bestValue = null;
        for (Group g : effective) {
            for (String raw : g.permissions) {
                // The leading "-" is stripped before scoring, so "-command.*" is scored like
                // "command.*" and only the sign decides the value.
                String pattern = stripNeg(raw);
                int score = PermissionUtil.score(pattern, node);
                if (score > bestScore) {
                    bestScore = score;
                    // "-node" entries deny; anything else allows
                    bestValue = !raw.startsWith("-");
                }
            }
        }
        return bestValue;
    }

    /**
     * Works like the group scan, and ties go to the entry inserted earliest in the user's map.
     */
    private Boolean bestUserMatch(User user, String node) {
        int bestScore = -1;
        Boolean bestValue = null;
        for (Map.Entry<String, Boolean> e : user.permissions.entrySet()) {
            int score = PermissionUtil.score(e.getKey(), node);
            if (score > bestScore) {
                bestScore = score;
                bestValue = e.getValue();
            }
        }
        return bestValue;
    }

    private static String stripNeg(String s) {
        return s.startsWith("-") ? s.substring(1) : s;
    }

    /** Groups a user belongs to (plus default if none), with parents resolved, deduped. */
    public List<Group> effectiveGroups(User user) {
        // Collects the groups breadth-first starting from the user's groups; the stable sort by
        // weight then leaves groups of equal weight in that breadth-first order.
        List<Group> result = new ArrayList<>();
        Set<String> visited = new HashSet<>();
        Deque<String> queue = new ArrayDeque<>();

        // A user whose listed groups are all unknown names gets an empty list, not the default
        // group.
        if (user == null || user.groups.isEmpty()) {
            queue.add(DEFAULT_GROUP);
        } else {
            queue.addAll(user.groups);
        }

        while (!queue.isEmpty()) {
            // Names are lower-cased here, so mixed-case names in user or parent lists still match
            // lower-case keys.
            String name = queue.poll().toLowerCase();
            // The visited set stops parent cycles such as a→b→a and stops duplicates from being
            // added twice.
            if (!visited.add(name)) {
                continue;
            }
            Group g = groups.get(name);
            if (g == null) {
                continue;
            }
            result.add(g);
            queue.addAll(g.parents);
        }

        // sort by weight descending so higher-weight groups win ties
        result.sort((a, b) -> Integer.compare(b.weight, a.weight));
        return result;
    }

    /** The user's prefix override, else the highest-weight group with a non-empty prefix. */
    public String getPrefix(User user) {
        // A non-null override wins even when it is empty, so "" hides every group prefix.
        if (user != null && user.prefixOverride != null) {
            return user.prefixOverride;
        }
        for (Group g : effectiveGroups(user)) {
            if (g.prefix != null && !g.prefix.isEmpty()) {
                return g.prefix;
            }
        }
        return "";
    }

    /**
     * Follows the same rule as getPrefix: a non-null user override, else the first non-empty
     * suffix in weight order.
     */
    public String getSuffix(User user) {
        if (user != null && user.suffixOverride != null) {
            return user.suffixOverride;
        }
        for (Group g : effectiveGroups(user)) {
            if (g.suffix != null && !g.suffix.isEmpty()) {
                return g.suffix;
            }
        }
        return "";
    }
}
