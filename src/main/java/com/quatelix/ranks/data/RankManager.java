package com.quatelix.ranks.data;

import com.quatelix.ranks.Ranks;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Keeps track of every defined rank plus which rank each player currently has.
 * Ranks are defined under "ranks:" in config.yml; assignments live in a
 * separate player-ranks.properties file keyed by player UUID.
 */
public class RankManager {

    private final Ranks plugin;
    /**
     * Keys are lower-cased rank ids in config order, so every lookup has to lower-case its id
     * first.
     */
    private final Map<String, Rank> ranks = new LinkedHashMap<>();
    /**
     * Values are kept as read from the file, so their case may vary; getRank lower-cases them on
     * lookup.
     */
    private final Map<UUID, String> playerRanks = new LinkedHashMap<>();
    private String defaultRankId;
    private File assignmentsFile;

    public RankManager(Ranks plugin) {
        this.plugin = plugin;
    }

    /**
     * This must run before saveAssignments or setPlayerRank, because loadAssignments is what sets
     * assignmentsFile.
     */
    public void load() {
        loadRanks();
        loadAssignments();
    }

    private void loadRanks() {
        ranks.clear();
        FileConfiguration config = plugin.getConfig();
        // If no rank has this id, getDefaultRank returns null.
        defaultRankId = config.getString("default-rank", "default");

        ConfigurationSection section = config.getConfigurationSection("ranks");
        // With no section the map stays empty, so every rank lookup returns null.
        if (section == null) {
            plugin.getLogger().warning("No 'ranks' section found in config.yml.");
            return;
        }

        for (String id : section.getKeys(false)) {
            ConfigurationSection rankSection = section.getConfigurationSection(id);
            // Keys that hold a plain value instead of a section are skipped.
            if (rankSection == null) {
                continue;
            }
            Rank rank = new Rank(
                    id,
                    rankSection.getString("display-name", id),
                    rankSection.getString("prefix", ""),
                    rankSection.getString("tab-prefix", ""),
                    rankSection.getInt("priority", 0)
            );
            // The Rank keeps the id's original case. Two ids that differ only in case share a key,
            // and the later one replaces the earlier.
            ranks.put(id.toLowerCase(Locale.ROOT), rank);
        }
    }

    private void loadAssignments() {
        playerRanks.clear();
        assignmentsFile = new File(plugin.getDataFolder(), "player-ranks.properties");
        // The file only appears after the first save; until then nobody has an assignment.
        if (!assignmentsFile.exists()) {
            return;
        }

        Properties props = new Properties();
        try (FileReader reader = new FileReader(assignmentsFile)) {
            props.load(reader);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not read player-ranks.properties: " + e.getMessage());
            // Moved aside, so the next save does not overwrite it.
            assignmentsFile.renameTo(new File(assignmentsFile + ".bak"));
            return;
        }

        for (String key : props.stringPropertyNames()) {
            try {
                UUID uuid = UUID.fromString(key);
                playerRanks.put(uuid, props.getProperty(key));
            } catch (IllegalArgumentException ignored) {
                // Skip any line that isn't a valid UUID key.
            }
        }
    }

    public void saveAssignments() {
        Properties props = new Properties();
        // Every save rewrites the whole file from the map.
        playerRanks.forEach((uuid, rankId) -> props.setProperty(uuid.toString(), rankId));
        try (FileWriter writer = new FileWriter(assignmentsFile)) {
            props.store(writer, "Player UUID -> rank id");
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save player-ranks.properties: " + e.getMessage());
        }
    }

    public Rank getRank(String id) {
        return id == null ? null : ranks.get(id.toLowerCase(Locale.ROOT));
    }

    public Rank getDefaultRank() {
        return ranks.get(defaultRankId.toLowerCase(Locale.ROOT));
    }

    public Rank getPlayerRank(UUID uuid) {
        String rankId = playerRanks.get(uuid);
        Rank rank = rankId != null ? getRank(rankId) : null;
        // An unknown or deleted rank id falls back to the default rank, which may itself be null.
        return rank != null ? rank : getDefaultRank();
    }

    public void setPlayerRank(UUID uuid, String rankId) {
        // Whether the rank exists is not checked here; getPlayerRank falls back to the default if
        // it does not.
        playerRanks.put(uuid, rankId.toLowerCase(Locale.ROOT));
        saveAssignments();
    }

    public void removePlayerRank(UUID uuid) {
        playerRanks.remove(uuid);
        saveAssignments();
    }

    public Map<String, Rank> getRanks() {
        return ranks;
    }

    /**
     * Creates a brand-new rank with sensible default values and saves it to config.yml.
     */
    public void createRank(String id, String displayName) {
        FileConfiguration config = plugin.getConfig();
        String idLower = id.toLowerCase(Locale.ROOT);
        String path = "ranks." + (ranks.containsKey(idLower) ? ranks.get(idLower).getId() : idLower);

        // An existing rank with the same id is overwritten. For example, displayName "Mod" gives
        // the prefix "&7[Mod] &r".
        config.set(path + ".display-name", displayName);
        config.set(path + ".prefix", "&7[" + displayName + "] &r");
        config.set(path + ".tab-prefix", "&7");
        config.set(path + ".priority", 0);
        plugin.saveConfig();

        // Reload so the new rank shows up immediately.
        loadRanks();
    }

    /**
     * Deletes a rank and wipes any player assignments that were pointing at it.
     * Returns false if the rank didn't exist to begin with.
     */
    public boolean deleteRank(String id) {
        FileConfiguration config = plugin.getConfig();
        String idLower = id.toLowerCase(Locale.ROOT);
        if (!ranks.containsKey(idLower)) {
            return false;
        }

        config.set("ranks." + ranks.get(idLower).getId(), null);
        plugin.saveConfig();
        loadRanks();

        // Clean up any players that still reference the removed rank.
        playerRanks.entrySet().removeIf(entry -> entry.getValue().equalsIgnoreCase(idLower));
        saveAssignments();
        return true;
    }
}
