// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit has many more codes.
     */
    GREEN('a'), GOLD('6'), RED('c'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
