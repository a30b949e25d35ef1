package com.jaldalio.nbox.util;

import android.content.Context;

/**
 * A device's compression setting, with the value the daemon's config uses.
 */
public enum Compression {
    METADATA("metadata");

    private final String value;

    Compression(String value) {
        this.value = value;
    }

    public String getValue(Context context) {
        return value;
    }
}
