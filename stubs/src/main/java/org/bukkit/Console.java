/*
 * Stand-in for the game server's console start: plays the host's part. It enables every plug-in jar in
 * plugins/ and then reads lines from standard input until its end, one action a line (see the README).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.entity.Player;

/**
 * Each line from standard input names a test action rather than a command, unlike a real server
 * console; only a "console" line passes its text to the server as a command.
 */
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        File[] jars = server.getPluginsFolder().listFiles((folder, name) -> name.endsWith(".jar"));
        Arrays.sort(jars);
        for (File jar : jars) {
            server.load(jar);
        }
        System.out.println("? lines: join NAME | perm NAME PERMISSION | op NAME | chat NAME TEXT-or-/COMMAND"
                + " | sign NAME L1|L2|L3|L4 | console COMMAND | tick N");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            String[] parts = rest.split(" ", 2);
            try {
                switch (words[0]) {
                    case "" -> { }
                    case "join" -> server.join(parts[0]);
                    case "console" -> server.dispatchCommand(server.getConsoleSender(), rest);
                    // Ticks pass only when a "tick" line asks for them, unlike a real server,
                    // which runs about twenty ticks a second on its own.
                    case "tick" -> server.getScheduler().tick(Long.parseLong(rest));
                    case "op" -> server.getOfflinePlayer(parts[0]).setOp(true);
                    case "perm" -> server.getOfflinePlayer(parts[0]).addPermission(parts[1]);
                    case "chat", "sign" -> {
                        Player player = server.getPlayer(parts[0]);
                        if (player == null) {
                            System.out.println("? " + parts[0] + " is not online");
                        } else if (words[0].equals("chat")) {
                            player.chat(parts[1]);
                        } else {
                            server.placeSign(player, parts[1].split("\\|", 4));
                        }
                    }
                    default -> System.out.println("? unknown line: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("? could not do that line: " + e);
            }
        }
    }
}
