/* Stand-in for the game server's API (org.bukkit.entity.Player): a player of the stand-in server. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Location location;
    private boolean online;

    public Player(Server server, String name) {
        super(server, name);
        location = new Location(server.getWorld(), 0, 64, 0);
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** Only an online player receives messages. */
    @Override
    public void sendMessage(String message) {
        if (online) {
            super.sendMessage(message);
        }
    }

    public void chat(String message) {
        server.chat(this, message);
    }

    public void kickPlayer(String message) {
        if (online) {
            online = false;
            server.print("* " + getName() + " was kicked: " + message);
        }
    }

    public void setBanned(boolean banned) {
        server.setBanned(getName(), banned);
    }

    public void setHealth(double health) {
        // Only prints the value, with no range check, unlike Bukkit, which throws for health below
        // zero or above the maximum.
        server.print("* " + getName() + "'s health is set to " + health);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }
}
