/*
 * Stand-in for the game server: loads plug-ins from a jar or a classes folder, keeps the players, the ban
 * list, the commands and the ticks, fires the events the plug-ins listen to, and prints what players see.
 */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** Every line printed, in order, for tests to read. */
    public final List<String> log = new ArrayList<>();
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World(this);
    private final CommandSender console = new CommandSender(this, "CONSOLE");
    /** Everyone who ever joined, by lower-case name, so permissions and bans outlive a kick. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> banned = new HashSet<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        console.setOp(true);
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the jar or folder, creates the main class, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(this, description, file, loader);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((name, details) -> {
                Map<String, Object> info = details == null ? Map.of() : details;
                // Only usage and aliases are read from the command's entry, so a permission given
                // there is never checked, unlike Bukkit, which tests it before running the
                // command.
                PluginCommand command = new PluginCommand(plugin, (String) info.getOrDefault("usage", ""));
                // A later plug-in with the same name or alias replaces the earlier command here,
                // and no plugin:name form is kept, unlike Bukkit, where the first one keeps the
                // bare name.
                commands.put(name.toLowerCase(), command);
                for (Object alias : (List<Object>) info.getOrDefault("aliases", List.of())) {
                    commands.put(alias.toString().toLowerCase(), command);
                }
            });
        }
        // The plug-in is enabled at once, as it loads, with no onLoad call, unlike Bukkit, which
        // loads every plug-in first and enables them afterwards.
        plugin.onEnable();
        print("* enabled " + plugin.getName() + " " + plugin.getVersion());
        return plugin;
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    public File getPluginsFolder() {
        return pluginsFolder;
    }

    public File getUpdateFolder() {
        return new File(pluginsFolder, "update");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld() {
        return world;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** An online player by name, case ignored, or null. */
    public Player getPlayer(String name) {
        // Only the exact name matches here, unlike Bukkit's getPlayer, which falls back to a
        // player whose name starts with the given text.
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    /** A player by name, case ignored, online or not; one who never joined is made, so permissions can come first. */
    public Player getOfflinePlayer(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
    }

    public Player join(String name) {
        Player player = getOfflinePlayer(name);
        if (banned.contains(name.toLowerCase())) {
            print("* " + player.getName() + " is banned and may not join");
        } else {
            player.setOnline(true);
            print("* " + player.getName() + " joined");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
        return player;
    }

    public void setBanned(String name, boolean ban) {
        if (ban ? banned.add(name.toLowerCase()) : banned.remove(name.toLowerCase())) {
            print("* " + name + (ban ? " is banned" : " is no longer banned"));
        }
    }

    /**
     * Nothing is returned here, unlike Bukkit's broadcastMessage, which returns how many players
     * it reached.
     */
    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
    }

    /** A line a player typed: a /command goes through the pre-process event, anything else is chat. */
    public void chat(Player player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                dispatchCommand(player, event.getMessage().substring(1));
            }
            return;
        }
        PlayerChatEvent event = new PlayerChatEvent(player, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            broadcastMessage("<" + player.getName() + "> " + event.getMessage());
        }
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while running this command: " + e);
        }
    }

    public void placeSign(Player player, String... lines) {
        SignChangeEvent event = new SignChangeEvent(player, Arrays.copyOf(lines, 4));
        pluginManager.callEvent(event);
        print("* " + player.getName() + (event.isCancelled() ? "'s sign was refused" : " placed a sign"));
    }
}
