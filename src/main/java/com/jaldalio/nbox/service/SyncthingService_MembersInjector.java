/*
 * Sets the two injected fields of a SyncthingService, the notification handler and the
 * preferences, from providers held since construction. injectMembers asks each provider for a
 * value every time it runs and assigns it straight to the field, so those fields must be reachable
 * from this package. The static inject methods set one field without a provider.
 */
package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncthingService_MembersInjector implements MembersInjector<SyncthingService> {
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  private final Provider<SharedPreferences> mPreferencesProvider;

  public SyncthingService_MembersInjector(
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<SharedPreferences> mPreferencesProvider) {
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<SyncthingService> create(
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<SharedPreferences> mPreferencesProvider) {
    return new SyncthingService_MembersInjector(mNotificationHandlerProvider, mPreferencesProvider);
  }

  @Override
  public void injectMembers(SyncthingService instance) {
    // The handler is set before the preferences; each get() runs again on every injectMembers
    // call.
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMNotificationHandler(
      SyncthingService instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }

  public static void injectMPreferences(
      SyncthingService instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
