/*
 * Holds one configured rank as a read-only value: the constructor sets every field once and the
 * getters only return them, so a rank never changes after construction.
 */
package com.quatelix.ranks.data;

/**
 * One rank as defined under "ranks:" in config.yml.
 */
public class Rank {

    private final String id;
    private final String displayName;
    private final String prefix;
    private final String tabPrefix;
    private final int priority;

    /**
     * Stores each argument as given, with no null or range checks, so any default must come from
     * the caller.
     */
    public Rank(String id, String displayName, String prefix, String tabPrefix, int priority) {
        this.id = id;
        this.displayName = displayName;
        this.prefix = prefix;
        this.tabPrefix = tabPrefix;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTabPrefix() {
        return tabPrefix;
    }

    public int getPriority() {
        return priority;
    }
}
