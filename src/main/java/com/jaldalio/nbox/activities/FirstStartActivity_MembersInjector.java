/*
 * Injects FirstStartActivity's SharedPreferences: injectMembers gets one instance from the
 * provider and hands it to injectMPreferences, which assigns the field directly.
 */
package com.jaldalio.nbox.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstStartActivity_MembersInjector implements MembersInjector<FirstStartActivity> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  public FirstStartActivity_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<FirstStartActivity> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new FirstStartActivity_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(FirstStartActivity instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  /**
   * Direct assignment needs mPreferences to be at least package-visible and the activity to stay
   * in this package.
   */
  public static void injectMPreferences(FirstStartActivity instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
