/*
 * Fills the preferences and notification-handler fields of an existing SyncthingRunnable by
 * drawing one value from each held Provider when injectMembers runs. The static inject methods
 * each assign a single field directly, so a caller can set a field without any provider. The
 * create method only wraps the constructor.
 */
package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncthingRunnable_MembersInjector
        implements MembersInjector<SyncthingRunnable> {
    private final Provider<SharedPreferences> mPreferencesProvider;

    private final Provider<NotificationHandler> mNotificationHandlerProvider;

    public SyncthingRunnable_MembersInjector(
            Provider<SharedPreferences> mPreferencesProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {

        this.mPreferencesProvider = mPreferencesProvider;
        this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    }

    @Override
    public void injectMembers(SyncthingRunnable instance) {
        // Each call asks the provider again, so a provider that does not cache gives every
        // instance its own value. Preferences are set before the handler.
        injectMPreferences(instance, mPreferencesProvider.get());
        injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
    }

    public static MembersInjector<SyncthingRunnable> create(
            Provider<SharedPreferences> mPreferencesProvider,
            Provider<NotificationHandler> mNotificationHandlerProvider) {
        return new SyncthingRunnable_MembersInjector(
                mPreferencesProvider, mNotificationHandlerProvider);
    }

    public static void injectMPreferences(
            SyncthingRunnable instance, SharedPreferences mPreferences) {
        // Writes the field directly, so the field must be reachable from this package. No null
        // check is made.
        instance.mPreferences = mPreferences;
    }

    public static void injectMNotificationHandler(
            SyncthingRunnable instance, NotificationHandler mNotificationHandler) {
        instance.mNotificationHandler = mNotificationHandler;
    }
}
