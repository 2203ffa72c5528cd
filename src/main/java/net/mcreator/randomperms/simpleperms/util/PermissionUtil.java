package net.mcreator.randomperms.simpleperms.util;

/**
 * Small pure-Java helpers for permission-pattern matching.
 */
public class PermissionUtil {

    /**
     * Returns a non-negative specificity score if {@code pattern} matches {@code node},
     * or -1 if it does not match at all.
     *
     * <p>Patterns:</p>
     * <ul>
     *   <li>{@code *} — matches anything; score 1 (lowest)</li>
     *   <li>{@code a.b.c} — exact match; score 1000 + pattern length</li>
     *   <li>{@code a.b.*} — wildcard suffix; score 10 + prefix length</li>
     * </ul>
     *
     * The caller is responsible for stripping any leading {@code -} before calling this.
     */
    public static int score(String pattern, String node) {
        if (pattern == null || node == null) return -1;
        // Matching ignores case.
        pattern = pattern.toLowerCase();
        node = node.toLowerCase();

        if (pattern.equals("*")) return 1;
        // An exact match scores at least 1001, so it outranks any wildcard whose prefix is shorter
        // than 991 characters.
        if (pattern.equals(node)) return 1000 + pattern.length();

        if (pattern.endsWith(".*")) {
            String prefix = pattern.substring(0, pattern.length() - 2);
            // Requiring the "." after the prefix stops "a.b.*" from matching "a.bc". The bare
            // "a.b" still matches, scoring 10 + 3 = 13.
            if (node.equals(prefix) || node.startsWith(prefix + ".")) {
                return 10 + prefix.length();
            }
        }

        return -1;
    }

    public static boolean isNegated(String raw) {
        return raw.startsWith("-");
    }

    public static String stripNegation(String raw) {
        // Only one leading "-" is removed.
        return raw.startsWith("-") ? raw.substring(1) : raw;
    }
}
