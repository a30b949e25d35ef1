package com.jaldalio.nbox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldalio.nbox.SyncthingApp;

/**
 * The app's own key/value store (apart from the default preferences the settings use).
 */
public class SPUtil {

    private static SharedPreferences sp() {
        return SyncthingApp.getContext().getSharedPreferences("nbox_sp", Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }
}
