/*
 * Dagger members injector that sets RunConditionMonitor's @Inject SharedPreferences field. The
 * monitor's constructor needs that field filled before it registers its preference listener.
 */
package com.jaldalio.nbox.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RunConditionMonitor_MembersInjector implements MembersInjector<RunConditionMonitor> {
  private final Provider<SharedPreferences> mPreferencesProvider;

  public RunConditionMonitor_MembersInjector(Provider<SharedPreferences> mPreferencesProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
  }

  public static MembersInjector<RunConditionMonitor> create(Provider<SharedPreferences> mPreferencesProvider) {
    return new RunConditionMonitor_MembersInjector(mPreferencesProvider);
  }

  @Override
  public void injectMembers(RunConditionMonitor instance) {
    // One provider lookup per injected instance.
    injectMPreferences(instance, mPreferencesProvider.get());
  }

  public static void injectMPreferences(RunConditionMonitor instance, SharedPreferences mPreferences) {
    instance.mPreferences = mPreferences;
  }
}
