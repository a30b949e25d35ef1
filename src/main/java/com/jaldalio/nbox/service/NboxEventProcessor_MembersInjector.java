/*
 * Dagger members injector for NboxEventProcessor: it takes a SharedPreferences and a
 * NotificationHandler from their providers and writes them straight into the processor's
 * package-visible @Inject fields.
 */
package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NboxEventProcessor_MembersInjector implements MembersInjector<NboxEventProcessor> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NboxEventProcessor_MembersInjector(
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<NboxEventProcessor> create(
      Provider<SharedPreferences> mPreferencesProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new NboxEventProcessor_MembersInjector(mPreferencesProvider, mNotificationHandlerProvider);}

  /**
   * Calls get() on each provider once per injection, so the provider decides whether instances are
   * shared.
   */
  @Override
  public void injectMembers(NboxEventProcessor instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  /**
   * Static so the field can be set without building an injector; it relies on the field not being
   * private.
   */
  public static void injectMPreferences(NboxEventProcessor instance,
      SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMNotificationHandler(NboxEventProcessor instance,
      NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
