/*
 * Wraps one SharedPreferences file for subclasses, with typed reads and writes by key. Each write
 * opens its own editor and commits at once, returning whether the value was stored.
 */
package com.jalrebex.teenkaati.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public abstract class BasePreferences {

    private static final String VERSION = "__prefs_version__";

    private final SharedPreferences prefs;
    private final Context ctx;

    public BasePreferences(Context context, String prefsName, int version) {
        ctx = context.getApplicationContext();
        // A null or empty name falls back to the app's default preferences file; any other name
        // opens a private file of that name.
        prefs = TextUtils.isEmpty(prefsName)
                ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    protected int getInt(String key) {
        // An absent key reads as Integer.MIN_VALUE, so a counter that was never set comes back
        // negative, not zero.
        return prefs.getInt(key, Integer.MIN_VALUE);
    }

    String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    protected boolean clear() {
        return prefs.edit().clear().commit();
    }

    boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    boolean getBoolean(String key, Boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

}
