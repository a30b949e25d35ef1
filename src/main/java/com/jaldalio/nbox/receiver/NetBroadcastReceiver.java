package com.jaldalio.nbox.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldalio.nbox.bean.MessageEvent;
import com.jaldalio.nbox.util.RxBus;

/**
 * On every connectivity change posts the current kind of network as a MessageEvent on RxBus;
 * BaseActivity shows its network dialog for "网络已断开" and "手机数据网络" and closes it otherwise.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            RxBus.getDefault().post(new MessageEvent("网络已断开"));
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            RxBus.getDefault().post(new MessageEvent("手机数据网络"));
        } else {
            RxBus.getDefault().post(new MessageEvent("无线网络"));
        }
    }
}
