/*
 * String key-value store over the private SharedPreferences file "swms". get returns null for a
 * missing key. put and remove use apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.garnozo.swms.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnozo.swms.App;

/**
 * 全局存储,应用重启后仍保留
 */
public class GlobalStorage {
    private static final GlobalStorage globalStorage = new GlobalStorage();

    public static GlobalStorage getGlobalStorage() {
        return globalStorage;
    }

    private SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences("swms", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences().getString(key, null);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
