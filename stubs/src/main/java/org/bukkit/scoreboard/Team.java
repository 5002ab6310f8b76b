// Stand-in for the Paper server API.
package org.bukkit.scoreboard;

import net.kyori.adventure.text.Component;

public class Team {
    private final Scoreboard board;
    private final String name;
    /**
     * Null until set; Paper gives an empty component.
     */
    private Component prefix;

    Team(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Component prefix() {
        return prefix;
    }

    public void prefix(Component prefix) {
        this.prefix = prefix;
    }

    public void addEntry(String entry) {
        board.entries.put(entry, this);
    }
}
