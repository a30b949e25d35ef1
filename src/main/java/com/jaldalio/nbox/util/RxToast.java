/*
 * Posts each toast to a Handler on the main looper; the success and error variants show the same
 * short toast as info.
 */
package com.jaldalio.nbox.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jaldalio.nbox.SyncthingApp;

/**
 * A toast from any thread; it is always shown on the main thread.
 */
public class RxToast {

    public static void info(String msg) {
        info(SyncthingApp.getContext(), msg);
    }

    public static void info(Context context, String msg) {
        // The application context keeps the posted lambda from holding an activity.
        Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }

    public static void success(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        info(msg);
    }
}
