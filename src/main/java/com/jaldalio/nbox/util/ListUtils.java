package com.jaldalio.nbox.util;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class ListUtils {

    /**
     * Sorts the list by the named fields of its elements, the first field first; reverse[i]
     * sorts field i from large to small. Field values must be Comparable (nulls come first).
     */
    @SuppressWarnings("unchecked")
    public static <T> void sort(List<T> list, String[] fields, boolean[] reverse) {
        Collections.sort(list, (a, b) -> {
            for (int i = 0; i < fields.length; i++) {
                Comparable<Object> x = (Comparable<Object>) value(a, fields[i]);
                Object y = value(b, fields[i]);
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                if (result != 0) {
                    return reverse[i] ? -result : result;
                }
            }
            return 0;
        });
    }

    private static Object value(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + name + " in " + object.getClass());
    }
}
