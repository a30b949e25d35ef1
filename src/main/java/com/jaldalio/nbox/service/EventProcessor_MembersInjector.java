/*
 * Fills the two injectable fields of an EventProcessor that already exists. The providers are
 * stored at construction. When injectMembers runs, it asks each provider for a value and passes
 * that value to a static setter, which writes the field directly. The preferences field is set
 * first, then the notification handler.
 */
package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventProcessor_MembersInjector implements MembersInjector<EventProcessor> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public EventProcessor_MembersInjector(
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  /**
   * Factory that returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<EventProcessor> create(
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new EventProcessor_MembersInjector(mPreferencesProvider, mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(EventProcessor instance) {
    // Providers are queried on each injection, not at construction, so repeated calls may receive
    // different instances.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  /**
   * Static so a caller can set this one field without any provider; the direct write needs the
   * field visible within this package.
   */
  public static void injectMPreferences(
      EventProcessor instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMNotificationHandler(
      EventProcessor instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
