// Stand-in for the Paper server API.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;
import java.io.File;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.Team;

/**
 * Runs a plugin without a server by firing join and chat events by hand, unlike Paper, where the
 * server itself loads plugins and fires events.
 */
public class Main {
    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("."));
        server.loadPlugin();
        Player player = new Player(server, args[0]);
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(args[0]);
        LegacyComponentSerializer legacy = LegacyComponentSerializer.legacyAmpersand();
        System.out.println(team == null ? "No tab team" : "Tab team " + team.getName() + ": " + legacy.serialize(team.prefix().append(Component.text(args[0]))));
        AsyncChatEvent chat = new AsyncChatEvent(player, Component.text(args[1]));
        server.getPluginManager().callEvent(chat);
        System.out.println(legacy.serialize(chat.renderer().render(player, Component.text(args[0]), chat.message(), player)));
    }
}
