/* Stand-in for the game server's API (org.bukkit.event.player.PlayerCommandPreprocessEvent): a /command line before it runs. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerCommandPreprocessEvent extends Event {
    private final String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
