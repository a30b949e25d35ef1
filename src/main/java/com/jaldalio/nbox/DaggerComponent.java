/*
 * Declares the single injection entry point that fills fields on the app object, activities,
 * services, event processors, the receiver, the REST clients and the settings fragment. Each
 * inject method takes an already created object and sets its injected fields from what
 * SyncthingModule provides. The @Singleton scope ties the provided objects to one component
 * instance, so every target injected through that instance sees the same shared objects.
 */
package com.jaldalio.nbox;

import com.jaldalio.nbox.activities.FirstStartActivity;
import com.jaldalio.nbox.activities.FolderPickerActivity;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.OwnSetActivity;
import com.jaldalio.nbox.activities.SettingsActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.receiver.AppConfigReceiver;
import com.jaldalio.nbox.service.EventProcessor;
import com.jaldalio.nbox.service.NboxEventProcessor;
import com.jaldalio.nbox.service.NboxRestApi;
import com.jaldalio.nbox.service.NotificationHandler;
import com.jaldalio.nbox.service.RestApi;
import com.jaldalio.nbox.service.RunConditionMonitor;
import com.jaldalio.nbox.service.SyncthingRunnable;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.Languages;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Callers pass the exact declared type, since each overload is chosen at compile time from the
 * argument's static type.
 */
@Singleton @Component(
    modules = SyncthingModule.class
) public interface DaggerComponent {
  /**
   * The app is injected first so that it holds the component for later inject calls.
   */
  void inject(SyncthingApp app);

  void inject(MainActivity activity);

  void inject(FirstStartActivity activity);

  void inject(OwnSetActivity activity);

  void inject(FolderPickerActivity activity);

  void inject(LoginActivity activity);

  void inject(Languages languages);

  void inject(SyncthingService service);

  void inject(RunConditionMonitor runConditionMonitor);

  void inject(EventProcessor eventProcessor);

  void inject(NboxEventProcessor nboxEventProcessor);

  void inject(SyncthingRunnable syncthingRunnable);

  void inject(NotificationHandler notificationHandler);

  void inject(AppConfigReceiver appConfigReceiver);

  void inject(RestApi restApi);

  void inject(NboxRestApi nboxRestApi);

  void inject(SettingsActivity.SettingsFragment fragment);
}
