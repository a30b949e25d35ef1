/*
 * Dagger members injector that fills AppConfigReceiver's @Inject field mNotificationHandler from a
 * Provider. Its static setter writes the field directly, so that field has to stay visible within
 * the package.
 */
package com.jaldalio.nbox.receiver;

import com.jaldalio.nbox.service.NotificationHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppConfigReceiver_MembersInjector implements MembersInjector<AppConfigReceiver> {
  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  public AppConfigReceiver_MembersInjector(
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
  }

  public static MembersInjector<AppConfigReceiver> create(
      Provider<NotificationHandler> mNotificationHandlerProvider) {
    return new AppConfigReceiver_MembersInjector(mNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(AppConfigReceiver instance) {
    // Asks the provider for a value on every call; whether receivers share one handler depends on
    // the provider's scope.
    injectMNotificationHandler(instance, mNotificationHandlerProvider.get());
  }

  public static void injectMNotificationHandler(
      AppConfigReceiver instance, NotificationHandler mNotificationHandler) {
    instance.mNotificationHandler = mNotificationHandler;
  }
}
