/*
 * Creates a low-importance channel once at construction on Android O and later. That channel is
 * then used to put a service into the foreground with an ongoing notification, and to take it out
 * again. Both show and cancel act on the Service passed in, not on a stored one.
 */
package com.jaldalio.nbox.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;

import javax.inject.Inject;

/**
 * Gives SyncthingService its foreground notification, in its own channel.
 */
public class NotificationHandler {

    /**
     * Both calls use this one ID, so showing again replaces the notification instead of adding a
     * second; startForeground does not accept zero.
     */
    private static final int ID_PERSISTENT = 1;
    private static final String CHANNEL_PERSISTENT = "nbox_service";

    @Inject
    SharedPreferences mPreferences;

    private final Context mContext;

    public NotificationHandler(Context context) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
        mContext = context;
        // Channels exist only from Android O. There a notification needs its channel to be created
        // first, and creating an existing ID again leaves the user's settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(
                    CHANNEL_PERSISTENT, "后台服务", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Makes the service a foreground service showing the persistent notification.
     */
    public void showPersistentNotification(Service service) {
        service.startForeground(ID_PERSISTENT, new NotificationCompat.Builder(mContext, CHANNEL_PERSISTENT)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText("服务正在运行")
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setOngoing(true)
                .build());
    }

    public void cancelPersistentNotification(Service service) {
        // Passing true also removes the notification.
        service.stopForeground(true);
    }
}
