// Stand-in for Firebase (not served): maps objects to stored values and back through their public
// fields, for both the Realtime Database and Firestore stand-ins.
package com.google.firebase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInMapper {

    private StandInMapper() {
    }

    /** Stored form: null, String, Boolean, Long, Double, Map of String to stored forms, or List. */
    public static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object stored = toStored(entry.getValue());
                if (stored != null) {
                    map.put(String.valueOf(entry.getKey()), stored);
                }
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toStored(item));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        // Only public fields are read here, while Firebase's mapper also uses public getters, so
        // data kept behind getters is stored here as an empty map.
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object stored = toStored(field.get(value));
                if (stored != null) {
                    map.put(field.getName(), stored);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Converts a stored value to the given type; keys without a public field are skipped. */
    public static Object fromStored(Object stored, Type type) {
        if (stored == null) {
            return null;
        }
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (raw == Object.class) {
            return stored;
        }
        if (stored instanceof Number) {
            Number number = (Number) stored;
            if (raw == Long.class || raw == long.class) return number.longValue();
            // An out-of-range Long is narrowed silently here, where Firebase throws.
            if (raw == Integer.class || raw == int.class) return number.intValue();
            if (raw == Double.class || raw == double.class) return number.doubleValue();
        }
        if (raw.isInstance(stored) && !(stored instanceof Map) && !(stored instanceof List)) {
            return stored;
        }
        if (raw == boolean.class && stored instanceof Boolean) {
            return stored;
        }
        if (Map.class.isAssignableFrom(raw) && stored instanceof Map) {
            Type valueType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) stored).entrySet()) {
                map.put((String) entry.getKey(), fromStored(entry.getValue(), valueType));
            }
            return map;
        }
        if (List.class.isAssignableFrom(raw) && stored instanceof List) {
            Type itemType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) stored) {
                list.add(fromStored(item, itemType));
            }
            return list;
        }
        // A String is never turned into an enum here, as Firebase does; such a value ends in this
        // exception.
        if (!(stored instanceof Map)) {
            throw new IllegalArgumentException("Failed to convert value of type "
                    + stored.getClass().getName() + " to " + raw.getName());
        }
        try {
            Object object = raw.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) stored).entrySet()) {
                Field field;
                try {
                    // Only public fields receive values; Firebase would also call public setters.
                    field = raw.getField((String) entry.getKey());
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(object, fromStored(entry.getValue(), field.getGenericType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + raw.getName() + " can't be mapped", e);
        }
    }
}
