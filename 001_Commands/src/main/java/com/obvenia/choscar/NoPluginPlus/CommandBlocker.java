/*
 * Listens for player commands before they run and cancels /plugins or /pl, /help or /?, and
 * /version, /ver or /about for players lacking the matching permission, each group only when its
 * config toggle is true. The denied player gets a fixed prefix plus the configured No_Access text.
 */
package com.obvenia.choscar.NoPluginPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandBlocker implements Listener {
    NoPluginPlus plugin;
    public CommandBlocker(NoPluginPlus instance) {
        plugin = instance;
    }
    String prefix = "§6§l[§e§lNoPluginPlus§6§l] ";

    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent e) {
            Player p = e.getPlayer();
            if(plugin.getConfig().getBoolean("Plugin_Block")){
                // The whole message must match, ignoring case, so /pl with arguments or a
                // namespaced form like /bukkit:plugins is not caught.
                if(e.getMessage().equalsIgnoreCase("/plugins") || e.getMessage().equalsIgnoreCase("/pl")){
                    if(!e.getPlayer().hasPermission("NoPlugin.plugins")){
                    e.setCancelled(true);
                    // No_Access is read on every blocked command, so a config reload changes it
                    // immediately.
                    p.sendMessage(prefix + plugin.getConfig().getString("No_Access").replaceAll("&", "§"));
                    }
                }
            }

        // The three checks are independent; each reads its toggle from the live config on every
        // event.
        if(plugin.getConfig().getBoolean("Help_Block")){
            if (e.getMessage().equalsIgnoreCase("/help")|| e.getMessage().equalsIgnoreCase("/?")) {
                if (!e.getPlayer().hasPermission("NoPlugin.help")) {
                    e.setCancelled(true);
                    p.sendMessage(prefix
                            + plugin.getConfig().getString("No_Access").replaceAll("&", "§"));
                }
            }
        }

        if(plugin.getConfig().getBoolean("Version_Block")){
            if(e.getMessage().equalsIgnoreCase("/version") || e.getMessage().equalsIgnoreCase("/ver") || e.getMessage().equalsIgnoreCase("/about")){
                if(!e.getPlayer().hasPermission("NoPlugin.version")){
                    e.setCancelled(true);
                    p.sendMessage(prefix + plugin.getConfig().getString("No_Access").replaceAll("&", "§"));
                }
            }
        }
    }
}
