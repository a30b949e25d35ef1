/*
 * Wraps SyncthingModule.getNotificationHandler as a Factory: get and the static
 * getNotificationHandler both call the module and refuse a null result.
 */
package com.jaldalio.nbox;

import com.jaldalio.nbox.service.NotificationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncthingModule_GetNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final SyncthingModule module;

  public SyncthingModule_GetNotificationHandlerFactory(SyncthingModule module) {
    this.module = module;
  }

  @Override
  public NotificationHandler get() {
    return getNotificationHandler(module);
  }

  public static SyncthingModule_GetNotificationHandlerFactory create(SyncthingModule module) {
    return new SyncthingModule_GetNotificationHandlerFactory(module);
  }

  public static NotificationHandler getNotificationHandler(SyncthingModule instance) {
    // Throws a NullPointerException with this message if the module returns null, because the
    // provider method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.getNotificationHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
