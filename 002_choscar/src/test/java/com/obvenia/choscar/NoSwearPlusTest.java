/*
 * Loads NoSwearPlus from target/classes into a server on a temporary folder, with Steve and Alex
 * joined before each test. type clears the log, sends one chat line or command as the given player
 * and returns a copy, so each assertion sees only what that input caused. In the log, "[name]
 * text" is a message delivered to that player and "* ..." is a server event. Config flags are
 * changed in memory between steps, and the expected results show the plugin acting on them at the
 * next event, without a reload.
 */
package com.obvenia.choscar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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

class NoSwearPlusTest {
    /**
     * The prefix as it should appear once the config's & codes become § codes.
     */
    private static final String PREFIX = "§3§l[§2§lNoSwear§3§l] ";
    private static final String WARNING = "[Steve] " + PREFIX + "§cPlease do not swear.";

    @TempDir
    File folder;
    private Server server;
    private JavaPlugin plugin;
    private Player steve;
    private Player alex;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        plugin = server.load(new File("target/classes"));
        steve = server.join("Steve");
        alex = server.join("Alex");
    }

    private List<String> type(Player player, String line) {
        server.log.clear();
        player.chat(line);
        return new ArrayList<>(server.log);
    }

    @Test
    void firstStartCopiesTheBundledConfigOnlyWhenThereIsNone(@TempDir File other) throws Exception {
        // On first start the bundled config is copied byte for byte.
        assertEquals(Files.readString(Path.of("target/classes/config.yml")),
                Files.readString(folder.toPath().resolve("NoSwearPlus/config.yml")));
        Path kept = other.toPath().resolve("NoSwearPlus/config.yml");
        Files.createDirectories(kept.getParent());
        // This config lacks most keys, yet the second load must leave it exactly as written.
        Files.writeString(kept, "Check_Update: false\n");
        new Server(other).load(new File("target/classes"));
        assertEquals("Check_Update: false\n", Files.readString(kept));
    }

    @Test
    void chatFilterCancelsReplacesOrLetsThrough() {
        // Mixed case still matches. With no flags set, the message is cancelled and only the
        // sender gets the warning, so Alex sees nothing.
        assertEquals(List.of(WARNING), type(steve, "what the HeCk"));
        plugin.getConfig().set("Replace_message", true);
        // With Replace_message on, the warning comes first, then a fixed replacement line reaches
        // both players, sender first.
        assertEquals(List.of(WARNING, "[Steve] <Steve> §7I love this server!", "[Alex] <Steve> §7I love this server!"),
                type(steve, "what the heck"));
        plugin.getConfig().set("Replace_message", false);
        plugin.getConfig().set("Beep_word", true);
        assertEquals(List.of(WARNING, "[Steve] <Steve> darn", "[Alex] <Steve> darn"), type(steve, "darn"));
        plugin.getConfig().set("Beep_word", false);
        // NoSwear.ignore skips the filter completely, so no warning is sent.
        steve.addPermission("NoSwear.ignore");
        assertEquals(List.of("[Steve] <Steve> darn", "[Alex] <Steve> darn"), type(steve, "darn"));
    }

    @Test
    void chatFilterPunishesByItsFlagsInOrder() {
        plugin.getConfig().set("Swear_explosion", true);
        plugin.getConfig().set("Swear_kill", true);
        plugin.getConfig().set("Swear_ban", true);
        List<String> log = type(steve, "darn");
        // With all three flags on, the order is: explosion of power 0.1 at the player's spot, then
        // its message, then the warning, the kill and its message, and the ban.
        assertEquals(List.of("* explosion of power 0.1 at 0.0, 64.0, 0.0", "[Steve] §cBoom! No swearing.", WARNING,
                "* Steve's health is set to 0.0", "[Steve] §4§l[§2§lNoSwear§4§l] §cYou were killed for swearing.",
                "* Steve is banned"), log.subList(0, 6));
        // Only the start of the kick text is compared, because the rest runs on over several
        // lines.
        assertTrue(log.get(6).startsWith("* Steve was kicked: §4§lBanned!\n\n§fBanned by: §2NoSwear\n"), log.get(6));
        // The ban is recorded in the config under the player's name.
        assertEquals("Banned", plugin.getConfig().get("Steve"));
        // A banned player who joins is not online.
        assertFalse(server.join("Steve").isOnline());
        server.setBanned("Steve", false);
        server.join("Steve");
        // A warning after the unban writes a count of 1 over the "Banned" value.
        server.dispatchCommand(server.getConsoleSender(), "nsw Steve");
        assertEquals(1, plugin.getConfig().getInt("Steve"));

        plugin.getConfig().set("Swear_explosion", false);
        plugin.getConfig().set("Swear_kill", false);
        plugin.getConfig().set("Swear_ban", false);
        plugin.getConfig().set("Swear_kick", true);
        // With only Swear_kick on, a single kick line is expected.
        assertEquals(List.of("* Alex was kicked: §4§l[§2§lNoSwear§4§l] §cYou were kicked for swearing."), type(alex, "heck"));
    }

    @Test
    void signFilterWarnsOrKicks() {
        // A match on any line of the sign refuses it and warns the placer.
        server.placeSign(steve, "hello", "DARN it");
        assertTrue(server.log.contains("[Steve] " + PREFIX + "§cNo swearing on signs."));
        assertTrue(server.log.contains("* Steve's sign was refused"));
        // Swear_sign switches the sign penalty from a warning to a kick.
        plugin.getConfig().set("Swear_sign", true);
        server.placeSign(alex, "heck");
        assertTrue(server.log.contains("* Alex was kicked: §4§l[§2§lNoSwear§4§l] §cNo swearing on signs."));
    }

    @Test
    void chatOffStopsEveryLineUntilChatOnAndIsSaved() throws Exception {
        steve.addPermission("NoSwear.commands");
        // The off notice is broadcast to every player. Alex's copy is checked because Alex is the
        // last player joined.
        String off = "[Alex]  \n                            §2§lNoSwear\n              §6§lThe chat is now disable\n ";
        assertTrue(type(steve, "/nscoff").contains(off));
        // The mute state is written to the file right away, not only held in memory.
        assertTrue(Files.readString(folder.toPath().resolve("NoSwearPlus/config.yml")).contains("Mute_Chat: true"));
        List<String> muted = type(alex, "hello");
        // While chat is off, Alex's line reaches nobody, and Alex gets the notice again.
        assertTrue(muted.contains(off) && !muted.contains("[Steve] <Alex> hello"));
        assertTrue(type(steve, "/nscon").contains(off.replace("now disable", "now enabled")));
        // After /nscon the same line reaches both players again.
        assertEquals(List.of("[Steve] <Alex> hello", "[Alex] <Alex> hello"), type(alex, "hello"));
        assertTrue(type(steve, "/nscc").contains(off.replace("is now disable", "has been cleared")));
    }

    @Test
    void muteAndUnmuteAnswerMistakes() {
        steve.addPermission("NoSwear.commands");
        String nsm = "[Steve] §3§l[§2§lNoSwear§3§l]";
        // With no argument, /nsm prints its usage. An unknown name gets a not-found line.
        assertEquals(List.of(nsm + " §f§l/nsm <Player>"), type(steve, "/nsm"));
        assertEquals(List.of(nsm + "§c§l Could not find player 'Bob'"), type(steve, "/nsm Bob"));
        // The name matches regardless of case and is echoed as typed.
        assertTrue(type(steve, "/nsm alex").contains("[Alex] §3§l[§2§lNoSwear§3§l] §f§lThe player §e§lalex §f§lhas been muted by §2§lSteve"));
        // Muting someone already muted only reports that they are muted.
        assertEquals(List.of(nsm + " §f§lThat player has been muted"), type(steve, "/nsm Alex"));
        assertTrue(type(alex, "hi").contains("[Alex]  \n                            §2§lNoSwear\n              §6§lYour chat is now disable\n "));
        assertFalse(server.log.contains("[Steve] <Alex> hi"));
        // The console can unmute, and "CONSOLE" is named as the one who did it.
        server.dispatchCommand(server.getConsoleSender(), "nsum ALEX");
        assertTrue(server.log.contains("[Alex] §3§l[§2§lNoSwear§3§l] §f§lThe player §e§lALEX §f§lhas been unmute by §2§lCONSOLE"));
        assertEquals(List.of("[Steve] <Alex> hi", "[Alex] <Alex> hi"), type(alex, "hi"));
        // Unmuting someone who is not muted only reports that they are not muted.
        assertEquals(List.of(nsm + " §f§lThat player has been unmute"), type(steve, "/nsum Alex"));
        server.dispatchCommand(server.getConsoleSender(), "nsm Alex");
        assertTrue(type(alex, "hi").contains("[Alex]  \n                            §2§lNoSwear\n              §6§lYour chat is now disable\n "));
    }

    @Test
    void warnMessagesThenKicksThenBansForWarnBanTime() {
        steve.addPermission("NoSwear.commands");
        assertEquals(List.of("[Steve] §c/nsw <player> <extra message(optional)>"), type(steve, "/nsw"));
        assertEquals(List.of("[Steve] §cCould not find player 'Bob'"), type(steve, "/nsw Bob"));
        // Words after the name are added to the alert as an extra message, and the count is stored
        // under the name.
        assertEquals(List.of("[Alex] §4§lYou can not use that kind of language spam here §e§lAlert #1"),
                type(steve, "/nsw Alex spam here"));
        assertEquals(1, plugin.getConfig().getInt("Alex"));
        // /nsal reports the sender's own count. The expected output starts with the no-permission
        // line and still lists 1 alert.
        assertEquals(List.of("[Alex] " + PREFIX + "§cYou do not have permission.",
                "[Alex] §3§l[§2§lNoSwear§3§l]§3§lHi, §e§lAlex §3§lyou have §e§l1 §3§lalerts"), type(alex, "/nsal"));
        assertEquals(List.of("* Alex was kicked: §4§lYou were kicked because of your language \n"
                + "§fOne more alert and you will be banned\n§ffor §3§l1200 §fticks\n§e§lAlert #2"), type(steve, "/nsw Alex"));
        server.join("Alex");
        // Alex rejoins first so the third alert can kick and ban in one step.
        assertEquals(List.of("* Alex was kicked: §4§lYou were kicked and banned because of your language \n"
                + "§fYou are banned\n§ffor §3§l1200 §fticks\n§e§lAlert #3", "* Alex is banned"), type(steve, "/nsw Alex"));
        // After 1199 ticks the ban still holds. One more tick, the 1200th, lifts it.
        server.getScheduler().tick(1199);
        assertFalse(server.join("Alex").isOnline());
        server.getScheduler().tick(1);
        assertTrue(server.log.contains("* Alex is no longer banned"));
        assertTrue(server.join("Alex").isOnline());
    }

    @Test
    void addedAndHandEditedWordsAreFiltered() throws Exception {
        steve.addPermission("NoSwear.commands");
        // /nsa adds a word to the list, which takes effect at once and matches regardless of case.
        assertEquals(List.of("[Steve] §3§l[§2§lNoSwear§3§l]§e§lWord added successfully"), type(steve, "/nsa bother"));
        assertTrue(type(alex, "oh Bother").contains("[Alex] " + PREFIX + "§cPlease do not swear."));
        Path config = folder.toPath().resolve("NoSwearPlus/config.yml");
        // The added word is saved to the file as a list entry.
        assertTrue(Files.readString(config).contains("- bother"));
        Files.writeString(config, Files.readString(config).replace("- bother", "- bother\n- blimey"));
        // /nsr reloads the file, so the word added by hand is filtered next.
        assertEquals(List.of("[Steve] " + PREFIX + "§aConfig reloaded."), type(steve, "/nsr"));
        assertTrue(type(alex, "blimey").contains("[Alex] " + PREFIX + "§cPlease do not swear."));
    }

    @Test
    void helpAndCreditBoxesNeedTheCommandsPermission() {
        // /nsh without NoSwear.commands gets only the no-permission line.
        assertEquals(List.of("[Steve] " + PREFIX + "§cYou do not have permission."), type(steve, "/nsh"));
        steve.addPermission("NoSwear.commands");
        assertTrue(type(steve, "/nshelp").get(1).contains("Help"));
        // The credit box's fourth line carries the author heading.
        assertTrue(type(steve, "/NoSwear").get(3).contains("Plugin Created By"));
    }
}
