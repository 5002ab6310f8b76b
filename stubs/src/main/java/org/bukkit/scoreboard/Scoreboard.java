// Stand-in for the Paper server API.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, Team> teams = new HashMap<>();
    final Map<String, Team> entries = new HashMap<>();

    public Team getTeam(String name) {
        return teams.get(name);
    }

    /**
     * Replaces a same-named team; Bukkit throws IllegalArgumentException instead.
     */
    public Team registerNewTeam(String name) {
        Team team = new Team(this, name);
        teams.put(name, team);
        return team;
    }

    public Team getEntryTeam(String entry) {
        return entries.get(entry);
    }
}
