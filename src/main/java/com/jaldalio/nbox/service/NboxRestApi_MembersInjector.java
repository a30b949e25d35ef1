/*
 * Dagger members injector that sets NboxRestApi's @Inject field mNotificationHandler from a
 * Provider. The static setter writes the field directly, so the field must not be private.
 */
package com.jaldalio.nbox.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NboxRestApi_MembersInjector implements MembersInjector<NboxRestApi> {
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public NboxRestApi_MembersInjector(Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<NboxRestApi> create(Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new NboxRestApi_MembersInjector(mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(NboxRestApi instance) {
    // Takes a value from the provider on each injection and keeps none itself.
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  public static void injectMNotificationHandler(NboxRestApi instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
