package com.lordetia;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads the attributes of a rule annotation by name.
 */
public final class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * The value of the attribute {@code attributeName} of {@code annotation}, as {@code type}
     * (a primitive type such as {@code Integer.TYPE} gives its boxed value).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(Annotation annotation, String attributeName, Class<T> type) {
        try {
            Method attribute = annotation.annotationType().getMethod(attributeName);
            return (T) attribute.invoke(annotation);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("No attribute '" + attributeName + "' in "
                    + annotation.annotationType().getName(), e);
        }
    }
}
