/*
 * Wraps SyncthingModule.getPreferences as a Factory whose get delegates to the static
 * getPreferences, which calls the module on each call.
 */
package com.jaldalio.nbox;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncthingModule_GetPreferencesFactory implements Factory<SharedPreferences> {
  private final SyncthingModule module;

  public SyncthingModule_GetPreferencesFactory(SyncthingModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return getPreferences(module);
  }

  public static SyncthingModule_GetPreferencesFactory create(SyncthingModule module) {
    return new SyncthingModule_GetPreferencesFactory(module);
  }

  public static SharedPreferences getPreferences(SyncthingModule instance) {
    // A null from the module fails here with the message below, so it never reaches an injected
    // field.
    return Preconditions.checkNotNull(
        instance.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
