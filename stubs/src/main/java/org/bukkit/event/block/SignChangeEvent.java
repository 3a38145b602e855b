/* Stand-in for the game server's API (org.bukkit.event.block.SignChangeEvent): a sign a player places, four lines. */
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
    private final String[] lines;

    public SignChangeEvent(Player player, String[] lines) {
        super(player);
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index] == null ? "" : lines[index];
    }
}
