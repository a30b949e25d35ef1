package com.jaldalio.nbox.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class SystemUtil {

    /**
     * Whether a service of the given class name runs (on API 26+ only the app's own ones are seen).
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The phone's model name, e.g. "Pixel 5".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
