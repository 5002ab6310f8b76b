// Stand-in for the Paper server API.
package org.bukkit.entity;

import java.util.UUID;
import net.kyori.adventure.audience.Audience;
import org.bukkit.Server;

public class Player implements Audience {
    private final Server server;
    private final String name;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    /**
     * Hashes only the bare name here, unlike Paper, whose offline UUIDs hash "OfflinePlayer:" plus
     * the name.
     */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }
}
