/*
 * Reads and writes the "nbox_data" preferences file through one shared instance. saveData chooses
 * the typed put from the runtime type of the value, and getData chooses the typed get from the
 * type of the default, so a key must be read with a default of the type it was saved with.
 */
package com.jaldalio.nbox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldalio.nbox.SyncthingApp;

/**
 * Stores values of the type of the value given (Boolean, Long, Integer, Float or String).
 */
public class SharedPreferencesHelper {

    private static final SharedPreferencesHelper INSTANCE = new SharedPreferencesHelper();

    public static SharedPreferencesHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return SyncthingApp.getContext().getSharedPreferences("nbox_data", Context.MODE_PRIVATE);
    }

    public void saveData(String key, Object data) {
        SharedPreferences.Editor editor = sp().edit();
        if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Any other type, Double included, is saved as its text, e.g. 2.5 becomes "2.5", and
            // null becomes "null".
            editor.putString(key, String.valueOf(data));
        }
        // apply() writes to disk in the background; reads through sp() see the new value at once.
        editor.apply();
    }

    /**
     * The stored value, read as the type of defValue, or defValue when the key is not there.
     */
    public Object getData(String key, Object defValue) {
        if (defValue instanceof Boolean) {
            return sp().getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp().getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return sp().getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp().getFloat(key, (Float) defValue);
        }
        // Here defValue must be a String or null, otherwise the cast throws ClassCastException.
        return sp().getString(key, (String) defValue);
    }
}
