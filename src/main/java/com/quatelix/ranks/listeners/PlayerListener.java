package com.quatelix.ranks.listeners;

import com.quatelix.ranks.Ranks;
import com.quatelix.ranks.data.Rank;

import io.papermc.paper.event.player.AsyncChatEvent;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Handles two jobs:
 *   1) Rewriting chat messages so they show the player's rank prefix before the name.
 *   2) Placing each player on a scoreboard team in the tab list so their prefix shows
 *      up next to their name in TAB as well.
 */
public class PlayerListener implements Listener {

    private final Ranks plugin;

    public PlayerListener(Ranks plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // This runs only on join, so a rank change does not update the tab list until it is called
        // again.
        applyTabPrefix(event.getPlayer());
    }

    /**
     * Renders chat with the configured chat-format, filling in the player's
     * rank prefix, name and message.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onChat(AsyncChatEvent event) {
        // LOW priority runs before handlers at NORMAL and above, so those can still replace the
        // renderer.
        Player player = event.getPlayer();
        Rank rank = plugin.getRankManager().getPlayerRank(player.getUniqueId());

        String format = plugin.getConfig().getString("chat-format", "%prefix%%player%&r: %message%");
        String prefix = rank != null ? rank.getPrefix() : "";
        // The message goes back to &-coded text so the whole line can be parsed as one string.
        String legacyMessage = LegacyComponentSerializer.legacyAmpersand().serialize(event.message());

        String rendered = format
                .replace("%prefix%", prefix)
                .replace("%player%", player.getName())
                .replace("%message%", legacyMessage);

        Component result = LegacyComponentSerializer.legacyAmpersand().deserialize(rendered);
        // The component is built once and returned unchanged for every viewer.
        event.renderer((source, sourceDisplayName, msg, viewer) -> result);
    }

    /**
     * Puts the player on a scoreboard team carrying their rank's tab-prefix,
     * so the prefix shows next to the player's name in the tab list.
     */
    public void applyTabPrefix(Player player) {
        if (!plugin.getConfig().getBoolean("tab-list.enabled", true)) {
            return;
        }

        Rank rank = plugin.getRankManager().getPlayerRank(player.getUniqueId());
        if (rank == null) {
            return;
        }

        Scoreboard board = player.getServer().getScoreboardManager().getMainScoreboard();
        String teamName = teamNameFor(rank);

        Team team = board.getTeam(teamName);
        if (team == null) {
            team = board.registerNewTeam(teamName);
        }
        // The prefix is reset every time, so config edits reach a team that already exists.
        team.prefix(LegacyComponentSerializer.legacyAmpersand().deserialize(rank.getTabPrefix()));
        // Entries are player names, and a Bukkit entry can belong to only one team at a time.
        team.addEntry(player.getName());
    }

    /**
     * Builds the team name for a rank. When sorting by priority is enabled, a
     * zero-padded flipped priority number is put in front so higher-priority
     * ranks sort above lower ones.
     */
    private String teamNameFor(Rank rank) {
        boolean sortByPriority = plugin.getConfig().getBoolean("tab-list.sort-by-priority", true);
        // Tab sorts by team name, so priority 10 gives "989", which sorts above priority 0 at
        // "999". Priorities above 999 clamp to "000" and those below 0 to "999".
        String sortKey = sortByPriority
                ? String.format("%03d", Math.min(999, Math.max(0, 999 - rank.getPriority())))
                : "";
        String name = sortKey + rank.getId();

        // Keep team names within 16 characters.
        if (name.length() > 16) {
            // For example, "989" plus a 14-character id gets cut to 16 characters.
            name = name.substring(0, 16);
        }
        return name;
    }
}
