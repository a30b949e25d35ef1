package com.jaldalio.nbox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.service.NotificationHandler;

import javax.inject.Inject;

/**
 * Declared in the manifest (not exported, no action); it only takes its NotificationHandler.
 */
public class AppConfigReceiver extends BroadcastReceiver {

    @Inject
    NotificationHandler mNotificationHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
    }
}
