/*
 * Stand-in for ActiveAndroid (com.activeandroid): the start of an UPDATE of one Model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> table) {
        type = table;
    }

    public Set set(String set) {
        return new Set(type, set, new Object[0]);
    }

    /**
     * The SET part, e.g. "updateTime = ?", with values for its "?" marks.
     */
    public Set set(String set, Object... args) {
        return new Set(type, set, args);
    }
}
