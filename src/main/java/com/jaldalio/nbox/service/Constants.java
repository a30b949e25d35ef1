package com.jaldalio.nbox.service;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Where the daemon lives and how it is reached. Not to be confused with base.Constant.
 */
public class Constants {

    /** How often the screens that poll the daemon refresh, in ms. */
    public static final long GUI_UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(1);

    static final String GUI_PORT = "8584";
    static final String GUI_URL = "http://127.0.0.1:" + GUI_PORT;

    /**
     * The daemon writes this file in its data folder once it has made its keys and config.
     */
    public static File getConfigFile(Context context) {
        return new File(context.getFilesDir(), "config.xml");
    }

    /**
     * The daemon executable ships with the app as a native library.
     */
    static File getSyncthingBinary(Context context) {
        return new File(context.getApplicationInfo().nativeLibraryDir, "libnboxd.so");
    }
}
