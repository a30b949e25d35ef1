/*
 * Keeps the daemon's URL and key for one status request and forwards two other actions. The
 * usage-reporting choice goes to the default SharedPreferences, and a restart goes to
 * SyncthingService as an intent.
 */
package com.jaldalio.nbox.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.http.NboxGetRequest;

import java.net.URL;

import javax.inject.Inject;

/**
 * The usage-reporting part of the daemon's interface.
 */
public class RestApi {

    public interface OnResultListener1<T> {
        void onResult(T t);
    }

    private static final String PREF_USAGE_REPORTING = "usage_reporting";

    @Inject
    NotificationHandler mNotificationHandler;

    private final Context mContext;
    private final URL mUrl;
    private final String mApiKey;

    public RestApi(Context context, URL url, String apiKey) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
        mContext = context;
        mUrl = url;
        mApiKey = apiKey;
    }

    /**
     * Keeps the user's choice in the app's settings.
     */
    public void setUsageReporting(boolean accepted) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putBoolean(PREF_USAGE_REPORTING, accepted).apply();
    }

    /**
     * Restarts the daemon through the service.
     */
    public void saveConfigAndRestart() {
        // SyncthingService.onStartCommand stops and starts the daemon for this action, unless the
        // run conditions have set it to DISABLED.
        mContext.startService(new Intent(mContext, SyncthingService.class)
                .setAction(SyncthingService.ACTION_RESTART));
    }

    /**
     * What a report would hold: the daemon's own status.
     */
    public void getUsageReport(OnResultListener1<String> listener) {
        // The listener gets the raw JSON text of the status reply, not a parsed object.
        new NboxGetRequest(mContext, mUrl, "/rest/system/status", mApiKey, null, listener::onResult);
    }
}
