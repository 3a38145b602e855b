package com.obvenia.choscar.NoPluginPlus;

import Commands.NoPluginCommand;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: writes the config defaults, hands the NoPlugin command to NoPluginCommand and registers
 * the command blocker.
 */
public class NoPluginPlus extends JavaPlugin {

    @Override
    public void onEnable() {
        NoPluginCommand commands = new NoPluginCommand(this);
        commands.onEnable();
        getCommand("NoPlugin").setExecutor(commands);
        getServer().getPluginManager().registerEvents(new CommandBlocker(this), this);
    }
}
