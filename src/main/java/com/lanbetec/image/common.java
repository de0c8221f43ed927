/*
 * Reads and writes strings in the context's default SharedPreferences. setPreferenceString uses
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.lanbetec.image;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String preferences in the app's default SharedPreferences.
 */
public class common {

    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void setPreferenceString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
