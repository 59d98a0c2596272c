/*
 * Stand-in for ActiveAndroid (com.activeandroid): an UPDATE with its SET and WHERE parts, values
 * bound to their "?" marks; execute() runs it.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private final List<Object> arguments = new ArrayList<>();
    private String where;

    Set(Class<? extends Model> type, String set, Object[] args) {
        this.type = type;
        this.set = set;
        addArguments(args);
    }

    private void addArguments(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                arguments.add(arg instanceof Number || arg instanceof byte[] ? arg : Model.toSqlArgument(arg));
            }
        }
    }

    public Set where(String where) {
        return where(where, new Object[0]);
    }

    public Set where(String where, Object... args) {
        // A later where() replaces the clause but appends its arguments after the earlier ones;
        // ActiveAndroid clears the previous WHERE arguments.
        this.where = where;
        addArguments(args);
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(TableInfo.of(type).getTableName())
                .append(" SET ").append(set);
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where);
        }
        ActiveAndroid.getDatabase().execSQL(sql.toString(), arguments.toArray());
    }
}
