/*
 * Settings of the signed-in account (login name, WeChat share texts, sign-in type, avatar
 * signature, per-user flags) in one private SharedPreferences file.
 */
package com.zf.comlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static final String NAME = "comlib_settings";
    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    private static PreferenceUtils instance;
    private final SharedPreferences mPreferences;

    private PreferenceUtils(Context context) {
        // Keeps the application context so the singleton does not hold on to the activity it was
        // given.
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same object whatever they
        // pass.
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and disk in the background, so a read right after sees
        // the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    /**
     * Reading a key that holds another type throws ClassCastException instead of returning
     * defValue.
     */
    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolen(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}
