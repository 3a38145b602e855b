/* Stand-in for the game server's API (org.bukkit.event.player.PlayerJoinEvent). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
