/* Stand-in for the game server's API (org.bukkit.ChatColor): the colour codes the plug-ins use, as § codes. */
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    BLUE('9'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
