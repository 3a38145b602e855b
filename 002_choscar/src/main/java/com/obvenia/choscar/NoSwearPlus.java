/*
 * Filters chat messages and sign text on a Bukkit server against the configured Words list and
 * handles a set of moderation commands. Most settings and messages are read from the plugin config
 * at the moment they are needed, with & turned into § colour codes, so a reload takes effect
 * without a restart. The config also acts as per-player storage: a top-level key equal to a
 * player's name holds a warn level or a ban marker. The chat handler and the warn command write
 * that key, and the alerts command reads it. Mutes live only in the in-memory mutedPlayers list,
 * which the mute commands and the chat handler share. onEnable fills the update fields that the
 * join handler later reads.
 */
package com.obvenia.choscar;

import java.util.ArrayList;
import java.util.List;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin main class and its own event listener; onEnable registers it on
 * itself.
 */
public class NoSwearPlus extends JavaPlugin implements Listener {

    /**
     * Hard-coded prefix used by the add, update, mute, unmute and alerts replies, unlike the
     * config-driven Prefixes.Prefix used by the other messages.
     */
    public String prefix = "§3§l[§2§lNoSwear§3§l]";

    /**
     * Set only in onEnable, and only when Check_Update is on; otherwise it stays false and the
     * join notice never fires.
     */
    public static boolean update = false;

    /**
     * This field and the three below cache the latest-release details from the update check; only
     * the join notice reads them.
     */
    public static String name = "";

    /**
     * Null until an update check has run.
     */
    public static Updater.ReleaseType type = null;

    public static String version = "";

    public static String link = "";

    /**
     * Holds names exactly as returned by getName(); the contains check in /nsm keeps duplicates
     * out.
     */
    public List<String> mutedPlayers = new ArrayList<String>();


    /**
     * saveDefaultConfig writes the bundled config.yml only when none exists yet, so an edited file
     * on the server is kept.
     */
    public void onEnable() {

        saveDefaultConfig();

        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        if (this.getConfig().getBoolean("Check_Update")) {
            // NO_DOWNLOAD asks the updater for release details without fetching a file; its
            // results are copied into the static fields below.
            Updater updater = new Updater(this, 75976,this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);

            // update is true only for UPDATE_AVAILABLE. Any other result, such as a failed check,
            // leaves it false, while the detail fields are still assigned from whatever the
            // updater returns.
            update = (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE);
            name = updater.getLatestName();
            version = updater.getLatestGameVersion();
            type = updater.getLatestType();
            link = updater.getLatestFileLink();
        }

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Both the permission and a found update are required, and Check_Update is read again.
        if (player.hasPermission("NoSwear.update") && update) {
            if (this.getConfig().getBoolean("Check_Update")) {
                // type is printed through its toString, so the release kind appears as the enum
                // constant's name.
                player.sendMessage("§6An update is available: §c" + name + ", §6a §c" + type + " §6for §c" + version + " §6available at §c" + link);
            }
        }
    }

    /**
     * Checks each of the four sign lines against every configured word as a case-insensitive
     * substring. A match cancels the sign edit unless the player has NoSwear.ignore.
     */
    @EventHandler
    public void signPlaceEvent(SignChangeEvent e) {
        Player p = e.getPlayer();
        // Sign lines are indexed 0 to 3.
        for (int line = 0; line < 4; line++) {
            String message = e.getLine(line);
            // The word list is read from the config again for every line, so each sign edit reads
            // it four times.
            List<String> list = this.getConfig().getStringList("Words");
            for (int x = 0; x < list.size(); x++) {
                // This is a plain substring test, so a listed word also matches inside longer
                // words. Each matching word on each line repeats the cancel and the message, so a
                // line holding two listed words sends the message twice.
                if (message.toLowerCase().contains(list.get(x).toLowerCase())) {
                    if (!p.hasPermission("NoSwear.ignore")) {
                        e.setCancelled(true);
                        // Swear_sign is read as a string and parsed, so only the text "true" in
                        // any case enables the kick; anything else, including a missing key, sends
                        // the warning message instead.
                        if (Boolean.parseBoolean(this.getConfig().getString("Swear_sign"))) {
                            // The kick text is the kick prefix followed by the sign message, each
                            // with & turned into §.
                            p.kickPlayer(this.getConfig().getString("Prefixes.Kick_prefix").replaceAll("&", "§") + this.getConfig().getString("Messages.Message_sign").replaceAll("&", "§"));
                        } else {
                            p.sendMessage(this.getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") + this.getConfig().getString("Messages.Message_sign").replaceAll("&", "§"));
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the swear checks first, then the global chat mute, then the personal mute. The two mute
     * checks cancel the event on their own, whatever the swear checks decided.
     */
    @EventHandler
    public void onPlayerChat(PlayerChatEvent e) {

        Player p = e.getPlayer();
        // Players with NoSwear.ignore skip only the word checks; Mute_Chat and personal mutes
        // below still apply to them.
        if (!p.hasPermission("NoSwear.ignore")) {
            List<String> list = this.getConfig().getStringList("Words");
            // The message is lower-cased once and each word is lower-cased in the loop, so
            // matching is a case-insensitive substring test.
            String msg = e.getMessage().toLowerCase();
            for (int x = 0; x < list.size(); x++) {
                String word = list.get(x).toLowerCase();


                // msg is taken before any replacement, so after Replace_message swaps the text,
                // later words are still matched against what the player typed. With words "a" and
                // "b" and the message "ab", every penalty below runs twice.
                if (msg.contains(word)) {
                    // Replace_message wins: the chat goes through with the New_message text.
                    // Otherwise the message is cancelled unless Beep_word is on, in which case it
                    // passes unchanged, because this method never edits the word itself.
                    if (this.getConfig().getBoolean("Replace_message")) {
                        e.setMessage(this.getConfig().getString("Messages.New_message").replaceAll("&", "§"));
                    } else if (!this.getConfig().getBoolean("Beep_word")) {
                        e.setCancelled(true);
                    }

                    // A power of 0.1 gives a very small explosion at the player's location; its
                    // message is sent without any prefix.
                    if (this.getConfig().getBoolean("Swear_explosion")) {
                        e.getPlayer().getWorld().createExplosion(e.getPlayer().getLocation(), 0.1F);
                        p.sendMessage(this.getConfig().getString("Messages.Message_explosion").replaceAll("&", "§"));
                    }

                    // Like Swear_sign, Swear_kick is parsed from a string, so only "true" kicks;
                    // any other value sends the swear warning with the normal prefix.
                    if (Boolean.parseBoolean(this.getConfig().getString("Swear_kick"))) {
                        p.kickPlayer(this.getConfig().getString("Prefixes.Kick_prefix").replaceAll("&", "§") + this.getConfig().getString("Messages.Message_kick").replaceAll("&", "§"));
                    } else {
                        p.sendMessage(this.getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") + this.getConfig().getString("Messages.Message_swear").replaceAll("&", "§"));
                    }


                    // setHealth(0) kills the player; the kill message uses its own Prefix_kill
                    // prefix rather than Prefixes.Prefix.
                    if (this.getConfig().getBoolean("Swear_kill")) {
                        p.setHealth(0);
                        p.sendMessage(this.getConfig().getString("Prefixes.Prefix_kill").replaceAll("&", "§") + this.getConfig().getString("Messages.Message_kill").replaceAll("&", "§"));
                    }

                    // Sets the Bukkit ban flag, records the marker and saves the config before
                    // kicking, so the marker is on disk even if the kick ends the session.
                    if (this.getConfig().getBoolean("Swear_ban")) {
                        p.setBanned(true);
                        // This top-level key is the player's name, the same key that holds the warn
                        // level; the warn command treats this marker as no level, and nsalerts'
                        // getInt reads it as 0.
                        this.getConfig().set(p.getName(), "Banned");
                        this.saveConfig();
                        // The ban screen is a Banned! heading followed by three label/value lines
                        // from Messages_ban: By with Ban_Prefix, Reason with Ban_reason, and
                        // Appeal with Ban_appeals.
                        p.kickPlayer("§4§lBanned!\n\n" + this.getConfig().getString("Messages_ban.By").replaceAll("&", "§") + this.getConfig().getString("Messages_ban.Ban_Prefix").replaceAll("&", "§") + "\n" + this.getConfig().getString("Messages_ban.Reason").replaceAll("&", "§") + this.getConfig().getString("Messages_ban.Ban_reason").replaceAll("&", "§") + "\n" + this.getConfig().getString("Messages_ban.Appeal").replaceAll("&", "§") + this.getConfig().getString("Messages_ban.Ban_appeals").replaceAll("&", "§"));


                    }
                }
            }
        }


        // Checked for every sender, including those with NoSwear.ignore, and after the swear
        // checks, so a swear still triggers its penalties while chat is muted.
        if (this.getConfig().getBoolean("Mute_Chat")) {
            e.setCancelled(true);
            e.setMessage(null);
            String ChatDisabled = " \n                            \u00a72\u00a7lNoSwear\n              \u00a76\u00a7lThe chat is now disable\n ";
            // The 100 blank lines go only to the sender and scroll their own chat view before the
            // framed notice.
            for (int i = 0; i < 100; i++)
                p.sendMessage(" ");
            p.sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            p.sendMessage(ChatDisabled);
            p.sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

        }


        // /nsm stores the found player's getName(), compared here case-sensitively; the list
        // lives only in memory and is never written to the config.
        if (this.mutedPlayers.contains(p.getName())) {
            // This cancels independently of Mute_Chat; a player who is muted both ways sees both
            // notices.
            e.setCancelled(true);
            String muted = " \n                            \u00a72\u00a7lNoSwear\n              \u00a76\u00a7lYour chat is now disable\n ";
            // Only 10 blank lines here, against 100 for the global mute.
            for (int i = 0; i < 10; i++)
                e.getPlayer().sendMessage(" ");
            e.getPlayer().sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
            e.getPlayer().sendMessage(muted);
            e.getPlayer().sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");


        }


    }


    /**
     * Dispatches on the typed label, not cmd.getName(), so each alias is matched here by hand.
     * Every branch except nsalerts needs NoSwear.commands. Every path returns true, so Bukkit
     * never prints the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender.hasPermission("NoSwear.commands")) {
            if (label.equalsIgnoreCase("nsr") || (label.equalsIgnoreCase("nsreload"))) {
                // Reloading first reads hand edits made to the file, then writes the reloaded config
                // back.
                this.reloadConfig();
                this.saveConfig();
                sender.sendMessage(this.getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") + this.getConfig().getString("Messages.Reload_message").replaceAll("&", "§"));
                return true;
            } else if (label.equalsIgnoreCase("nsh") || (label.equalsIgnoreCase("nshelp"))) {
                sender.sendMessage(" ");
                // Box-drawing characters frame the help text, and the trailing spaces pad each row
                // toward the right border.
                sender.sendMessage(ChatColor.AQUA + "" + "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550" + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "No" + ChatColor.YELLOW + "" + ChatColor.BOLD + "Swear" + ChatColor.BLUE + " " + ChatColor.DARK_RED + "" + ChatColor.BOLD + "Help" + ChatColor.AQUA + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                sender.sendMessage(ChatColor.AQUA + "" + "\u2551 " + ChatColor.GOLD + "" + ChatColor.BOLD + "   Commands" + ChatColor.AQUA + "                                                         \u2551");
                sender.sendMessage(ChatColor.AQUA + "" + "\u2551 " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "nsh/nshelp" + ChatColor.DARK_PURPLE + " " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Show This Help" + ChatColor.AQUA + "                                   \u2551");
                sender.sendMessage(ChatColor.AQUA + "" + "\u2551 " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "nsr/nsreload" + ChatColor.DARK_PURPLE + " " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Reload The Config File" + ChatColor.AQUA + "                    \u2551");
                sender.sendMessage(ChatColor.AQUA + "" + "\u2551 " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "nsp" + ChatColor.DARK_PURPLE + " " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Show The Name Of The Creator Of This Plugin" + ChatColor.AQUA + " \u2551");
                sender.sendMessage(ChatColor.AQUA + "" + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
                return true;
            } else if (label.equalsIgnoreCase("noswearplus") || label.equalsIgnoreCase("noswearp") || label.equalsIgnoreCase("nsp") || label.equalsIgnoreCase("noswear") || label.equalsIgnoreCase("ns")) {
                sender.sendMessage(" ");
                sender.sendMessage(ChatColor.GOLD + "" + "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
                sender.sendMessage(ChatColor.GOLD + "" + "\u2551 " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "      No" + ChatColor.YELLOW + "" + ChatColor.BOLD + "Swear" + ChatColor.GOLD + "        \u2551");
                sender.sendMessage(ChatColor.GOLD + "" + "\u2551 " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Plugin Created By" + ChatColor.GOLD + "  \u2551");
                sender.sendMessage(ChatColor.GOLD + "" + "\u2551 " + ChatColor.WHITE + "" + ChatColor.BOLD + "    SampleMaker" + ChatColor.GOLD + "     \u2551");
                sender.sendMessage(ChatColor.GOLD + "" + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
                sender.sendMessage(ChatColor.GRAY + "" + ChatColor.BOLD + "Type:" + ChatColor.DARK_AQUA + " " + ChatColor.BOLD + "nsh/nshelp" + ChatColor.DARK_GREEN + " " + ChatColor.BOLD + "Show The Help");
                return true;
            } else if (label.equalsIgnoreCase("nsadd") || (label.equalsIgnoreCase("nsa"))) {
                // getStringList returns a list that is added to and written back as a whole. There
                // is no duplicate check, so adding a word that is already present stores it twice.
                List<String> list = this.getConfig().getStringList("Words");
                // Exactly one argument is needed. Any other count sends nothing and falls through
                // to the final return true.
                if (args.length == 1) {
                    list.add(args[0]);
                    this.getConfig().set("Words", list);
                    this.saveConfig();
                    sender.sendMessage(prefix + "§e§lWord added successfully");
                    return true;
                }
            } else if (label.equalsIgnoreCase("nsupdate") || (label.equalsIgnoreCase("nsu"))) {
                sender.sendMessage(prefix +"§e§lUpdating!!");
                // NO_VERSION_CHECK with announce set to true asks the updater to download without
                // comparing versions. This branch has no return and ends at the final return true.
                new Updater(this, 75976,this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, true);


            } else if (label.equalsIgnoreCase("nsw") || (label.equalsIgnoreCase("nswarn"))) {
                if (args.length < 1) {
                    sender.sendMessage(ChatColor.RED + "/nsw <player> <extra message(optional)>");
                    return true;
                }

                // getPlayer only finds online players, so an offline name gets the not-found
                // reply.
                final Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage(ChatColor.RED + "Could not find player " + "'" + args[0] + "'");
                    return true;
                }

                // Each of the three first lines gets the optional extra words appended with a
                // space after each. For example, "/nsw <player> spam links" gives "<First_Line>
                // spam links ".
                String alertLine = this.getConfig().getString("Warn_Messages.Message_1.First_Line").replaceAll("&", "§") + " ";
                String kickLine = this.getConfig().getString("Warn_Messages.Message_2.First_Line").replaceAll("&", "§") + " ";
                String banLine = this.getConfig().getString("Warn_Messages.Message_3.First_Line").replaceAll("&", "§") + " ";
                for (int i = 1; i < args.length; i++) {
                    alertLine = alertLine + args[i] + " ";
                    kickLine = kickLine + args[i] + " ";
                    banLine = banLine + args[i] + " ";
                }
                // Warn level stored under the player's name: none (or the ban marker) -> message, 1 -> kick, 2 -> temporary ban
                Object lvl = this.getConfig().get(target.getName());
                if (lvl == null || lvl.equals("Banned")) {
                    target.sendMessage(alertLine + this.getConfig().getString("Warn_Messages.Message_1.Alert").replaceAll("&", "§"));
                    this.getConfig().set(target.getName(), 1);
                    this.saveConfig();
                    return true;
                }
                // A stored value that is neither missing nor the marker is parsed from its text; a
                // non-numeric value throws NumberFormatException here.
                int l = Integer.parseInt(lvl.toString());

                // Warn_Ban.Time is the scheduler delay in server ticks, 20 per second at full
                // speed, so 1200 is about one minute. The same raw number replaces %time% in the
                // messages.
                int banTime = this.getConfig().getInt("Warn_Ban.Time");
                String kickSecondLine = this.getConfig().getString("Warn_Messages.Message_2.Second_Line").replaceAll("&", "§");
                String kickThirdLine = this.getConfig().getString("Warn_Messages.Message_2.Third_Line").replaceAll("&", "§").replaceAll("%time%", String.valueOf(banTime));
                String kickFourthLine = this.getConfig().getString("Warn_Messages.Message_2.Fourth_Line").replaceAll("&", "§");
                // Level 1 means this is the second warning: kick with the four Message_2 lines and
                // raise the stored level to 2.
                if (l == 1) {
                    target.kickPlayer(kickLine + "\n" + kickSecondLine + "\n" + kickThirdLine + "\n" + kickFourthLine);
                    this.getConfig().set(target.getName(), 2);
                    this.saveConfig();
                    return true;
                }
                String banSecondLine = this.getConfig().getString("Warn_Messages.Message_3.Second_Line").replaceAll("&", "§");
                String banThirdLine = this.getConfig().getString("Warn_Messages.Message_3.Third_Line").replaceAll("&", "§").replaceAll("%time%", String.valueOf(banTime));
                String banFourthLine = this.getConfig().getString("Warn_Messages.Message_3.Fourth_Line").replaceAll("&", "§");
                // Level 2: kick with the Message_3 lines, ban, and schedule the unban. The stored
                // level stays 2, so every later warning repeats the temporary ban. Any other
                // number, such as 3 set by hand, does nothing and falls through to return true.
                if (l == 2) {
                    target.kickPlayer(banLine + "\n" + banSecondLine + "\n" + banThirdLine + "\n" + banFourthLine);
                    target.setBanned(true);

                    // The unban is held only by this scheduled task, so it fires only while the
                    // server keeps running for banTime ticks.
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                        @Override
                        public void run() {
                            target.setBanned(false);
                        }
                    }, banTime);
                    return true;
                }
            } else if (label.equalsIgnoreCase("nscon")) {

                // Changes Mute_Chat in memory, then saves it; saving before the reload means the
                // reload reads the new value back from disk.
                this.getConfig().set("Mute_Chat", false);
                String ChatOn = " \n                            \u00a72\u00a7lNoSwear\n              \u00a76\u00a7lThe chat is now enabled\n ";
                // Broadcasts reach every online player, so all chat views are scrolled, not only
                // the sender's.
                for (int i = 0; i < 100; i++)
                    Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                Bukkit.broadcastMessage(ChatOn);
                Bukkit.broadcastMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                this.saveConfig();
                this.reloadConfig();

            } else if (label.equalsIgnoreCase("nscoff")) {
                // The mirror of nscon. Once this is true, onPlayerChat cancels every chat message,
                // including those from players with NoSwear.ignore.
                this.getConfig().set("Mute_Chat", true);
                String ChatOff = " \n                            \u00a72\u00a7lNoSwear\n              \u00a76\u00a7lThe chat is now disable\n ";
                for (int i = 0; i < 100; i++)
                    Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                Bukkit.broadcastMessage(ChatOff);
                Bukkit.broadcastMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                this.saveConfig();
                this.reloadConfig();

            } else if (label.equalsIgnoreCase("nscc") || label.equalsIgnoreCase("nscclear")) {
                // Clearing only pushes blank lines to every client; nothing is stored or changed.
                String ChatClear = " \n                            \u00a72\u00a7lNoSwear\n              \u00a76\u00a7lThe chat has been cleared\n ";
                for (int i = 0; i < 100; i++)
                    Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                Bukkit.broadcastMessage(ChatClear);
                Bukkit.broadcastMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");


            } else if (label.equalsIgnoreCase("nsm") || label.equalsIgnoreCase("nsmute")) {
                // The sender may be a player or the console.
                if (args.length == 0) {
                    sender.sendMessage(prefix+" §f§l/nsm <Player>");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage(prefix + ChatColor.RED + "§l" + " Could not find player " + "'" + args[0] + "'");
                    return true;
                }
                // The found player's own name is checked and stored, whatever capitalisation was
                // typed.
                if (mutedPlayers.contains(target.getName())) {
                    sender.sendMessage(prefix + " §f§lThat player has been muted");
                    return true;
                }
                // Extra arguments after the name are not accepted; the usage line is sent again
                // instead of muting.
                if (args.length == 1) {
                    mutedPlayers.add(target.getName());
                    // The broadcast shows args[0] as it was typed, while the stored name is the
                    // player's own.
                    Bukkit.broadcastMessage(prefix + " §f§lThe player " + "§e§l" + args[0] + " §f§lhas been muted by " + "§2§l" + sender.getName());
                    String NowMuted = " \n                            \u00a72\u00a7lNoSwear\n          \u00a76\u00a7lYou has been muted by \u00a72\u00a7l" + sender.getName() + "\n" + " ";

                    for (int i = 0; i < 10; i++)
                        Bukkit.getPlayer(args[0]).sendMessage(" ");
                    Bukkit.getPlayer(args[0]).sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    Bukkit.getPlayer(args[0]).sendMessage(NowMuted);
                    Bukkit.getPlayer(args[0]).sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

                } else sender.sendMessage(prefix+" §f§l/nsm <Player>");

            }else if (label.equalsIgnoreCase("nsum") || label.equalsIgnoreCase("nsunmute")){
                if (args.length == 0) {
                    sender.sendMessage(prefix+" §f§l/nsum <Player>");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage(prefix + ChatColor.RED + "§l" + " Could not find player " + "'" + args[0] + "'");
                    return true;
                }
                // The mirror of the mute check: the found player's own name is tested, so the
                // typed capitalisation need not match.
                if (!mutedPlayers.contains(target.getName())) {
                    sender.sendMessage(prefix + " §f§lThat player has been unmute");
                    return true;
                }
                if (args.length == 1) {
                    // Removing the name ends the mute at once, because onPlayerChat checks the
                    // list on every message.
                    mutedPlayers.remove(target.getName());
                    Bukkit.broadcastMessage(prefix + " §f§lThe player " + "§e§l" + args[0] + " §f§lhas been unmute by " + "§2§l" + sender.getName());
                    String NowUnmuted = " \n                            \u00a72\u00a7lNoSwear\n          \u00a76\u00a7lYou has been unmute by \u00a72\u00a7l" + sender.getName() + "\n" + " ";

                    for (int i = 0; i < 10; i++)
                        Bukkit.getPlayer(args[0]).sendMessage(" ");
                    Bukkit.getPlayer(args[0]).sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                    Bukkit.getPlayer(args[0]).sendMessage(NowUnmuted);
                    Bukkit.getPlayer(args[0]).sendMessage("\u00a77\u00a7l\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");

                } else sender.sendMessage(prefix+" §f§l/nsum <Player>");
            }




        } else {
            // Senders without NoSwear.commands get this for any label, including nsalerts, which
            // still runs below.
            sender.sendMessage(this.getConfig().getString("Prefixes.Prefix").replaceAll("&", "§") + this.getConfig().getString("Messages.No_permission").replaceAll("&", "§"));
        }
        // Sits outside the permission check, so any sender can see its own count. getInt returns 0
        // when no level is stored; after one /nsw it shows 1, after two it shows 2.
        if (label.equalsIgnoreCase("nsalerts") || (label.equalsIgnoreCase("nsal"))) {
            int alerts = this.getConfig().getInt(sender.getName());
            String alertsMessage = prefix + "§3§lHi, §e§l" + sender.getName() + " §3§lyou have §e§l" + alerts + " §3§lalerts";
            sender.sendMessage(alertsMessage);
        }
        return true;
    }
}
