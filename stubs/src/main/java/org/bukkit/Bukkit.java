/* Stand-in for the game server's API (org.bukkit.Bukkit): the static way to the running stand-in server. */
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    static void setServer(Server running) {
        server = running;
    }

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
