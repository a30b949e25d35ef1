/*
 * Sets the preferences field of a Languages instance from a provider held since construction.
 * injectMembers asks the provider for a value each time it runs, and the static method sets the
 * field directly.
 */
package com.jaldalio.nbox.util;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Languages_MembersInjector implements MembersInjector<Languages> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  public Languages_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<Languages> create(
      Provider<SharedPreferences> mPreferencesProvider) {
    return new Languages_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(Languages instance) {
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(Languages instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
