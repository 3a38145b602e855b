/* Stand-in for the game server's API (org.bukkit.command.CommandSender): the console, or a player. */
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;

public class CommandSender {
    protected final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private boolean op;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        // An op holds every permission here, unlike Bukkit, where a permission whose default is
        // false is still denied to an op.
        return op || permissions.contains(permission.toLowerCase());
    }

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase());
    }

    public void setOp(boolean op) {
        this.op = op;
    }
}
