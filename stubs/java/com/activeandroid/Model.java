/*
 * Stand-in for ActiveAndroid (com.activeandroid): a row of a table. Subclasses mark their stored
 * fields with @Column; save() inserts or updates the row, delete() removes it, load() reads one
 * back by id.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.util.SQLiteUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /** Restores the id of a row read back from a serialised copy. */
    public final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the row, or updates it when it has an id already; returns the id.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> entry : info.getColumns().entrySet()) {
            putValue(values, entry.getKey(), readField(entry.getValue()));
        }
        // A row that has an id is updated first and is inserted with that same id only if no row
        // matched; ActiveAndroid itself updates without this insert fallback.
        if (mId != null) {
            int rows = ActiveAndroid.getDatabase().update(info.getTableName(), values,
                    TableInfo.ID_NAME + "=?", new String[]{String.valueOf(mId)});
            if (rows > 0) {
                return mId;
            }
            values.put(TableInfo.ID_NAME, mId);
        }
        // A failed insert (-1) leaves the id as it was, whereas ActiveAndroid stores the insert
        // result as the id; this save() also sends no ContentResolver change notification, unlike
        // ActiveAndroid.
        long id = ActiveAndroid.getDatabase().insert(info.getTableName(), null, values);
        if (id != -1) {
            mId = id;
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            delete(getClass(), mId);
            mId = null;
        }
    }

    public static void delete(Class<? extends Model> type, long id) {
        TableInfo info = TableInfo.of(type);
        ActiveAndroid.getDatabase().delete(info.getTableName(), TableInfo.ID_NAME + "=?",
                new String[]{String.valueOf(id)});
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        TableInfo info = TableInfo.of(type);
        // Each call builds a new object from the row; ActiveAndroid first looks the id up in its
        // entity cache and can hand back the instance it already holds.
        List<T> rows = SQLiteUtils.rawQuery(type, "SELECT * FROM " + info.getTableName() + " WHERE "
                + TableInfo.ID_NAME + "=? LIMIT 1", new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Fills the id and the columns from the current row of {@code cursor}.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.of(getClass());
        int idIndex = cursor.getColumnIndex(TableInfo.ID_NAME);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        for (Map.Entry<String, Field> entry : info.getColumns().entrySet()) {
            int index = cursor.getColumnIndex(entry.getKey());
            if (index < 0) {
                continue;
            }
            Field field = entry.getValue();
            try {
                field.set(this, readColumn(cursor, index, field.getType()));
            } catch (IllegalAccessException | IllegalArgumentException e) {
                throw new IllegalStateException("Cannot set " + field, e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object readColumn(Cursor cursor, int index, Class<?> type) {
        boolean isNull = cursor.isNull(index);
        if (type.isPrimitive()) {
            if (type == boolean.class) {
                return !isNull && cursor.getInt(index) != 0;
            } else if (type == int.class) {
                return isNull ? 0 : cursor.getInt(index);
            } else if (type == long.class) {
                return isNull ? 0L : cursor.getLong(index);
            } else if (type == short.class) {
                return isNull ? (short) 0 : cursor.getShort(index);
            } else if (type == byte.class) {
                return isNull ? (byte) 0 : (byte) cursor.getInt(index);
            } else if (type == float.class) {
                return isNull ? 0f : cursor.getFloat(index);
            } else if (type == double.class) {
                return isNull ? 0d : cursor.getDouble(index);
            } else {
                return isNull ? (char) 0 : cursor.getString(index).charAt(0);
            }
        }
        if (isNull) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == Long.class) {
            return cursor.getLong(index);
        } else if (type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Short.class) {
            return cursor.getShort(index);
        } else if (type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Character.class) {
            return cursor.getString(index).charAt(0);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, cursor.getString(index));
        } else if (Model.class.isAssignableFrom(type)) {
            return load((Class<? extends Model>) type, cursor.getLong(index));
        }
        return cursor.getString(index);
    }

    Object readField(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + field, e);
        }
    }

    /**
     * Puts a field value or a query argument into {@code values} in its stored form.
     */
    static void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Enum) {
            values.put(key, ((Enum<?>) value).name());
        } else if (value instanceof Model) {
            values.put(key, ((Model) value).getId());
        } else {
            values.put(key, value.toString());
        }
    }

    /**
     * A query argument as the string SQLite compares with the stored value.
     */
    public static String toSqlArgument(Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        } else if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Model) {
            return String.valueOf(((Model) value).getId());
        }
        return value.toString();
    }
}
