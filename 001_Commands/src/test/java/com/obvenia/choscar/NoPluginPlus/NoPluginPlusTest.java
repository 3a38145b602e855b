/*
 * Loads NoPluginPlus into a server built on a temporary folder, joins one player Steve, and checks
 * the lines the server logs. @BeforeEach reloads the plugin for each test, so onEnable has already
 * written the config defaults before any test body runs. type clears the log, sends one line as
 * Steve and returns a copy, so each assertion sees only that line's output. The expected strings
 * use § codes, the form the plugin turns the config's & codes into.
 */
package com.obvenia.choscar.NoPluginPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoPluginPlusTest {
    /**
     * Matches CommandBlocker's fixed prefix. NO_PERMISSION expects the config's Prefix, once
     * converted, to equal the same text.
     */
    private static final String PREFIX = "§6§l[§e§lNoPluginPlus§6§l] ";
    private static final List<String> BLOCKED = List.of("[Steve] " + PREFIX + "§cYou can not use that command.");
    /**
     * The line expected when the blocker lets a command through and nothing else answers it.
     */
    private static final List<String> PASSED = List.of("[Steve] Unknown command.");
    private static final List<String> NO_PERMISSION = List.of("[Steve] " + PREFIX + "§cYou do not have permission to do that.");

    @TempDir
    File folder;
    private Server server;
    private JavaPlugin plugin;
    private Player steve;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.load(new File("target/classes"));
        steve = server.join("Steve");
    }

    /**
     * A copy is returned because the next call clears the live log.
     */
    private List<String> type(String line) {
        server.log.clear();
        steve.chat(line);
        return new ArrayList<>(server.log);
    }

    @Test
    void firstStartWritesTheDefaults() throws Exception {
        // The data folder is named after the plugin, so this is where copyDefaults and saveConfig
        // write.
        String config = Files.readString(folder.toPath().resolve("NoPluginPlus/config.yml"));
        assertTrue(config.contains("Plugin_Block: true"), config);
        assertTrue(config.contains("No_Access: '&cYou can not use that command.'"), config);
    }

    @Test
    void blockerStopsEachCommandUnlessItsPermissionIsHeld() {
        // Mixed case checks that matching ignores case, and each alias of the three toggles is
        // covered.
        for (String line : List.of("/plugins", "/PL", "/help", "/?", "/Version", "/ver", "/About")) {
            assertEquals(BLOCKED, type(line), line);
        }
        // The permission lifts only the plugins check, so /help stays blocked. "/plugins extra"
        // passes because the blocker compares the whole message.
        steve.addPermission("NoPlugin.plugins");
        assertEquals(PASSED, type("/pl"));
        assertEquals(BLOCKED, type("/help"));
        assertEquals(PASSED, type("/plugins extra"));
    }

    @Test
    void blockerLetsACommandPassWhileItsToggleIsOff() {
        // No reload is needed, because the listener reads the config on every event.
        plugin.getConfig().set("Help_Block", false);
        assertEquals(PASSED, type("/help"));
        assertEquals(BLOCKED, type("/version"));
    }

    @Test
    void subcommandsAnswerHoldersOfTheCommandsPermission() {
        // Without NoPlugin.commands, onCommand sends the noperm text and returns false, and the
        // server then adds the usage line.
        assertEquals(List.of(NO_PERMISSION.get(0), "[Steve] /NoPlugin <help|version|reload>"), type("/NoPlugin version"));
        steve.addPermission("NoPlugin.commands");
        assertEquals(List.of("[Steve] " + PREFIX + "§9Version: 1.0.0"), type("/nopl version"));
        // Index 1 skips the blank first line of the help box.
        assertTrue(type("/NoPlugin help").get(1).contains("Help"));
        // No arguments and two arguments both fall into the subcommand list, with "Incorrect
        // Command" after the prefix line.
        assertEquals("[Steve] Incorrect Command", type("/nopl").get(1));
        assertEquals("[Steve] Incorrect Command", type("/nopl help version").get(1));
        // An unknown subcommand reaches the final return false, so only the usage line appears,
        // here shown with the alias typed.
        assertEquals(List.of("[Steve] /nopl <help|version|reload>"), type("/nopl foo"));
        // Reload checks a second permission that Steve lacks.
        assertEquals(NO_PERMISSION, type("/nopl reload"));
        server.log.clear();
        // The console is expected to pass both permission checks.
        server.dispatchCommand(server.getConsoleSender(), "nopl reload");
        assertEquals(List.of("[CONSOLE] " + PREFIX + "§2§lConfig Reloaded!!"), server.log);
    }

    @Test
    void reloadReadsTheEditedConfigForTheBlocker() throws Exception {
        steve.addPermission("NoPlugin.commands");
        steve.addPermission("NoPlugin.reload");
        Path config = folder.toPath().resolve("NoPluginPlus/config.yml");
        // Only the sentence is replaced, so the &c before it stays and shows as §c below.
        Files.writeString(config, Files.readString(config).replace("You can not use that command.", "Not here."));
        assertEquals(List.of("[Steve] " + PREFIX + "§2§lConfig Reloaded!!"), type("/nopl reload"));
        // After reload, the next blocked command uses the edited No_Access text.
        assertEquals(List.of("[Steve] " + PREFIX + "§cNot here."), type("/pl"));
    }
}
