/*
 * Shared base for screens that watch both the Syncthing service and the device network. Once the
 * service connects, it attaches two listener objects that record the service state and refresh the
 * disabled-service message, and onDestroy detaches them again. A connectivity broadcast receiver
 * is registered in onResume and removed in onPause. RxBus MessageEvent posts, subscribed in
 * onCreate, rebuild and show a single reused alertDialog. Subclasses get this behavior by calling
 * the super lifecycle methods.
 */
package com.jaldalio.nbox.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.OwnSetActivity;
import com.jaldalio.nbox.activities.SyncthingActivity;
import com.jaldalio.nbox.bean.MessageEvent;
import com.jaldalio.nbox.model.RunConditionCheckResult;
import com.jaldalio.nbox.receiver.NetBroadcastReceiver;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.RxBus;
import com.jaldalio.nbox.util.Util;

import java.util.Collection;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends FirstBaseActivity {

    private static final long  SLOW_LOADING_TIME      = TimeUnit.SECONDS.toMillis(30);

    private SyncthingService mSyncthingService;
    private NetBroadcastReceiver receiver;
    private AlertDialog        mDisabledDialog;
    private AlertDialog        mDisabledDialog1;

    private final LinkedList<SyncthingActivity.OnServiceConnectedListener> mServiceConnectedListeners = new LinkedList<>();
    private AlertDialog alertDialog;
    private long lastShowDialogTime = 0L;
    // One object each, so that onDestroy unregisters the very listeners that were registered
    private final SyncthingService.OnServiceStateChangeListener mOnServiceStateChangeListener = this::onServiceStateChange;
    private final SyncthingService.OnRunConditionCheckResultChangeListener mOnRunConditionCheckResultChangeListener = this::onRunConditionCheckResultChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration waits for the service-connected callback because it needs getService(). The
        // same field instances are later passed to the unregister calls.
        registerOnServiceConnectedListener(() -> {
            getService().registerOnServiceStateChangeListener(mOnServiceStateChangeListener);
            getService().registerOnRunConditionCheckResultChange(mOnRunConditionCheckResultChangeListener);
        });
        // Builds a first dialog so that alertDialog is not null when the first MessageEvent
        // handler calls isShowing on it.
        initDialog("网络错误",false);

        Subscription rxSubscription = RxBus.getDefault().toObservable(MessageEvent.class)
                .subscribe(new Action1<MessageEvent>() {
                    @Override
                    public void call(MessageEvent messageEvent) {
                        Log.e("3984684135429657", "-3-" + messageEvent.getContect());
                        // Each event is handled 100 ms later. The old dialog is dismissed before
                        // initDialog replaces the field, because afterwards nothing could reach it
                        // to dismiss it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                // The text "network disconnected" rebuilds the dialog with the
                                // Wi-Fi settings action. The text "mobile data network" rebuilds
                                // it with the app-settings action, but only when the
                                // run_on_mobile_data preference is false, which is also its
                                // default. Any other text just leaves the dialog dismissed.
                                if (messageEvent.getContect().equals("网络已断开")) {
                                    initDialog("您的网络已断开",true);
                                    // The dialog is not shown once this activity is finishing.
                                    if (!BaseActivity.this.isFinishing()) {
                                        alertDialog.show();
                                    }
                                } else if(messageEvent.getContect().equals("手机数据网络") && !PreferenceManager.getDefaultSharedPreferences(BaseActivity.this).getBoolean("run_on_mobile_data", false)){
                                    initDialog("您的网络环境设置错误，请重新设置",false);
                                    if (!BaseActivity.this.isFinishing()) {
                                        alertDialog.show();
                                    }
                                }

                            }
                        }, 100);
                    }
                });
        // Kept in rxBusList so that FirstBaseActivity.onDestroy unsubscribes it and the bus stops
        // calling into a destroyed activity.
        rxBusList.add(rxSubscription);


    }

    /**
     * Each call replaces alertDialog instead of changing the existing dialog. isNoNetWork chooses
     * what the positive button opens: the Wi-Fi system settings when true, OwnSetActivity
     * otherwise.
     */
    private void initDialog(String msg,boolean isNoNetWork) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        //设置对话框的标题
        alertDialogBuilder.setTitle("网络状态提示");
        //设置对话框的内容
        alertDialogBuilder.setMessage(msg);
        //设置对话框是不可取消的
        alertDialogBuilder.setCancelable(false);
        //设置去设置按钮的点击事件
        alertDialogBuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isNoNetWork) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BaseActivity.this, OwnSetActivity.class);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Exit finishes every activity tracked by ActivityCollector, not only this one.
                ActivityCollector.finishAll();
                dialog.dismiss();
            }
        });
        alertDialog = alertDialogBuilder.create();
    }

    private void onServiceStateChange(SyncthingService.State currentState) {
        Log.e("254567878479564","-1-"+System.currentTimeMillis()+"***"+getRunningActivityName());
        // Stores the latest state in the field shared with FirstBaseActivity, which starts at
        // INIT; the lines around it only log.
        mServiceState = currentState;
        Log.e("6587418561357","-3-"+mServiceState);

        Log.e("3854135418541","-3-3-"+(mServiceState == SyncthingService.State.DISABLED));
        Log.e("254567878479564","-2-"+System.currentTimeMillis()+"***"+getRunningActivityName());
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("254567878479564","-2-"+System.currentTimeMillis()+"***"+getRunningActivityName());

        Log.e("6587418561357","-6-"+mServiceState);

        // A new receiver is created on each resume, and it is the one onPause unregisters, so
        // these two calls must stay paired across the lifecycle.
        receiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
        // The disabled-service dialog is closed whenever the screen leaves the foreground.
        dismissDisabledDialog();
    }

    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before the service ever connected, when the
        // listeners were never registered.
        if(getService() != null) {
            getService().unregisterOnServiceStateChangeListener(mOnServiceStateChangeListener);
            getService().unregisterOnRunConditionCheckResultChange(mOnRunConditionCheckResultChangeListener);
        }
        dismissDisabledDialog();
    }

    private void onRunConditionCheckResultChange(RunConditionCheckResult runConditionCheckResult) {
        // 如果运行条件发生改变
        if(mDisabledDialog != null && mDisabledDialog.isShowing()) {
            // Only a dialog that is already showing gets its text rebuilt; nothing is shown here.
            mDisabledDialog.setMessage(getDisabledDialogMessage());
        }
    }

    private String getRunningActivityName(){
        String contextString = this.toString();
        // Takes the text between the last '.' and the '@' of toString. For
        // "com.example.MainActivity@1a2b" it gives "MainActivity". It is used only in log lines.
        return contextString.substring(contextString.lastIndexOf(".")+1,contextString.indexOf("@"));
    }

    private void showDisabledDialog() {

        Log.e("6874163543817","-1-"+isFinishing());
        Log.e("6874163543817","-11-"+(mDisabledDialog != null));
        Log.e("6874163543817","-111-"+getRunningActivityName());
        int size = ActivityCollector.activities.size();

        final Activity activity = ActivityCollector.activities.get(size-1);
        if (!(activity.isFinishing() && mDisabledDialog != null)) {
            Log.e("6874163543817","-2-");
            mDisabledDialog = Util.getAlertDialogBuilder(activity)
                    .setTitle(R.string.syncthing_disabled_title)
                    .setMessage(getDisabledDialogMessage())
                    .setPositiveButton(R.string.syncthing_disabled_change_settings, (dialog, which) -> startActivity(new Intent(activity, OwnSetActivity.class)))
                    .setNegativeButton(R.string.exit, (dialog, which) -> ActivityCompat.finishAffinity(activity))
                    .setCancelable(false)
                    .show();

        }
    }

    private void dismissDisabledDialog() {
        Log.e("6587418561357","-3-2-");
        int size = ActivityCollector.activities.size();
        // Uses the most recently added activity in ActivityCollector and falls back to this when
        // the list is empty, so get(size-1) is never called with size 0.
        final Activity activity = size > 0 ? ActivityCollector.activities.get(size-1) : this;
        Util.dismissDialogSafe(mDisabledDialog, activity);
        // Clearing the field makes onRunConditionCheckResultChange skip the refresh once the
        // dialog is gone.
        mDisabledDialog = null;
    }

    /**
     * Builds the dialog text: the fixed message, then, if the service reports block reasons, a
     * blank line, a heading and one reason per line. Reasons are numbered only when there are two
     * or more. Two reasons give "1. A" and "2. B" on separate lines, while a single reason gives
     * just "A".
     */
    private StringBuilder getDisabledDialogMessage() {
        StringBuilder message = new StringBuilder();
        message.append(getResources().getString(R.string.syncthing_disabled_message));
        Collection<RunConditionCheckResult.BlockerReason> blockReasons = getService()
                .getCurrentRunConditionCheckResult()
                .getBlockReasons();
        if (!blockReasons.isEmpty()) {
            message.append("\n").append("\n")
                    .append(getResources().getString(R.string.syncthing_disabled_reason_heading));

            int reasonNumber = 0;
            for (RunConditionCheckResult.BlockerReason blockReason : blockReasons) {
                reasonNumber++;
                message.append("\n");
                if (blockReasons.size() > 1) {
                    message.append(reasonNumber + ". ");
                }
                message.append(getString(blockReason.getResId()));
            }
        }
        return message;
    }

}
