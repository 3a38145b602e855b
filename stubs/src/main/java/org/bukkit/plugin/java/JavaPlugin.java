/*
 * Stand-in for the game server's API (org.bukkit.plugin.java.JavaPlugin): a plug-in's main class, its data
 * folder plugins/<name>/ and its config.yml there.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin implements CommandExecutor {
    private Server server;
    private String name;
    private String version;
    private File file;
    private File configFile;
    private URL bundledConfig;
    private FileConfiguration config;

    /** Called by the server once it has created the main class. */
    public final void init(Server server, Map<String, Object> description, File file, URLClassLoader loader) {
        this.server = server;
        this.name = (String) description.get("name");
        this.version = String.valueOf(description.get("version"));
        this.file = file;
        this.configFile = new File(new File(server.getPluginsFolder(), name), "config.yml");
        this.bundledConfig = loader.findResource("config.yml");
    }

    public void onEnable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public final String getName() {
        return name;
    }

    public final String getVersion() {
        return version;
    }

    public final Server getServer() {
        return server;
    }

    protected final File getFile() {
        return file;
    }

    public PluginCommand getCommand(String name) {
        // Any plug-in's command comes back here, unlike Bukkit's JavaPlugin, which gives null for
        // a command that belongs to another plug-in.
        return server.getCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            config = new FileConfiguration(configFile, bundledConfig);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Copies the bundled config.yml into the data folder when there is none yet. */
    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            configFile.getParentFile().mkdirs();
            try (InputStream in = bundledConfig.openStream()) {
                Files.copy(in, configFile.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
