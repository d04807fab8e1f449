/*
 * Wraps one private SharedPreferences file, named by NAME, in static getters and typed put
 * overloads, using the application context from App. The file is looked up again on every call.
 * Getters return defValue when the key is absent. Each put applies one value at a time, so a read
 * right after it sees the new value in memory.
 */
package com.melnelin.qcf.mjhz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnelin.qcf.mjhz.App;

/**
 * Static access to the app's settings (SharedPreferences "config").
 */
public class PreferenceUtil {
    private static final String NAME = "config";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The getters expect the key to hold the matching type; SharedPreferences throws
     * ClassCastException when a key was stored as another type.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void put(String key, int value) {
        // apply() writes to disk asynchronously and does not report failure.
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
