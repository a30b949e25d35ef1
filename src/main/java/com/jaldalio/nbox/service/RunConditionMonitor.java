/*
 * Computes a RunConditionCheckResult from the active network and the run_on_mobile_data
 * preference. It recomputes on each connectivity broadcast and each change of that preference. It
 * keeps the last result and calls its listener only when that result flips between blocked and
 * allowed. The constructor takes the first decision before registering for callbacks, and
 * shutdown() undoes both registrations.
 */
package com.jaldalio.nbox.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.model.RunConditionCheckResult;
import com.jaldalio.nbox.model.RunConditionCheckResult.BlockerReason;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Decides whether the daemon may run: not on mobile data unless the "run_on_mobile_data"
 * preference allows it. Tells its listener when the decision changes.
 */
public class RunConditionMonitor {

    private static final String PREF_RUN_ON_MOBILE_DATA = "run_on_mobile_data";

    @Inject
    SharedPreferences mPreferences;

    private final Context mContext;
    private final SyncthingService.OnRunConditionCheckResultChangeListener mListener;
    /**
     * Compared only on emptiness, and replaced only when emptiness flips, so it can be an older
     * object with the same verdict.
     */
    private RunConditionCheckResult mLastResult;

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateShouldRunDecision();
        }
    };

    /**
     * Kept in a field because SharedPreferences holds its listeners weakly; a lambda passed inline
     * could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceListener = (prefs, key) -> {
        if (PREF_RUN_ON_MOBILE_DATA.equals(key)) {
            updateShouldRunDecision();
        }
    };

    public RunConditionMonitor(Context context, SyncthingService.OnRunConditionCheckResultChangeListener listener) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
        mContext = context;
        mListener = listener;
        // Set before registering, because updateShouldRunDecision reads it as soon as the first
        // callback arrives.
        mLastResult = decideShouldRun();
        context.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mPreferences.registerOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    public RunConditionCheckResult getRunConditionCheckResult() {
        return mLastResult;
    }

    public void shutdown() {
        mContext.unregisterReceiver(mConnectivityReceiver);
        mPreferences.unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    private void updateShouldRunDecision() {
        RunConditionCheckResult result = decideShouldRun();
        // Example: on Wi-Fi the list is empty. Moving to mobile data with the preference off gives
        // [ON_MOBILE_DATA], so the listener is called. A second mobile broadcast gives a non-empty
        // list again, and nothing is sent.
        if (result.getBlockReasons().isEmpty() != mLastResult.getBlockReasons().isEmpty()) {
            mLastResult = result;
            mListener.onRunConditionCheckResultChange(result);
        }
    }

    private RunConditionCheckResult decideShouldRun() {
        List<BlockerReason> blockerReasons = new ArrayList<>();
        NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No network, or a disconnected one, counts as allowed. Only a connected mobile network
        // blocks, and because the preference defaults to false it blocks until the user enables
        // it.
        if (network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_MOBILE
                && !mPreferences.getBoolean(PREF_RUN_ON_MOBILE_DATA, false)) {
            blockerReasons.add(BlockerReason.ON_MOBILE_DATA);
        }
        return new RunConditionCheckResult(blockerReasons);
    }
}
