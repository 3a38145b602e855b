/* Stand-in for the game server's API (org.bukkit.command.PluginCommand): a command from a plugin.yml. */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(JavaPlugin plugin, String usage) {
        this.executor = plugin;
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public String getUsage() {
        return usage;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Runs the executor with no permission check, unlike Bukkit's PluginCommand.
        return executor.onCommand(sender, this, label, args);
    }
}
