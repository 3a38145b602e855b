/*
 * Handles the NoPlugin/NoPl admin command. After a permission check it answers one subcommand
 * (version, reload or help) and prints a usage list for any other argument count. The constructor
 * caches the configured prefix and no-permission text, which most replies prepend. onEnable writes
 * the config defaults to disk, and reload goes through the owning plugin's shared configuration
 * object.
 */
package Commands;

import com.obvenia.choscar.NoPluginPlus.NoPluginPlus;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class NoPluginCommand implements CommandExecutor {
        NoPluginPlus plugin; // pointer to your main class, unsurprisingly
        public NoPluginCommand (NoPluginPlus instance) {
            plugin = instance;
            // read after plugin is set, field initializers would run before it
            prefix = plugin.getConfig().getString("Prefix").replaceAll("&", "§");
            noperm = plugin.getConfig().getString("Noperm").replaceAll("&", "§");
        }

        /**
         * Set once in the constructor; the reload subcommand does not refresh them, so edits to
         * Prefix or Noperm show only in a newly built instance.
         */
        String prefix;
        String noperm;


        /**
         * Enables copying default values into the live config, then saves, so keys present only in
         * the defaults get written to the config file.
         */
        public void onEnable() {
            FileConfiguration config = this.plugin.getConfig();
            config.options().copyDefaults(true);
            plugin.saveConfig();
        }

        @Override
        public boolean onCommand(CommandSender sender,Command cmd,String label,
                                 String[] args) {
            // Without NoPlugin.commands the sender gets prefix plus noperm, and the method falls
            // through to return false, which Bukkit answers with the command's usage message.
            if(sender.hasPermission("NoPlugin.commands")){
                // Labels match ignoring case, so /NOPL passes; any other label skips every branch
                // and returns false.
                if(label.equalsIgnoreCase("NoPlugin") || label.equalsIgnoreCase("NoPl")) {
                // Exactly one argument is accepted; both /nopl and /nopl reload now get this usage
                // list.
                if(args.length != 1) {
                    sender.sendMessage(prefix);
                    sender.sendMessage("Incorrect Command");
                    sender.sendMessage("Use 'NoPlugin or Nopl' +:");
                    sender.sendMessage("reload");
                    sender.sendMessage("version");
                    sender.sendMessage("help");
                    return true;
                }
                if (args[0].equalsIgnoreCase("version")) {
                    sender.sendMessage(prefix + ChatColor.BLUE +"Version: " +
                            "1.0.0");
                    return true;
                }

                if (args[0].equalsIgnoreCase("reload")) {
                    // Reload needs its own permission on top of NoPlugin.commands.
                    if(sender.hasPermission("NoPlugin.reload")) {
                        // Rereads the config the blocker also reads, so its toggles and No_Access
                        // text change at once, while prefix and noperm keep their cached values.
                        plugin.reloadConfig();
                        sender.sendMessage(prefix + "§2§lConfig Reloaded!!");
                        return true;
                    }else {
                        sender.sendMessage(prefix + noperm);
                        return true;
                    }
                }
                if (args[0].equalsIgnoreCase("help")){
                    sender.sendMessage(" ");
                    sender.sendMessage(ChatColor.AQUA +
                            "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550" + ChatColor.DARK_GREEN + ""
                            + ChatColor.BOLD + "No" + ChatColor.YELLOW + "" +
                            ChatColor.BOLD + "Plugin" + ChatColor.BLUE + " "
                            + ChatColor.DARK_RED + "" + ChatColor.BOLD + "Help"
                            + ChatColor.AQUA + "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");

                    sender.sendMessage(ChatColor.AQUA + "\u2551 " + ChatColor.GOLD
                            + "" + ChatColor.BOLD + "   Commands" +
                            ChatColor.AQUA + "                                                         \u2551");

                    sender.sendMessage(ChatColor.AQUA + "\u2551 " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "help" + ChatColor.DARK_PURPLE
                            + " " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Show This Help" + ChatColor.AQUA
                            + "                                   \u2551");

                    sender.sendMessage(ChatColor.AQUA + "\u2551 " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "reload"
                            + ChatColor.DARK_PURPLE
                            + " " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Reload The Config File"
                            + ChatColor.AQUA
                            + "                    \u2551");

                    sender.sendMessage(ChatColor.AQUA + "\u2551 " + ChatColor.DARK_AQUA + "" + ChatColor.BOLD + "version"
                            + ChatColor.DARK_PURPLE
                            + " " + ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Show The version Of This Plugin" +
                            ChatColor.AQUA + " \u2551");

                    sender.sendMessage(ChatColor.AQUA + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
                    return true;
                }
            }
            }else{
                sender.sendMessage(prefix + noperm);
            }
            // Reached by an unknown single argument such as /nopl foo, by a non-matching label, or
            // after the permission denial.
            return false;
        }
}
