/*
 * Checks the NoSwearPlus update notice and the /nsu download against a YAML feed written into the
 * temp folder, with the updater.feed system property pointing at it. startWithFeed writes two
 * entries, newest last; the newest entry's name sets the version compared. join grants a
 * permission before the player joins, so the join-time check sees it, then has them say hi. The
 * property is cleared after each test so it does not carry into the next.
 */
package com.obvenia.choscar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateCheckTest {
    @TempDir
    File folder;
    private Server server;

    private JavaPlugin startWithFeed(String newestName) throws Exception {
        Path download = Files.writeString(folder.toPath().resolve("new.jar"), "the new jar");
        // The {id} placeholder is replaced with the plugin's project id, so the file name must
        // carry that id.
        Files.writeString(folder.toPath().resolve("feed-75976.yml"), "- {name: NoSwearPlus v0.9, gameVersion: '1.7',"
                + " releaseType: beta, link: 'file:old.jar'}\n- name: " + newestName + "\n  gameVersion: '1.8'\n"
                + "  releaseType: release\n  link: '" + download.toUri() + "'\n");
        // The folder URI ends in a slash, so the file name can be appended directly.
        System.setProperty("updater.feed", folder.toURI() + "feed-{id}.yml");
        server = new Server(folder);
        return server.load(new File("target/classes"));
    }

    private List<String> join(String name, String permission) {
        server.log.clear();
        server.getOfflinePlayer(name).addPermission(permission);
        server.join(name).chat("hi");
        // The live log is returned. Each caller compares it before the next call clears it.
        return server.log;
    }

    @AfterEach
    void clearFeed() {
        System.clearProperty("updater.feed");
    }

    @Test
    void newerFileIsAnnouncedToUpdateHoldersWhileCheckUpdateIsOn() throws Exception {
        JavaPlugin plugin = startWithFeed("NoSwearPlus v1.1");
        // The notice shows the name, the release type in upper case, the game version and the
        // link.
        assertEquals(List.of("* Steve joined", "[Steve] §6An update is available: §cNoSwearPlus v1.1, §6a §cRELEASE §6for"
                + " §c1.8 §6available at §c" + folder.toPath().resolve("new.jar").toUri(), "[Steve] <Steve> hi"),
                join("Steve", "NoSwear.update"));
        // Without NoSwear.update, no notice is sent.
        assertEquals(List.of("* Alex joined", "[Steve] <Alex> hi", "[Alex] <Alex> hi"), join("Alex", "none"));
        plugin.getConfig().set("Check_Update", false);
        // With Check_Update off, no notice is sent even to a player with the permission.
        assertEquals(List.of("* Bob joined", "[Steve] <Bob> hi", "[Alex] <Bob> hi", "[Bob] <Bob> hi"), join("Bob", "NoSwear.update"));
    }

    @Test
    void sameVersionOrNoFeedIsNotAnnounced() throws Exception {
        // The text after " v" equals the plugin's version, so the result is NO_UPDATE and nothing
        // is announced.
        startWithFeed("NoSwearPlus v1.0");
        assertEquals(List.of("* Steve joined", "[Steve] <Steve> hi"), join("Steve", "NoSwear.update"));
        // With no feed property the check fails, but joining works as normal.
        System.clearProperty("updater.feed");
        server = new Server(folder);
        server.load(new File("target/classes"));
        assertEquals(List.of("* Steve joined", "[Steve] <Steve> hi"), join("Steve", "NoSwear.update"));
    }

    @Test
    void nsupdateDownloadsTheNewestFileIntoTheUpdateFolder() throws Exception {
        startWithFeed("NoSwearPlus v1.1");
        server.log.clear();
        Player steve = server.join("Steve");
        steve.addPermission("NoSwear.commands");
        steve.chat("/nsu");
        assertTrue(server.log.contains("[Steve] §3§l[§2§lNoSwear§3§l]§e§lUpdating!!"), server.log.toString());
        // The file keeps the plugin file's name. The plugin was loaded from target/classes, so the
        // name is "classes".
        assertEquals("the new jar", Files.readString(folder.toPath().resolve("update/classes")));
    }
}
