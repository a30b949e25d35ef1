/*
 * Starts the daemon as a child process, logs each line of its merged output, and returns once the
 * output ends and the process exits. One lock guards the start, so stop() either prevents it or
 * finds the process to destroy. mDone, set by either side, is what isRunning() reports to other
 * threads.
 */
package com.jaldalio.nbox.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jaldalio.nbox.SyncthingApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.inject.Inject;

/**
 * Runs the daemon executable with the app's files folder as its data folder, logs its output and
 * returns when it ends. stop() ends it.
 */
public class SyncthingRunnable implements Runnable {

    private static final String TAG = "SyncthingRunnable";
    private static final String TAG_NATIVE = "nboxd";

    @Inject
    SharedPreferences mPreferences;
    @Inject
    NotificationHandler mNotificationHandler;

    private final Context mContext;
    private Process mProcess;
    /**
     * Volatile because isRunning() reads it from other threads without the lock.
     */
    private volatile boolean mDone = false;

    public SyncthingRunnable(Context context) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
        mContext = context;
    }

    @Override
    public void run() {
        // The arguments are the binary, the data folder and the GUI port. stderr is merged into
        // stdout, so one reader drains both and the process cannot block on a full pipe.
        ProcessBuilder pb = new ProcessBuilder(
                Constants.getSyncthingBinary(mContext).getAbsolutePath(),
                mContext.getFilesDir().getAbsolutePath(),
                Constants.GUI_PORT)
                .redirectErrorStream(true);
        try {
            Process process;
            // If stop() came first, mDone is already true and no process starts; otherwise stop()
            // will find mProcess set.
            synchronized (this) {
                if (mDone) {
                    return;
                }
                process = mProcess = pb.start();
            }
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            // readLine returns null once the process closes its output, which normally happens
            // when it exits or is destroyed.
            while ((line = reader.readLine()) != null) {
                Log.i(TAG_NATIVE, line);
            }
            Log.i(TAG, "nboxd exited with code " + process.waitFor());
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "Failed to run nboxd", e);
        } finally {
            // Runs on errors too, so isRunning() turns false whatever the outcome.
            mDone = true;
        }
    }

    /**
     * True until the daemon has ended or stop() was called.
     */
    public boolean isRunning() {
        return !mDone;
    }

    /**
     * Ends the daemon and waits for it to be gone.
     */
    public void stop() {
        Process process;
        synchronized (this) {
            mDone = true;
            process = mProcess;
        }
        // Destroy and wait happen outside the lock, so the wait never holds it; the caller blocks
        // until the process is gone.
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Log.w(TAG, "Interrupted while waiting for nboxd to end", e);
            }
        }
    }
}
