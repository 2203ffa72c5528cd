package net.mcreator.randomperms.simpleperms.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission group.
 *
 * The fields below are (de)serialized by Gson reflection, so renaming one
 * would silently drop saved data.
 */
public class Group {

    public String name;
    public List<String> permissions = new ArrayList<>();
    public List<String> parents = new ArrayList<>();
    public String prefix = "";
    public String suffix = "";
    public int weight = 0;
    /** Whether members of this group are considered "staff" (used by the tab list). */
    public boolean staff = false;

    public Group() {
    }

    public Group(String name) {
        this.name = name;
    }

    /** (Re)sets a node to the given value, without creating duplicate entries for the same node. */
    public void addPermission(String node, boolean value) {
        // Nodes are stored lower-cased. A leading "-" marks a deny entry, so one list holds both
        // allows and denies and each node appears at most once.
        String clean = node.toLowerCase();
        // remove any existing ("+node" / "-node") entry for this exact node first
        permissions.removeIf(p -> stripNeg(p).equalsIgnoreCase(clean));
        permissions.add(value ? clean : "-" + clean);
    }

    public void removePermission(String node) {
        String clean = node.toLowerCase();
        permissions.removeIf(p -> stripNeg(p).equalsIgnoreCase(clean));
    }

    /**
     * Only one leading "-" is stripped, so "--x" compares as the node "-x".
     */
    private static String stripNeg(String s) {
        return s.startsWith("-") ? s.substring(1) : s;
    }
}
