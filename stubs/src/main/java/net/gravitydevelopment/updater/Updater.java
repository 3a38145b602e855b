/*
 * Stand-in for the updater library the plug-ins use. It reads the project's released files from a YAML feed
 * that the system property updater.feed points at (a file: or http://localhost address, where {id} stands for
 * the project id): a list of entries with name, gameVersion, releaseType and link, the newest last.
 * NO_DOWNLOAD compares the newest entry's version (what follows " v" in its name) with the plug-in's;
 * NO_VERSION_CHECK downloads the newest file into the server's update folder. No feed: FAIL.
 */
package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Updater {
    public enum UpdateType { NO_DOWNLOAD, NO_VERSION_CHECK }

    public enum UpdateResult { SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL }

    public enum ReleaseType { ALPHA, BETA, RELEASE }

    private UpdateResult result = UpdateResult.FAIL;
    private String latestName;
    private String latestGameVersion;
    private ReleaseType latestType;
    private String latestFileLink;

    public Updater(JavaPlugin plugin, int projectId, File file, UpdateType type, boolean announce) {
        String feed = System.getProperty("updater.feed");
        try (InputStream in = new URL(Objects.requireNonNull(feed, "no updater.feed setting")
                .replace("{id}", String.valueOf(projectId))).openStream()) {
            List<Map<String, Object>> files = new Yaml().load(in);
            Map<String, Object> latest = files.get(files.size() - 1);
            latestName = String.valueOf(latest.get("name"));
            latestGameVersion = String.valueOf(latest.get("gameVersion"));
            latestType = ReleaseType.valueOf(String.valueOf(latest.get("releaseType")).toUpperCase());
            latestFileLink = String.valueOf(latest.get("link"));
            if (type == UpdateType.NO_VERSION_CHECK) {
                File target = new File(plugin.getServer().getUpdateFolder(), file.getName());
                target.getParentFile().mkdirs();
                try (InputStream download = new URL(latestFileLink).openStream()) {
                    Files.copy(download, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                result = UpdateResult.SUCCESS;
                announce(plugin, announce, "downloaded " + latestName + " to " + target);
            } else {
                boolean same = latestName.replaceAll(".* v", "").equals(plugin.getVersion());
                result = same ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE;
                announce(plugin, announce, "newest is " + latestName + ": " + result);
            }
        } catch (Exception e) {
            result = UpdateResult.FAIL;
            announce(plugin, announce, "failed: " + e.getMessage());
        }
    }

    private static void announce(JavaPlugin plugin, boolean announce, String what) {
        if (announce) {
            plugin.getServer().print("[Updater] " + plugin.getName() + ": " + what);
        }
    }

    public UpdateResult getResult() {
        return result;
    }

    public String getLatestName() {
        return latestName;
    }

    public String getLatestGameVersion() {
        return latestGameVersion;
    }

    public ReleaseType getLatestType() {
        return latestType;
    }

    public String getLatestFileLink() {
        return latestFileLink;
    }
}
