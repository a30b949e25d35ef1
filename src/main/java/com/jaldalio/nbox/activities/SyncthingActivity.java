package com.jaldalio.nbox.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.jaldalio.nbox.service.NboxRestApi;
import com.jaldalio.nbox.service.SyncthingService;

import java.util.LinkedList;

/**
 * Binds SyncthingService for as long as the activity lives and gives its subclasses the service
 * and its API.
 */
public class SyncthingActivity extends AppCompatActivity implements ServiceConnection {

    public interface OnServiceConnectedListener {
        void onServiceConnected();
    }

    private SyncthingService mSyncthingService;

    private final LinkedList<OnServiceConnectedListener> mServiceConnectedListeners = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, SyncthingService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mSyncthingService = ((SyncthingService.LocalBinder) iBinder).getService();
        for (OnServiceConnectedListener listener : mServiceConnectedListeners) {
            listener.onServiceConnected();
        }
        mServiceConnectedListeners.clear();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        mSyncthingService = null;
    }

    /**
     * Runs the listener once the service is bound, at once if it already is.
     */
    public void registerOnServiceConnectedListener(OnServiceConnectedListener listener) {
        if (mSyncthingService != null) {
            listener.onServiceConnected();
        } else {
            mServiceConnectedListeners.addLast(listener);
        }
    }

    /**
     * Null until the service is bound.
     */
    public SyncthingService getService() {
        return mSyncthingService;
    }

    /**
     * Null until the service is bound and its daemon answers.
     */
    public NboxRestApi getApi() {
        return mSyncthingService != null ? mSyncthingService.getApi() : null;
    }
}
