// Stand-in for the key-value preference store library that no registry serves: a static store
// backed by Android's SharedPreferences, with only the members the app calls.
package com.preferences.storage.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private static SharedPreferences preferences;

    /**
     * Must run before any other call, with any Context of the app (its application context is kept).
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every stored key.
     */
    public static void clear() {
        preferences.edit().clear().apply();
    }
}
