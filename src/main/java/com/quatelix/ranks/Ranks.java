/*
 * Starts the plug-in: on enable it copies the bundled config if none exists, creates and loads the
 * rank manager, then registers the player listener; getRankManager hands out that manager.
 */
package com.quatelix.ranks;

import com.quatelix.ranks.data.RankManager;
import com.quatelix.ranks.listeners.PlayerListener;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class, named in plugin.yml.
 */
public class Ranks extends JavaPlugin {

    private RankManager rankManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        rankManager = new RankManager(this);
        rankManager.load();
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
    }

    public RankManager getRankManager() {
        return rankManager;
    }
}
