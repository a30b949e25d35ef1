/*
 * Fills SettingsActivity.SettingsFragment's NotificationHandler and SharedPreferences fields for
 * Dagger, using two providers given at construction. injectMembers asks each provider for a value
 * and writes it straight into the fragment, so those fields must be reachable from this package.
 */
package com.jaldalio.nbox.activities;

import android.content.SharedPreferences;

import com.jaldalio.nbox.service.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_SettingsFragment_MembersInjector implements MembersInjector<SettingsActivity.SettingsFragment> {
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  private final Provider<SharedPreferences> mPreferencesProvider;

  public SettingsActivity_SettingsFragment_MembersInjector(
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<SharedPreferences> mPreferencesProvider) {
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<SettingsActivity.SettingsFragment> create(
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<SharedPreferences> mPreferencesProvider) {
    return new SettingsActivity_SettingsFragment_MembersInjector(
        mNotificationHandlerProvider, mPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingsActivity.SettingsFragment instance) {
    // Each call asks the providers again; whether the same instance comes back depends on how the
    // providers are scoped.
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  /**
   * Static so a caller holding the values can set the field without an injector instance.
   */
  public static void injectMNotificationHandler(
      SettingsActivity.SettingsFragment instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }

  public static void injectMPreferences(
      SettingsActivity.SettingsFragment instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
