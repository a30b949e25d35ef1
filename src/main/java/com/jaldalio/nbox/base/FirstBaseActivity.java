/*
 * Lowest shared base activity. Each instance is added to ActivityCollector in onCreate. In
 * onDestroy its RxBus subscriptions in rxBusList are unsubscribed and it is then removed from
 * ActivityCollector. Subclasses add their subscriptions to rxBusList and share mServiceState. It
 * also offers helpers that start the background service or return to the login screen.
 */
package com.jaldalio.nbox.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.SyncthingActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.service.SyncthingService;

import java.util.ArrayList;

import rx.Subscription;

public class FirstBaseActivity extends SyncthingActivity {

    protected ArrayList<Subscription> rxBusList = new ArrayList<>();
    protected SyncthingService.State mServiceState = SyncthingService.State.INIT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearSubscription();
        ActivityCollector.removeActivity(this);
    }

    public void toRelogin(Context context){
        // The user info is reset to an empty UserData before the login screen opens.
        SyncthingApp.setUserInfo(new UserData());
        startActivity(new Intent(context, LoginActivity.class));
    }

    public void requestRelogin(Context context){
        startNboxService();
    }

    private void clearSubscription() {
        for (Subscription subscription : rxBusList) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    public void startNboxService(){
        Intent intent = new Intent(this,SyncthingService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, background starts need startForegroundService, which obliges the
            // service to call startForeground soon after.
            this.startForegroundService(intent);
        } else {
            this.startService(intent);
        }
    }
    
}
