package com.sellero.base.search.engine;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters a list of beans by a keyword: an item matches when one of its text fields (name,
 * nickname, remark, phone, ...) contains the keyword, ignoring case.
 */
public class SearchEngine<T> {

    private List<T> source = new ArrayList<>();
    private List<T> results = new ArrayList<>();

    public static <T> SearchEngine<T> create() {
        return new SearchEngine<>();
    }

    /**
     * The items searched from now on.
     */
    public void setSourceData(List<T> source) {
        this.source = source == null ? new ArrayList<T>() : source;
        this.results = new ArrayList<>(this.source);
    }

    public List<T> getAll() {
        return source;
    }

    /**
     * Keeps the matching items for {@link #getResults()}; an empty keyword keeps all.
     */
    public void search(String keyword) {
        List<T> found = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (T item : source) {
            if (key.isEmpty() || matches(item, key)) {
                found.add(item);
            }
        }
        results = found;
    }

    public List<T> getResults() {
        return results;
    }

    private static boolean matches(Object item, String key) {
        if (item == null) {
            return false;
        }
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(item);
                    if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(key)) {
                        return true;
                    }
                } catch (IllegalAccessException e) {
                    // An unreadable field does not match.
                }
            }
        }
        return false;
    }
}
