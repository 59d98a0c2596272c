/*
 * Stand-in for the PLDroid player SDK (com.pili.pldroid.player.AVOptions): player options, kept by
 * name.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
