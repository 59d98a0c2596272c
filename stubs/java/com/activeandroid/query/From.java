/*
 * Stand-in for ActiveAndroid (com.activeandroid): a SELECT or DELETE on one Model's table, with
 * its WHERE clause (values bound to its "?" marks) and order; execute() runs it.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.util.SQLiteUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * Adds a condition; a second one is joined with AND.
     */
    public From where(String clause) {
        return where(clause, new Object[0]);
    }

    public From where(String clause, Object... args) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        if (args != null) {
            for (Object arg : args) {
                arguments.add(Model.toSqlArgument(arg));
            }
        }
        return this;
    }

    public From and(String clause) {
        return where(clause, new Object[0]);
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    String[] argumentArray() {
        return arguments.toArray(new String[arguments.size()]);
    }

    String selectSql(String limit) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.of(type).getTableName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null && !orderBy.isEmpty()) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    /**
     * A SELECT returns its rows; a DELETE removes them and returns an empty list.
     */
    public <T extends Model> List<T> execute() {
        if (delete) {
            ActiveAndroid.getDatabase().delete(TableInfo.of(type).getTableName(),
                    where.length() > 0 ? where.toString() : null, argumentArray());
            return Collections.emptyList();
        }
        return SQLiteUtils.rawQuery(type, selectSql(null), argumentArray());
    }

    /**
     * The first row, or null when none matches.
     */
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        List<T> rows = SQLiteUtils.rawQuery(type, selectSql("1"), argumentArray());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
