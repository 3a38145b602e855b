package com.obvenia.choscar;

import static org.bukkit.ChatColor.*;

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
 * Plugin entry point and its own listener: it filters swear words in chat and on signs, and
 * handles the NoSwear commands.
 */
public class Principal extends JavaPlugin implements Listener {

	/**
	 * Only the update command uses this prefix; every other message takes its prefix from the
	 * config.
	 */
	public String prefix = "§3§l[§2§lNoSwear§3§l]";

	/**
	 * Filled once in onEnable and read on each join, so they hold whatever the check returned when
	 * the plugin started.
	 */
	public static boolean update = false;
	public static String name = "";
	public static Updater.ReleaseType type = null;
	public static String version = "";
	public static String link = "";

	@Override
	public void onEnable() {
		// Writes the bundled config only when none exists yet, so edited settings survive a
		// restart.
		this.saveDefaultConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		// With Check_Update off, the fields keep their defaults and update stays false.
		if (getConfig().getBoolean("Check_Update")) {
			Updater updater = new Updater(this, 75976, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, false);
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
		// Check_Update is read again here, so turning it off and reloading hides the notice even
		// when an update was found at startup.
		if (player.hasPermission("NoSwear.update") && update && getConfig().getBoolean("Check_Update")) {
			player.sendMessage("§6An update is available: §c" + name + ", §6a §c" + type + " §6for §c" + version
					+ " §6available at §c" + link);
		}
	}

	@EventHandler
	public void signPlaceEvent(SignChangeEvent e) {
		Player p = e.getPlayer(); // Get the player.
		// A sign has four lines, indexed 0 to 3.
		for (int i = 0; i < 4; i++) { // For every line of the sign
			String message = e.getLine(i); // Get the sign line
			List list = getConfig().getStringList("Words"); // Check the
															// list of
															// swear
															// words.
			for (int x = 0; x < list.toArray().length; x++) {
				// This is a substring test that ignores case. Every word found on every line runs
				// the action again, so a sign with two matches sends the message twice.
				if (message.toLowerCase().contains(((String) list.get(x)).toLowerCase())) { // If
																							// the
																							// sign
																							// line
																							// contains
																							// a
																							// swear
																							// word
					if (!p.hasPermission("NoSwear.ignore")) { // If the
																// player
																// can't
																// ignore
																// swear
																// words
						e.setCancelled(true); // Cancel placing the
												// sign.
						if (Boolean.parseBoolean(getConfig().getString("Swear_sign"))) { // if
																							// Swear_sign
																							// is
																							// true,
																							// kick
																							// the
																							// player.
							p.kickPlayer(getConfig().getString("Prefixes.Kick_prefix").replaceAll("&", "§")
									+ getConfig().getString("Messages.Message_sign").replaceAll("&", "§"));
						} else { // Else send player message.
							p.sendMessage(getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
									+ getConfig().getString("Messages.Message_sign").replaceAll("&", "§"));
						}
					}
				}
			}
		}
	}

	// Check chat messages for swear words
	@EventHandler
	public void onPlayerChat(PlayerChatEvent e) {
		Player p = e.getPlayer(); // Get the player.
		if (!p.hasPermission("NoSwear.ignore")) { // If the player does not
													// have permissions to
													// ignore swear words
			List list = getConfig().getStringList("Words"); // Check the
															// list of
															// swear
															// words.
			String msg = e.getMessage(); // Get the message the player
											// sent.
			msg = msg.toLowerCase(); // Convert the message to lowercase
										// (so case doesn't matter).
			for (int x = 0; x < list.toArray().length; x++) { // For every
																// word in
																// the
																// list
				String word = (String) list.toArray()[x]; // Get the
															// specific
															// word in the
															// list.
				word = word.toLowerCase(); // Convert word to lowercase.
				// Each listed word the message contains runs all the actions below again, so two
				// matched words can mean two explosions and two messages.
				if (msg.contains(word)) { // If the message contains the
											// swear word
					if (getConfig().getBoolean("Replace_message") == true) { // If
																				// Replace_message
																				// is
																				// true
						e.setMessage(getConfig().getString("Messages.New_message")); // Replace
																						// the
																						// message
					} else if (getConfig().getBoolean("Beep_word") == false) { // Else,
																				// if
																				// Replace_message
																				// and
																				// Beep_word
																				// aren't
																				// true
						e.setCancelled(true); // Cancel the chat message,
												// meaning the player
												// didn't even say it!
					} // Thus, if Replace_message is false and Beep_word
						// is true, the message will be sent.
					if (getConfig().getBoolean("Swear_explosion") == true) { // If
																				// swear
																				// explosion
																				// is
																				// true
						e.getPlayer().getWorld().createExplosion(e.getPlayer().getLocation(), 0.1F); // Create
																											// a
																											// very
																											// small
																											// explosion
																											// at
																											// the
																											// players
																											// location
						p.sendMessage(getConfig().getString("Messages.Message_explosion").replaceAll("&", "§")); // Explosion
																													// message
					}
					// parseBoolean is true only for the text "true" in any case; a missing key
					// gives null, which reads as false.
					if (Boolean.parseBoolean(getConfig().getString("Swear_kick"))) { // if
																						// Swear_kick
																						// is
																						// true,
																						// kick
																						// the
																						// player.
						p.kickPlayer(getConfig().getString("Prefixes.Kick_prefix").replaceAll("&", "§")
								+ getConfig().getString("Messages.Message_kick").replaceAll("&", "§"));
					} else { // Else send player message.
						p.sendMessage(getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
								+ getConfig().getString("Messages.Message_swear").replaceAll("&", "§"));
					}
					// Check if player is required to be killed
					if (getConfig().getBoolean("Swear_kill") == true) {
						// This still runs after a kick above, on the same Player object.
						p.setHealth(0); // Set the player's health to 0,
										// killing them.
						p.sendMessage(
								getConfig().getString("Prefixes.Prefix_kill")
										.replaceAll("&", "§")
										+ getConfig().getString("Messages.Message_kill").replaceAll("&", "§")); // Send
																												// a
																												// death
																												// message
					}
					// Check if player is required to be banned
					if (getConfig().getBoolean("Swear_ban") == true) {
						p.setBanned(true); // Ban the player.
						// The player's name becomes a top-level config key, beside settings such
						// as Words.
						getConfig().set(p.getName(), "Banned"); // Display
																// the
																// ban in
																// config
						this.saveConfig(); // Save the config file.
						p.kickPlayer("§4§lBanned!\n\n"
								+ getConfig().getString("Messages_ban.By").replaceAll("&", "§")
								+ getConfig().getString("Messages_ban.Ban_Prefix").replaceAll("&", "§") + "\n"
								+ getConfig().getString("Messages_ban.Reason").replaceAll("&", "§")
								+ getConfig().getString("Messages_ban.Ban_reason").replaceAll("&", "§") + "\n"
								+ getConfig().getString("Messages_ban.Appeal").replaceAll("&", "§")
								+ getConfig().getString("Messages_ban.Ban_appeals").replaceAll("&", "§"));
					}
				}
			}
		}
	}

	/**
	 * Dispatch goes by the alias typed, not by cmd, so each alias has to be listed here to work.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender.hasPermission("NoSwear.commands")) {
			// Reload config
			if (label.equalsIgnoreCase("nsr") || label.equalsIgnoreCase("nsreload")) {
				reloadConfig();
				// Writes the config that was just reloaded back to disk.
				this.saveConfig();
				sender.sendMessage(getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
						+ getConfig().getString("Messages.Reload_message").replaceAll("&", "§"));
				return true;
				// Help command
			} else if (label.equalsIgnoreCase("nsh") || label.equalsIgnoreCase("nshelp")) {
				sender.sendMessage(" ");
				sender.sendMessage(AQUA + "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550"
						+ DARK_GREEN + BOLD + "No" + YELLOW + BOLD + "Swear"
						+ BLUE + " " + DARK_RED + BOLD + "Help" + AQUA
						+ "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
				sender.sendMessage(AQUA + "\u2551 " + GOLD + BOLD + "   Commands" + AQUA
						+ "                                                         \u2551");
				sender.sendMessage(AQUA + "\u2551 " + DARK_AQUA + "" + BOLD + "nsh/nshelp" + DARK_PURPLE + " "
						+ DARK_GREEN + BOLD + "Show This Help" + AQUA + "                                   \u2551");
				sender.sendMessage(AQUA + "\u2551 " + DARK_AQUA + "" + BOLD + "nsr/nsreload" + DARK_PURPLE + " "
						+ DARK_GREEN + BOLD + "Reload The Config File" + AQUA
						+ "                    \u2551");
				sender.sendMessage(AQUA + "\u2551 " + DARK_AQUA + "" + BOLD + "NSP" + DARK_PURPLE + " " + DARK_GREEN + BOLD
						+ "Show The Name Of The Creator Of This Plugin" + AQUA + " \u2551");
				sender.sendMessage(AQUA
						+ "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
				return true;
			} else if (label.equalsIgnoreCase("noswearplus") || label.equalsIgnoreCase("noswearp")
					|| label.equalsIgnoreCase("nsp") || label.equalsIgnoreCase("noswear") || label.equalsIgnoreCase("ns")) {
				sender.sendMessage(" ");
				sender.sendMessage(GOLD + "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557");
				sender.sendMessage(GOLD + "\u2551 " + DARK_GREEN + "" + BOLD + "      No" + YELLOW + "" + BOLD + "Swear" + GOLD + "        \u2551");
				sender.sendMessage(GOLD + "\u2551 " + DARK_GREEN + "" + BOLD + "Plugin Created By" + GOLD + "  \u2551");
				sender.sendMessage(GOLD + "\u2551 " + WHITE + "" + BOLD + "    ExampleUser" + GOLD + "     \u2551");
				sender.sendMessage(GOLD + "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d");
				sender.sendMessage(GRAY + "" + BOLD + "Type:" + DARK_AQUA + " " + BOLD + "nsh/nshelp" + DARK_GREEN + " " + BOLD + "Show The Help");
				return true;
			} else if (label.equalsIgnoreCase("nsadd") || label.equalsIgnoreCase("nsa")) {
				List<String> list = getConfig().getStringList("Words");
				// Only exactly one argument adds a word; any other count returns with no message.
				// The word is stored as typed and lowercased only when it is matched.
				if (args.length == 1) {
					list.add(args[0]);
					getConfig().set("Words", list);
					this.saveConfig();
					sender.sendMessage("§3§l[§2§lNoSwear§3§l]§e§lWord added successfully");
					return true;
				} else {
					return true;
				}
			} else if (label.equalsIgnoreCase("nsupdate") || label.equalsIgnoreCase("nsu")) {
				sender.sendMessage(prefix + "§e§lUpdating!!");
				// NO_VERSION_CHECK downloads the file without comparing versions.
				new Updater(this, 75976, this.getFile(), Updater.UpdateType.NO_VERSION_CHECK, true);
				return true;
			} else if (label.equalsIgnoreCase("nsw") || label.equalsIgnoreCase("nswarn")) {
				if (args.length < 1) {
					sender.sendMessage(ChatColor.RED + "/nsw <player> <extra message(optional)>");
					return true;
				}
				Player target = getServer().getPlayer(args[0]);
				if (target == null) {
					sender.sendMessage(ChatColor.RED + "Could not find player " + "'" + args[0] + "'");
					return true;
				}
				String msg = "§4§lYou can not use that kind of language ";
				// Each extra argument is added with a trailing space, so "/nsw Bob stop now" gives
				// "...language stop now ".
				for (int i = 1; i < args.length; i++) {
					msg = msg + args[i] + " ";
				}
				// The count lives under the player's name: none (or the filter's Banned marker) means
				// first alert, 1 means kick, 2 means kick and a timed ban. Any other value does nothing.
				Object level = getConfig().get(target.getName());

				if (level == null || level.equals("Banned")) {
					target.sendMessage(msg + " §e§lAlert #1");
					getConfig().set(target.getName(), 1);
					this.saveConfig();
					return true;
				} else {
					final int l = Integer.parseInt(level.toString());
					// The scheduler counts in ticks, and a normal server runs 20 ticks a second,
					// so 1200 is one minute.
					final int banTime = getConfig().getInt("Warn_Ban.Time");
					if (l == 1) {
						target.kickPlayer("§4§lYou were kicked because your:" + "\n" + " You can not use that kind of language"
										+ "\n" + " §f§lA more alert and you will be banned for §3§l" + banTime + " §f§lticks"
										+ "\n" + " §e§lAlert #2");
						getConfig().set(target.getName(), 2);
						this.saveConfig();
						return true;
					}
					// The count is not raised past 2, so each later warning repeats the kick and
					// the timed ban.
					if (l == 2) {
						target.kickPlayer("§4§lYou were kicked and banned because your:" + "\n" + " You can not use that kind of language"
										+ "\n" + " §f§lYou will be banned for §3§l" + banTime + " §f§lticks"
										+ "\n" + " §e§lAlert #3");
						// The ban comes before the unban is scheduled, and target is final so the
						// Runnable can capture it.
						target.setBanned(true);
						getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							@Override
							public void run() {
								// Runs on the main thread banTime ticks after the ban.
								target.setBanned(false);
							}
						}, banTime);
						return true;
					}
				}
			}
		} else {
			// Senders without NoSwear.commands get this message for every alias.
			sender.sendMessage(getConfig().getString("Prefixes.Prefix").replaceAll("&", "§")
					+ getConfig().getString("Messages.No_permission").replaceAll("&", "§"));
		}
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
}
