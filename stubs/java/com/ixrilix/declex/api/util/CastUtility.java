/*
 * Stand-in for the DecleX library (renamed package com.ixrilix.declex; no registry serves it),
 * written from the calls in the committed generated code.
 */
package com.ixrilix.declex.api.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the field values of one model into another (for instance a parsed response into the
 * injected model instance).
 */
public final class CastUtility {

    private CastUtility() {
    }

    /**
     * Copies every non-static, non-final field that {@code from} and {@code to} share (declared
     * in a common class) from {@code from} to {@code to}; returns {@code to}.
     */
    public static <T> T copy(Object from, T to) {
        if (from == null || to == null) {
            return to;
        }
        for (Class<?> c = from.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (!c.isInstance(to)) {
                continue;
            }
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(to, field.get(from));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return to;
    }
}
