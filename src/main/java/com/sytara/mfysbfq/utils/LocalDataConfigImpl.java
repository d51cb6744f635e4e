/*
 * Holds one process-wide SharedPreferences file. init opens the file and replaces the holder,
 * getLocalDataConfigImpl returns it, and the typed getters and setters go through it. Writes use
 * apply, so a value is readable at once but reaches disk later. Until init has run, the getter
 * returns null.
 */
package com.sytara.mfysbfq.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide local settings in the preferences file named at init (App uses "local_data_cache").
 */
public class LocalDataConfigImpl {

    private static LocalDataConfigImpl localDataConfigImpl;
    private final SharedPreferences sp;

    private LocalDataConfigImpl(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String name) {
        localDataConfigImpl = new LocalDataConfigImpl(context, name);
    }

    public static LocalDataConfigImpl getLocalDataConfigImpl() {
        return localDataConfigImpl;
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
