/* Stand-in for the game server's API (org.bukkit.World): a world has no blocks here, an explosion is only reported. */
package org.bukkit;

public class World {
    private final Server server;

    World(Server server) {
        this.server = server;
    }

    public void createExplosion(Location location, float power) {
        server.print("* explosion of power " + power + " at " + location);
    }
}
