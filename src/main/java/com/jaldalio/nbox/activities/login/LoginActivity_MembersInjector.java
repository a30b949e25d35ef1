/*
 * Sets LoginActivity's mPreferences field from a Provider of SharedPreferences, calling get once
 * for each injectMembers call.
 */
package com.jaldalio.nbox.activities.login;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  public LoginActivity_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new LoginActivity_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so mPreferences must stay non-private in LoginActivity and this
   * class must stay in the same package.
   */
  public static void injectMPreferences(LoginActivity instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
