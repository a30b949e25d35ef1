/*
 * Fills the injected component field of SyncthingApp: injectMembers takes one DaggerComponent from
 * the provider and writes it straight into mComponent.
 */
package com.jaldalio.nbox;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SyncthingApp_MembersInjector implements MembersInjector<SyncthingApp> {
  private final Provider<DaggerComponent> mComponentProvider;

  public SyncthingApp_MembersInjector(Provider<DaggerComponent> mComponentProvider) {
    this.mComponentProvider = mComponentProvider;
  }

  public static MembersInjector<SyncthingApp> create(Provider<DaggerComponent> mComponentProvider) {
    return new SyncthingApp_MembersInjector(mComponentProvider);
  }

  @Override
  public void injectMembers(SyncthingApp instance) {
    injectMComponent(instance, mComponentProvider.get());
  }

  /**
   * Writes the field directly, so mComponent must stay at least package-visible and SyncthingApp
   * must stay in this package.
   */
  public static void injectMComponent(SyncthingApp instance, DaggerComponent mComponent) {
    instance.mComponent = mComponent;
  }
}
