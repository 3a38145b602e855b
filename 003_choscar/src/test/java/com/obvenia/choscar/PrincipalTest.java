/*
 * Loads the NoSwear plugin, whose data folder is NoSwear, after first writing a config that holds
 * only Prefix. Enabling must then add the other defaults around that value. say clears the log,
 * chats as Steve and returns a copy, so each assertion sees only that line's effect. The tests
 * cover config defaults, the chat filter's three modes, the bypass permission, and the explosion
 * and kick penalties.
 */
package com.obvenia.choscar;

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

class PrincipalTest {
    private static final String WARNING = "[Steve] §3§l[§2§lNoSwear§3§l] §cPlease do not swear.";

    @TempDir
    File folder;
    private Server server;
    private JavaPlugin plugin;
    private Player steve;

    @BeforeEach
    void start() throws Exception {
        Path config = folder.toPath().resolve("NoSwear/config.yml");
        Files.createDirectories(config.getParent());
        // Only Prefix is written, so every other key must come from the defaults.
        Files.writeString(config, "Prefix: '&3&l[&2&lNoSwear&3&l] '\n");
        server = new Server(folder);
        plugin = server.load(new File("target/classes"));
        steve = server.join("Steve");
    }

    private List<String> say(String line) {
        server.log.clear();
        steve.chat(line);
        return new ArrayList<>(server.log);
    }

    @Test
    void enableCopiesTheDefaultsKeepingTheValuesThere() throws Exception {
        String config = Files.readString(folder.toPath().resolve("NoSwear/config.yml"));
        // The existing Prefix stays first. The defaults follow, starting with the Words list,
        // whose first entry is darn.
        assertTrue(config.startsWith("Prefix: '&3&l[&2&lNoSwear&3&l] '\nWords:\n- darn\n"), config);
        assertTrue(config.contains("Message_swear: '&cPlease do not swear.'"), config);
    }

    @Test
    void chatFilterBeepsReplacesOrCancels() {
        // A line with no listed word passes unchanged and sends no warning.
        assertEquals(List.of("[Steve] <Steve> Hello there"), say("Hello there"));
        assertEquals(List.of(WARNING), say("What the HECK"));
        plugin.getConfig().set("Beep_word", true);
        // Beep_word swaps the matched word for four asterisks, whatever its case, after the
        // warning.
        assertEquals(List.of(WARNING, "[Steve] <Steve> What the ****"), say("What the HECK"));
        plugin.getConfig().set("Replace_message", true);
        // Replace_message, added on top, replaces the whole line with the asterisks.
        assertEquals(List.of(WARNING, "[Steve] <Steve> ****"), say("What the HECK"));
        steve.addPermission("NoSwear.ignore");
        // NoSwear.ignore lets the original line through with no warning.
        assertEquals(List.of("[Steve] <Steve> What the HECK"), say("What the HECK"));
    }

    @Test
    void chatFilterExplodesAndKicks() {
        plugin.getConfig().set("Swear_explosion", true);
        plugin.getConfig().set("Swear_kick", true);
        // The explosion comes first, then the kick. No warning line is expected between them.
        assertEquals(List.of("* explosion of power 0.1 at 0.0, 64.0, 0.0",
                "* Steve was kicked: §4§l[§2§lNoSwear§4§l] §cYou were kicked for swearing."), say("darn"));
    }
}
