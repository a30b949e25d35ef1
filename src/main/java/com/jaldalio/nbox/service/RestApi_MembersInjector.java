/*
 * Dagger members injector for RestApi's @Inject field mNotificationHandler. injectMembers takes a
 * value from the Provider and hands it to the static setter, which writes the field directly.
 */
package com.jaldalio.nbox.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestApi_MembersInjector implements MembersInjector<RestApi> {
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public RestApi_MembersInjector(Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<RestApi> create(Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new RestApi_MembersInjector(mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(RestApi instance) {
    // Asks the provider again for every instance it injects.
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  public static void injectMNotificationHandler(RestApi instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
