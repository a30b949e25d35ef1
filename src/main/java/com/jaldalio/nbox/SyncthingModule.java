/*
 * Supplies the app-wide SharedPreferences and NotificationHandler, both built from the
 * SyncthingApp given to the constructor; with @Singleton each is created once per component.
 */
package com.jaldalio.nbox;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaldalio.nbox.service.NotificationHandler;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class SyncthingModule {

    private final SyncthingApp mApp;

    public SyncthingModule(SyncthingApp app) {
        mApp = app;
    }

    @Provides
    @Singleton
    public SharedPreferences getPreferences() {
        // Uses the app's default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(mApp);
    }

    @Provides
    @Singleton
    public NotificationHandler getNotificationHandler() {
        return new NotificationHandler(mApp);
    }
}
