/*
 * App-wide key/value storage over one private SharedPreferences file. Cache keeps the logged-in
 * user here as JSON, and the list screens keep their last pull-to-refresh times.
 */
package com.zf.comlib.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    private static final String NAME = "comlib_storage";
    private static PreferenceManager instance;
    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceManager(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
