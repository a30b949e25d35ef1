/*
 * Supplies MainActivity's SharedPreferences: injectMembers pulls one instance from the provider
 * and passes it to injectMPreferences.
 */
package com.jaldalio.nbox.activities;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  public MainActivity_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  /**
   * create only wraps the provider; nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<MainActivity> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new MainActivity_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(MainActivity instance, SharedPreferences mPreferences) {
    // Assigned directly, so MainActivity.mPreferences must stay at least package-visible within
    // this package.
    instance.mPreferences = mPreferences;
  }
}
