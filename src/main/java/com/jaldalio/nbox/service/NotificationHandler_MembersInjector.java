/*
 * Dagger members injector that fills NotificationHandler's @Inject SharedPreferences field from a
 * Provider. It does this through a static setter that any caller in the package can also use with
 * its own value.
 */
package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationHandler_MembersInjector implements MembersInjector<NotificationHandler> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  public NotificationHandler_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<NotificationHandler> create(Provider<SharedPreferences> mPreferencesProvider) {
    return new NotificationHandler_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(NotificationHandler instance) {
    // Each call fetches a value from the provider anew.
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(NotificationHandler instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
