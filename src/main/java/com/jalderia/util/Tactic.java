package com.jalderia.util;

/**
 * A line-up tactic: its id and its formation, e.g. "4-4-2".
 */
public class Tactic {
    public final int id;
    public final String name;

    public Tactic(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
