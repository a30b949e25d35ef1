/*
 * Keeps the daemon running in a foreground service while a RunConditionMonitor allows it, and
 * reports its state as INIT, ACTIVE or DISABLED to registered listeners. startDaemon runs a
 * SyncthingRunnable on one thread and polls the daemon's status URL on another. When the daemon
 * answers, an NboxRestApi is built, and once its config loads the event processor starts and the
 * state becomes ACTIVE. Background threads post their results to the main thread. Each of those
 * callbacks first checks that its runnable is still mSyncthingRunnable, so a stopped or replaced
 * daemon cannot change the state.
 */
package com.jaldalio.nbox.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.bean.ServiceEventBean;
import com.jaldalio.nbox.model.RunConditionCheckResult;
import com.jaldalio.nbox.util.RxBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Foreground service that runs the daemon while the run conditions allow it, and gives the screens
 * its NboxRestApi once the daemon answers.
 */
public class SyncthingService extends Service {

    private static final String TAG = "SyncthingService";

    /**
     * Restarts the daemon.
     */
    public static final String ACTION_RESTART = "com.jaldalio.nbox.service.SyncthingService.RESTART";

    public enum State {
        /** The daemon is starting, or it has ended by itself. */
        INIT,
        /** The daemon answers and the API has its config. */
        ACTIVE,
        /** The run conditions forbid running, see getCurrentRunConditionCheckResult(). */
        DISABLED
    }

    public interface OnServiceStateChangeListener {
        void onServiceStateChange(State currentState);
    }

    public interface OnRunConditionCheckResultChangeListener {
        void onRunConditionCheckResultChange(RunConditionCheckResult result);
    }

    public class LocalBinder extends Binder {
        public SyncthingService getService() {
            return SyncthingService.this;
        }
    }

    @Inject
    NotificationHandler mNotificationHandler;
    @Inject
    SharedPreferences mPreferences;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Lets the two background threads hand their results back to the main thread, where the
     * service changes its state.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners are called over a copy of this set, so they may unregister themselves during a
     * callback.
     */
    private final Set<OnServiceStateChangeListener> mOnServiceStateChangeListeners = new HashSet<>();
    private final Set<OnRunConditionCheckResultChangeListener> mOnRunConditionCheckResultListeners = new HashSet<>();
    private State mCurrentState = State.INIT;
    private RunConditionMonitor mRunConditionMonitor;
    private RunConditionCheckResult mCurrentCheckResult;
    private SyncthingRunnable mSyncthingRunnable;
    private NboxRestApi mApi;
    private NboxEventProcessor mEventProcessor;
    private Subscription mUpdateSubscription;

    @Override
    public void onCreate() {
        super.onCreate();
        ((SyncthingApp) getApplication()).component().inject(this);
        // The monitor's first decision picks between starting the daemon and going straight to
        // DISABLED.
        mRunConditionMonitor = new RunConditionMonitor(this, this::onRunConditionCheckResultChange);
        mCurrentCheckResult = mRunConditionMonitor.getRunConditionCheckResult();
        if (mCurrentCheckResult.getBlockReasons().isEmpty()) {
            startDaemon();
        } else {
            setState(State.DISABLED);
        }
        // MainActivity asks for fresh daemon data when it resumes (after a login, for instance).
        mUpdateSubscription = RxBus.getDefault().toObservable(ServiceEventBean.class)
                .subscribe(serviceEventBean -> {
                    // Ignored while there is no API or its first config load is still running; the
                    // refresh replaces the config without a callback.
                    if ("update".equals(serviceEventBean.getStrUpdate()) && mApi != null && mApi.isConfigLoaded()) {
                        mApi.readConfigFromDaemon(null);
                    }
                });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start command, so the service is in the foreground however it was
        // started.
        mNotificationHandler.showPersistentNotification(this);
        // START_STICKY can bring the service back with a null intent, hence the null check.
        boolean restart = intent != null && ACTION_RESTART.equals(intent.getAction());
        // A start also brings back a daemon that has ended by itself.
        if (mCurrentState != State.DISABLED && (restart || mSyncthingRunnable == null)) {
            Log.i(TAG, "(Re)starting nboxd");
            stopDaemon();
            startDaemon();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // The monitor is shut down before the daemon is stopped, so no condition change can start
        // a new daemon during teardown.
        mUpdateSubscription.unsubscribe();
        mRunConditionMonitor.shutdown();
        stopDaemon();
        mNotificationHandler.cancelPersistentNotification(this);
        super.onDestroy();
    }

    private void startDaemon() {
        setState(State.INIT);
        SyncthingRunnable runnable = new SyncthingRunnable(this);
        // The threads and posted callbacks compare this local copy with mSyncthingRunnable to tell
        // whether they still belong to the current daemon.
        mSyncthingRunnable = runnable;
        new Thread(() -> {
            runnable.run();
            // Also posted after stop(); stopDaemon has already cleared mSyncthingRunnable by then,
            // so onDaemonEnded drops it.
            mMainThreadHandler.post(() -> onDaemonEnded(runnable));
        }, "nboxd").start();
        new Thread(() -> waitForDaemon(runnable), "nboxd-wait").start();
    }

    /**
     * Asks the daemon for its status until it answers, then loads the API on the main thread.
     */
    private void waitForDaemon(SyncthingRunnable runnable) {
        // Gives up as soon as the runnable is no longer running, so a stopped daemon does not
        // leave this thread polling.
        while (runnable.isRunning()) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Constants.GUI_URL + "/rest/system/status").openConnection();
                int code = connection.getResponseCode();
                connection.disconnect();
                // Any other status code, or a refused connection, leads to another try 500 ms
                // later.
                if (code == HttpURLConnection.HTTP_OK) {
                    mMainThreadHandler.post(() -> onDaemonAnswers(runnable));
                    return;
                }
            } catch (IOException e) {
                // not listening yet
            }
            SystemClock.sleep(500);
        }
    }

    private void onDaemonAnswers(SyncthingRunnable runnable) {
        // Example: a restart during startup stops runnable A and starts B. A's late answer fails
        // this check, and only B's answer builds the API.
        if (runnable != mSyncthingRunnable) {
            return;
        }
        try {
            // The key starts empty; NboxRestApi switches to the daemon's own key from its config
            // after the first reply.
            mApi = new NboxRestApi(this, new URL(Constants.GUI_URL), "", () -> {
                // Checked again because the config load is asynchronous, and the daemon can be
                // replaced while it runs.
                if (runnable != mSyncthingRunnable) {
                    return;
                }
                mEventProcessor = new NboxEventProcessor(this);
                mEventProcessor.start();
                setState(State.ACTIVE);
            });
        } catch (MalformedURLException e) {
            // GUI_URL is a constant, well-formed URL, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The daemon ended without being stopped.
     */
    private void onDaemonEnded(SyncthingRunnable runnable) {
        if (runnable != mSyncthingRunnable) {
            return;
        }
        Log.w(TAG, "nboxd ended by itself");
        // Also clears the API and the event processor. Because mSyncthingRunnable is now null, the
        // next start command restarts the daemon.
        stopDaemon();
        setState(State.INIT);
    }

    private void stopDaemon() {
        // The event processor is stopped before the API is dropped.
        if (mEventProcessor != null) {
            mEventProcessor.stop();
            mEventProcessor = null;
        }
        mApi = null;
        if (mSyncthingRunnable != null) {
            SyncthingRunnable runnable = mSyncthingRunnable;
            // Cleared before stop(), which blocks until the process exits, so the onDaemonEnded
            // posted for this runnable is ignored.
            mSyncthingRunnable = null;
            runnable.stop();
        }
    }

    private void onRunConditionCheckResultChange(RunConditionCheckResult result) {
        mCurrentCheckResult = result;
        for (OnRunConditionCheckResultChangeListener listener : new ArrayList<>(mOnRunConditionCheckResultListeners)) {
            listener.onRunConditionCheckResultChange(result);
        }
        boolean mayRun = result.getBlockReasons().isEmpty();
        // The monitor reports only flips, so these two branches cover both directions; allowed
        // while not DISABLED changes nothing.
        if (mayRun && mCurrentState == State.DISABLED) {
            startDaemon();
        } else if (!mayRun && mCurrentState != State.DISABLED) {
            stopDaemon();
            setState(State.DISABLED);
        }
    }

    private void setState(State newState) {
        mCurrentState = newState;
        for (OnServiceStateChangeListener listener : new ArrayList<>(mOnServiceStateChangeListeners)) {
            listener.onServiceStateChange(newState);
        }
    }

    /**
     * The listener is told the current state at once, then every change.
     */
    public void registerOnServiceStateChangeListener(OnServiceStateChangeListener listener) {
        // Told first, then added, so the listener always starts from the current state.
        listener.onServiceStateChange(mCurrentState);
        mOnServiceStateChangeListeners.add(listener);
    }

    public void unregisterOnServiceStateChangeListener(OnServiceStateChangeListener listener) {
        mOnServiceStateChangeListeners.remove(listener);
    }

    /**
     * Unlike state listeners, these get no current value when they register;
     * getCurrentRunConditionCheckResult() provides it.
     */
    public void registerOnRunConditionCheckResultChange(OnRunConditionCheckResultChangeListener listener) {
        mOnRunConditionCheckResultListeners.add(listener);
    }

    public void unregisterOnRunConditionCheckResultChange(OnRunConditionCheckResultChangeListener listener) {
        mOnRunConditionCheckResultListeners.remove(listener);
    }

    public RunConditionCheckResult getCurrentRunConditionCheckResult() {
        return mCurrentCheckResult;
    }

    /**
     * Null until the daemon answers, and after it is stopped.
     */
    public NboxRestApi getApi() {
        return mApi;
    }
}
