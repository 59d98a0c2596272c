/*
 * Stand-in for ActiveAndroid (com.activeandroid): what is known of one Model class: its table and
 * the fields stored in it. The table is created the first time the class is used.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TableInfo {

    /** The id column every table has. */
    public static final String ID_NAME = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();

    private final String tableName;
    /** Column name -> field, in declaration order, superclass fields first. */
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private final Map<String, Boolean> indexed = new LinkedHashMap<>();
    private boolean created;

    private TableInfo(Class<? extends Model> type) {
        String name = null;
        for (Class<?> c = type; c != null && c != Model.class && name == null; c = c.getSuperclass()) {
            Table table = c.getAnnotation(Table.class);
            if (table != null) {
                name = table.name();
            }
        }
        tableName = name != null ? name : type.getSimpleName();
        addColumns(type);
    }

    private void addColumns(Class<?> c) {
        if (c == null || c == Model.class || c == Object.class) {
            return;
        }
        addColumns(c.getSuperclass());
        for (Field field : c.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            String name = column.name().isEmpty() ? field.getName() : column.name();
            columns.put(name, field);
            indexed.put(name, column.index());
        }
    }

    /**
     * The info of a Model class, its table created in the database if it is not there yet.
     */
    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        // Tables are made one at a time, the first time of() sees a class; ActiveAndroid instead
        // creates the tables of all its model classes when the database itself is first created.
        if (!info.created) {
            info.create(ActiveAndroid.getDatabase());
        }
        return info;
    }

    public String getTableName() {
        return tableName;
    }

    public Map<String, Field> getColumns() {
        return columns;
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName).append(" (").append(ID_NAME).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Map.Entry<String, Field> entry : columns.entrySet()) {
            sql.append(", ").append(entry.getKey()).append(' ').append(sqlType(entry.getValue().getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        for (Map.Entry<String, Boolean> entry : indexed.entrySet()) {
            if (entry.getValue()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS index_" + tableName + "_" + entry.getKey()
                        + " ON " + tableName + " (" + entry.getKey() + ")");
            }
        }
        created = true;
    }

    static String sqlType(Class<?> type) {
        if (type == String.class || type.isEnum() || type == Character.class || type == char.class) {
            return "TEXT";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }
}
