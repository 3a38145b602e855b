/*
 * Filters server chat against a configured list of words. onEnable merges the default settings
 * into the configuration, saves it, and registers the plugin as its own listener, so chat events
 * reach onPlayerChat. For senders without the ignore permission, each listed word found in the
 * message triggers the configured mix of masking, replacing or cancelling the message, a small
 * explosion, and a kick or warning. Settings are read from the configuration on each event.
 */
package com.obvenia.choscar;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Principal extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getConfig().options().copyDefaults(true);
        saveConfig();
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {
        Player player = e.getPlayer();
        if (!player.hasPermission("NoSwear.ignore")) {
            List<String> list = getConfig().getStringList("Words");
            // Lowercased once from the original text, so matching ignores case and later edits to
            // the message do not change which words match; a message with two listed words gets
            // two warnings.
            String msg = e.getMessage().toLowerCase();
            for (int x = 0; x < list.toArray().length; x++) {
                String word = list.get(x).toLowerCase();
                if (msg.contains(word)) {
                    if (getConfig().getBoolean("Beep_word")) {
                        // Only the word is replaced, in any case; both are quoted, so regex characters work
                        String beepedMessage = e.getMessage().replaceAll("(?i)" + Pattern.quote(word), Matcher.quoteReplacement(getConfig().getString("New_message")));
                        e.setMessage(beepedMessage);
                    }
                    // Replace_message overrides any masking, and the message is cancelled only
                    // when neither option is on.
                    if (getConfig().getBoolean("Replace_message")) {
                        e.setMessage(getConfig().getString("New_message"));
                    } else if (!getConfig().getBoolean("Beep_word")) {
                        e.setCancelled(true);
                    }
                    if (getConfig().getBoolean("Swear_explosion")) {
                        e.getPlayer().getWorld().createExplosion(e.getPlayer().getLocation(), 0.1F);
                    }
                    if (Boolean.parseBoolean(getConfig().getString("Swear_kick"))) { //Kick player when the word swear is detect
                        // Each '&' becomes the section sign that Minecraft uses to start a colour
                        // code.
                        player.kickPlayer(getConfig().getString("Kick_prefix").replaceAll("&", "§") + getConfig().getString("Message_kick").replaceAll("&", "§"));
                    } else {
                        player.sendMessage(getConfig().getString("Prefix").replaceAll("&", "§") + getConfig().getString("Message_swear").replaceAll("&", "§")); // Send message to player if swear
                    }
                }
            }
        }
    }
}
