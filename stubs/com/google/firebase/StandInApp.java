// Stand-in for Firebase (not served): keeps one instance of each Firebase service for the running
// application, as FirebaseApp's default instance does, so a new application starts with empty stores.
package com.google.firebase;

import android.app.ActivityThread;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class StandInApp {
    private static Application application;
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    private StandInApp() {
    }

    public static Application application() {
        return ActivityThread.currentApplication();
    }

    public static synchronized <T> T instance(Class<T> type, Supplier<T> factory) {
        Application current = application();
        if (current != application) {
            instances.clear();
            application = current;
        }
        Object instance = instances.get(type);
        if (instance == null) {
            instance = factory.get();
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
