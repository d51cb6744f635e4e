/*
 * Every instance opens the same share_data file, so a value written through one instance is seen
 * by all the others.
 */
package com.sytara.mfysbfq.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores String, Integer, Boolean, Float and Long values in the "share_data" preferences; the
 * type of a value is taken from the value itself, or from the default when reading.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context) {
        sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any value that is not an Integer, Boolean, Float or Long, such as a Double, is
            // stored as its String.valueOf text. A null value is stored as the string "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * The type is chosen by the default's type. For example, after setParam("firstLaunch", false),
     * getParam("firstLaunch", true) returns Boolean false. A null default or a String default
     * reads a string, and SharedPreferences throws ClassCastException when the stored type differs
     * from the requested one.
     */
    public Object getParam(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
