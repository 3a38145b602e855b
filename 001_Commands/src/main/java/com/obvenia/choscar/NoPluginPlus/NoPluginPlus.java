package com.obvenia.choscar.NoPluginPlus;

import Commands.Commands_2;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class: writes the config defaults, hands the NoPlugin command to Commands_2 and registers the
 * command blocker.
 */
public class NoPluginPlus extends JavaPlugin {

    @Override
    public void onEnable() {
        Commands_2 commands = new Commands_2(this);
        commands.onEnable();
        getCommand("NoPlugin").setExecutor(commands);
        getServer().getPluginManager().registerEvents(new Listener1(this), this);
    }
}
