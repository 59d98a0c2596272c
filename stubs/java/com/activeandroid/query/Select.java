/*
 * Stand-in for ActiveAndroid (com.activeandroid): the start of a SELECT of whole rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public Select() {
    }

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
