/*
 * Implements the injection interface with two lazily created, memoized providers, one for
 * SharedPreferences and one for NotificationHandler, both built from one SyncthingModule.
 * Construction goes through Builder: syncthingModule(...) must be called, then build() creates the
 * component and runs initialize once. Each public inject method delegates to a private injectX
 * method, which passes provider values to that type's member injector. Every target injected by
 * one component therefore receives the same preferences and handler objects, and SyncthingApp
 * receives the component itself.
 */
package com.jaldalio.nbox;

import android.content.SharedPreferences;

import com.jaldalio.nbox.activities.FirstStartActivity;
import com.jaldalio.nbox.activities.FirstStartActivity_MembersInjector;
import com.jaldalio.nbox.activities.FolderPickerActivity;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.MainActivity_MembersInjector;
import com.jaldalio.nbox.activities.OwnSetActivity;
import com.jaldalio.nbox.activities.SettingsActivity;
import com.jaldalio.nbox.activities.SettingsActivity_SettingsFragment_MembersInjector;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.activities.login.LoginActivity_MembersInjector;
import com.jaldalio.nbox.receiver.AppConfigReceiver;
import com.jaldalio.nbox.receiver.AppConfigReceiver_MembersInjector;
import com.jaldalio.nbox.service.EventProcessor;
import com.jaldalio.nbox.service.EventProcessor_MembersInjector;
import com.jaldalio.nbox.service.NboxEventProcessor;
import com.jaldalio.nbox.service.NboxEventProcessor_MembersInjector;
import com.jaldalio.nbox.service.NboxRestApi;
import com.jaldalio.nbox.service.NboxRestApi_MembersInjector;
import com.jaldalio.nbox.service.NotificationHandler;
import com.jaldalio.nbox.service.NotificationHandler_MembersInjector;
import com.jaldalio.nbox.service.RestApi;
import com.jaldalio.nbox.service.RestApi_MembersInjector;
import com.jaldalio.nbox.service.RunConditionMonitor;
import com.jaldalio.nbox.service.RunConditionMonitor_MembersInjector;
import com.jaldalio.nbox.service.SyncthingRunnable;
import com.jaldalio.nbox.service.SyncthingRunnable_MembersInjector;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.service.SyncthingService_MembersInjector;
import com.jaldalio.nbox.util.Languages;
import com.jaldalio.nbox.util.Languages_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDaggerComponent implements DaggerComponent {
  /**
   * Set once in initialize and read by every injectX method that fills a preferences field.
   */
  private Provider<SharedPreferences> getPreferencesProvider;

  /**
   * Set once in initialize and read by every injectX method that fills a notification handler
   * field.
   */
  private Provider<NotificationHandler> getNotificationHandlerProvider;

  /**
   * Private, so Builder.build is the only way to create a component, and by then the module has
   * been checked for null.
   */
  private DaggerDaggerComponent(SyncthingModule syncthingModuleParam) {
    initialize(syncthingModuleParam);
  }

  /**
   * Start here: builder().syncthingModule(module).build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final SyncthingModule syncthingModuleParam) {

    // DoubleCheck makes the module factory run at most once; the first get() creates the object
    // and every later get() returns that same one.
    this.getPreferencesProvider =
        DoubleCheck.provider(SyncthingModule_GetPreferencesFactory
            .create(syncthingModuleParam));
    // The two providers do not depend on each other, so their order here does not matter.
    this.getNotificationHandlerProvider =
        DoubleCheck.provider(SyncthingModule_GetNotificationHandlerFactory
            .create(syncthingModuleParam));
  }

  @Override
  public void inject(SyncthingApp app) {
    injectSyncthingApp(app);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(FirstStartActivity activity) {
    injectFirstStartActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(Languages languages) {
    injectLanguages(languages);
  }

  @Override
  public void inject(SyncthingService service) {
    injectSyncthingService(service);
  }

  @Override
  public void inject(RunConditionMonitor runConditionMonitor) {
    injectRunConditionMonitor(runConditionMonitor);
  }

  @Override
  public void inject(EventProcessor eventProcessor) {
    injectEventProcessor(eventProcessor);
  }

  @Override
  public void inject(NboxEventProcessor nboxEventProcessor) {
    injectNboxEventProcessor(nboxEventProcessor);
  }

  @Override
  public void inject(SyncthingRunnable syncthingRunnable) {
    injectSyncthingRunnable(syncthingRunnable);
  }

  @Override
  public void inject(NotificationHandler notificationHandler) {
    injectNotificationHandler(notificationHandler);
  }

  @Override
  public void inject(AppConfigReceiver appConfigReceiver) {
    injectAppConfigReceiver(appConfigReceiver);
  }

  @Override
  public void inject(RestApi restApi) {
    injectRestApi(restApi);
  }

  @Override
  public void inject(NboxRestApi nboxRestApi) {
    injectNboxRestApi(nboxRestApi);
  }

  @Override
  public void inject(SettingsActivity.SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  private SyncthingApp injectSyncthingApp(SyncthingApp instance) {
    // Hands this component to the app, so later inject calls made through the app reuse the same
    // two memoized providers.
    SyncthingApp_MembersInjector.injectMComponent(instance, DaggerDaggerComponent.this);
    return instance;
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // This get() may be the first one, in which case it is what triggers creation of the
    // SharedPreferences object, not build().
    MainActivity_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private FirstStartActivity injectFirstStartActivity(FirstStartActivity instance) {
    FirstStartActivity_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private Languages injectLanguages(Languages instance) {
    Languages_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private SyncthingService injectSyncthingService(SyncthingService instance) {
    // The service is the one target here whose handler is set before its preferences; each call is
    // independent, so the order has no effect.
    SyncthingService_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    SyncthingService_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private RunConditionMonitor injectRunConditionMonitor(RunConditionMonitor instance) {
    RunConditionMonitor_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private EventProcessor injectEventProcessor(EventProcessor instance) {
    EventProcessor_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    // Event processors, like the runnable and the settings fragment, receive both shared objects.
    EventProcessor_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    return instance;
  }

  private NboxEventProcessor injectNboxEventProcessor(NboxEventProcessor instance) {
    NboxEventProcessor_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    NboxEventProcessor_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    return instance;
  }

  private SyncthingRunnable injectSyncthingRunnable(SyncthingRunnable instance) {
    SyncthingRunnable_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    SyncthingRunnable_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    return instance;
  }

  /**
   * The handler receives only preferences here; the handler object returned by
   * getNotificationHandlerProvider comes from the module factory, not from this method.
   */
  private NotificationHandler injectNotificationHandler(NotificationHandler instance) {
    NotificationHandler_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  private AppConfigReceiver injectAppConfigReceiver(AppConfigReceiver instance) {
    // The receiver gets only the handler and no preferences field.
    AppConfigReceiver_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    return instance;
  }

  private RestApi injectRestApi(RestApi instance) {
    // Both REST client types receive only the handler.
    RestApi_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    return instance;
  }

  private NboxRestApi injectNboxRestApi(NboxRestApi instance) {
    NboxRestApi_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    return instance;
  }

  private SettingsActivity.SettingsFragment injectSettingsFragment(SettingsActivity.SettingsFragment instance) {
    SettingsActivity_SettingsFragment_MembersInjector.injectMNotificationHandler(instance, getNotificationHandlerProvider.get());
    SettingsActivity_SettingsFragment_MembersInjector.injectMPreferences(instance, getPreferencesProvider.get());
    return instance;
  }

  @Override
  public void inject(FolderPickerActivity activity) {
  }

  @Override
  public void inject(OwnSetActivity activity) {
  }

  /**
   * Collects the single required module before the component can be built.
   */
  public static final class Builder {
    private SyncthingModule syncthingModule;

    private Builder() {
    }

    public Builder syncthingModule(SyncthingModule syncthingModule) {
      // checkNotNull throws immediately on a null module, so the error shows at the call that
      // passed it.
      this.syncthingModule = Preconditions.checkNotNull(syncthingModule);
      return this;
    }

    public DaggerComponent build() {
      // Throws if syncthingModule(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(syncthingModule, SyncthingModule.class);
      // Each build() creates a new component with its own providers, so two components never share
      // preferences or handler instances.
      return new DaggerDaggerComponent(syncthingModule);
    }
  }
}
