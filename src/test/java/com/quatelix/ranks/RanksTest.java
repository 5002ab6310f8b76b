/*
 * Runs the plug-in on the stub server inside a temporary folder: start writes an optional config,
 * loads the plug-in and returns its rank manager, and the helpers fire join and chat events on the
 * newest server. Restart tests reuse the folder and work because stub UUIDs depend on the name
 * only.
 */
package com.quatelix.ranks;

import static org.junit.jupiter.api.Assertions.*;

import com.quatelix.ranks.data.RankManager;
import io.papermc.paper.event.player.AsyncChatEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Team;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RanksTest {
    /**
     * The rank keys differ in case (member, Admin); member sets no priority, so the team-name
     * tests expect 0 for it and 10 for Admin.
     */
    static final String RANKS = """
            default-rank: member
            chat-format: '<%prefix%%player%> %message%'
            ranks:
              member: {prefix: '&7[M] ', tab-prefix: '&7'}
              Admin: {prefix: '&c[A] ', tab-prefix: '&c', priority: 10}
            """;
    @TempDir
    Path dir;
    Path data;
    Server server;

    /**
     * When config is null no file is written, so the plug-in keeps the config.yml already in the
     * folder or, on a first start, copies the bundled default.
     */
    RankManager start(String config) throws Exception {
        data = Files.createDirectories(dir.resolve("plugins/Ranks"));
        if (config != null) {
            Files.writeString(data.resolve("config.yml"), config);
        }
        server = new Server(dir.toFile());
        return ((Ranks) server.loadPlugin()).getRankManager();
    }

    UUID uuid(String name) {
        return new Player(server, name).getUniqueId();
    }

    /**
     * Returns null when the listener put the name on no team.
     */
    Team join(String name) throws Exception {
        server.getPluginManager().callEvent(new PlayerJoinEvent(new Player(server, name)));
        return server.getScoreboardManager().getMainScoreboard().getEntryTeam(name);
    }

    Component chat(String name) throws Exception {
        Player player = new Player(server, name);
        AsyncChatEvent event = new AsyncChatEvent(player, Component.text("hi"));
        server.getPluginManager().callEvent(event);
        return event.renderer().render(player, Component.text(name), event.message(), player);
    }

    /**
     * Parses & colour codes so expected strings compare equal to rendered components.
     */
    static Component legacy(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }

    @Test
    void startWritesDefaultConfigAndRegistersListener() throws Exception {
        assertEquals("default", start(null).getDefaultRank().getId());
        assertEquals("999default", join("Alice").getName());
    }

    @Test
    void configWithoutRanksFindsNoRank() throws Exception {
        // With no ranks defined even the default rank is missing, so Alice has no rank and no
        // team, and chat uses a plain name-colon line.
        assertNull(start("default-rank: member\n").getPlayerRank(uuid("Alice")));
        assertNull(join("Alice"));
        assertEquals(legacy("Alice&r: hi"), chat("Alice"));
    }

    @Test
    void chatShowsRankPrefix() throws Exception {
        // Assigning with ADMIN still finds the rank keyed Admin; Bob has no assignment and gets
        // the default member prefix.
        start(RANKS).setPlayerRank(uuid("Alice"), "ADMIN");
        assertEquals(legacy("<&c[A] Alice> hi"), chat("Alice"));
        assertEquals(legacy("<&7[M] Bob> hi"), chat("Bob"));
    }

    @Test
    void joinPutsPlayerOnRankTeam() throws Exception {
        start(RANKS).setPlayerRank(uuid("Alice"), "admin");
        // Expected team names are 999 minus the priority ahead of the id: 10 gives 989Admin and 0
        // gives 999member.
        assertEquals("989Admin", join("Alice").getName());
        assertEquals(legacy("&c"), join("Alice").prefix());
        assertEquals("999member", join("Bob").getName());
    }

    @Test
    void teamNamesAndTabListSettings() throws Exception {
        start("default-rank: low\nranks: {low: {priority: -1}, a-very-long-rank-id: {priority: 1000}}\n")
                .setPlayerRank(uuid("Bob"), "a-very-long-rank-id");
        // Priority -1 would give 1000, held at 999; priority 1000 would give -1, held at 000, and
        // that name is cut to 16 characters.
        assertEquals("999low", join("Alice").getName());
        assertEquals("000a-very-long-r", join("Bob").getName());
        // With sorting off the team name is the bare id; with the tab list off no team is used.
        start(RANKS + "tab-list: {sort-by-priority: false}\n");
        assertEquals("member", join("Alice").getName());
        start(RANKS + "tab-list: {enabled: false}\n");
        assertNull(join("Alice"));
    }

    @Test
    void assignmentsAreKeptAcrossStarts() throws Exception {
        RankManager ranks = start(RANKS);
        ranks.setPlayerRank(uuid("Alice"), "Admin");
        ranks.setPlayerRank(uuid("Bob"), "admin");
        ranks.removePlayerRank(uuid("Bob"));
        // Appends a line whose key is not a UUID; the next start must still load the other lines.
        Files.writeString(data.resolve("player-ranks.properties"), "x=admin\n", StandardOpenOption.APPEND);
        ranks = start(null);
        assertEquals("Admin", ranks.getPlayerRank(uuid("Alice")).getId());
        assertEquals("member", ranks.getPlayerRank(uuid("Bob")).getId());
    }

    @Test
    void lookups() throws Exception {
        RankManager ranks = start(RANKS + "  ADMIN: {}\n");
        // Keys are stored lower-case and the later ADMIN entry replaces Admin, keeping its own id
        // case.
        assertEquals("[member, admin]", ranks.getRanks().keySet().toString());
        assertEquals("ADMIN", ranks.getRank("aDmIn").getId());
        assertNull(ranks.getRank(null));
        assertNull(ranks.getRank("ghost"));
        ranks.setPlayerRank(uuid("Alice"), "ghost");
        // An assignment to an unknown rank falls back to the default rank.
        assertEquals("member", ranks.getPlayerRank(uuid("Alice")).getId());
    }

    @Test
    void createdRankIsSavedAndUsable() throws Exception {
        RankManager ranks = start(RANKS);
        ranks.createRank("Mod", "Moderator");
        assertEquals("Moderator", ranks.getRank("MOD").getDisplayName());
        var mod = start(null).getRank("mod");
        // The created rank is saved with a prefix built from the display name, tab prefix &7 and
        // priority 0.
        assertEquals(List.of("&7[Moderator] &r", "&7", 0), List.of(mod.getPrefix(), mod.getTabPrefix(), mod.getPriority()));
    }

    @Test
    void deleteRemovesRankAndAssignments() throws Exception {
        RankManager ranks = start(RANKS);
        ranks.setPlayerRank(uuid("Alice"), "admin");
        ranks.createRank("admin", "A");
        assertTrue(ranks.deleteRank("admin"));
        assertFalse(ranks.deleteRank("admin"));
        assertNull(start(null).getRank("admin"));
        // Deleting the rank also drops Alice's assignment from the saved file.
        assertFalse(Files.readString(data.resolve("player-ranks.properties")).contains("admin"));
    }
}
