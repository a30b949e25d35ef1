/*
 * Settings screen that stores a mobile-data switch and lists the account's devices fetched from a
 * local HTTP service. getDeviceList runs on every resume and whenever an EventBean with nick name
 * "freshSetActivityData" arrives on RxBus. A zero result goes to updateList, which puts the user's
 * own device in the header and the rest into the list. Any other result starts a recovery chain
 * when stored credentials exist: toVeritify, then toLogin, then getDeviceList again; without them
 * toRelogin is called. deviceList is the same list object the adapter holds, so it is refilled in
 * place and followed by notifyDataSetChanged.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.base.FirstBaseActivity;
import com.jaldalio.nbox.bean.DeviceListBean;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.bean.LoginMsgBean;
import com.jaldalio.nbox.bean.TestLoginBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.bean.VerifyBean;
import com.jaldalio.nbox.bean.VeritifyParamBean;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxBus;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.SystemUtil;
import com.jaldalio.nbox.views.EasySwitchButton;
import com.jaldalio.nbox.views.OwnSetAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Handles its own clicks for the back arrow and the own-device row through onClick.
 */
public class OwnSetActivity extends FirstBaseActivity implements View.OnClickListener {

    private TextView tvSelfDeviceName;
    private RecyclerView rvDevice;
    /**
     * Becomes true when the switch's current position differs from the position it had when the
     * screen opened.
     */
    private Boolean mPendingRunConditions = false;
    /**
     * Stored run_on_mobile_data value, read once in initView and used as the reference for
     * detecting a change.
     */
    private Boolean beginStatu = true;
    /**
     * Raw device entries from the last successful list response; updateList reads them.
     */
    private List<DeviceListBean.DataBean> deviceListData;
    /**
     * Backing list shared with ownSetAdapter; it must be mutated in place, never replaced, or the
     * adapter keeps showing the old list.
     */
    private List<Device> deviceList;
    private Timer mTimer;
    /**
     * Entry whose id matches the logged-in user's device id; it stays null until a list has
     * loaded, which keeps the own-device row inert.
     */
    private DeviceListBean.DataBean mineDevice;
    private OwnSetAdapter ownSetAdapter;

    // Sorts devices by name
    private static final Comparator<Device> DEVICES_COMPARATOR = (l, r) -> l.name.compareTo(r.name);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_set);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        // The list must exist before initView hands it to the adapter.
        deviceList = new ArrayList<>();
        initView();
        // Any EventBean with nick name "freshSetActivityData" triggers a reload; the subscription
        // is stored in the inherited rxBusList.
        Subscription rxSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean eventBean) {
                        if (eventBean.getNickName().equals("freshSetActivityData")) {
                            getDeviceList();
                        }
                    }
                });
        rxBusList.add(rxSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, so the list reflects changes
        // made while it was hidden.
        getDeviceList();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        ImageView ivLeft=findViewById(R.id.iv_left);
        TextView tvTitle=findViewById(R.id.tv_title);
        TextView tvRight=findViewById(R.id.tv_right);
        EasySwitchButton esbButton = findViewById(R.id.esb_button);
        LinearLayout llOwnDevice=findViewById(R.id.ll_own_device);
        tvSelfDeviceName = findViewById(R.id.tv_self_device_name);
        rvDevice=findViewById(R.id.rv_device);
        ivLeft.setOnClickListener(this);
        llOwnDevice.setOnClickListener(this);

        tvTitle.setText("设置");
        tvRight.setVisibility(View.GONE);
        //拿到用户手机流量设置
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to false, meaning mobile data is not allowed, and the switch is shown open in
        // that case: an open switch means "do not use mobile data".
        beginStatu = sharedPreferences.getBoolean("run_on_mobile_data", false);
        esbButton.setIsOpen(!beginStatu);
        esbButton.setOnCheckChangedListener(new EasySwitchButton.OnOpenedListener() {
            @Override
            public void onChecked(View v, boolean isChecked) {
                // Example: stored value false, so the switch starts open; turning it off gives
                // isChecked false, equal to beginStatu, so the flag becomes true to mark a change
                // from the starting position.
                if (beginStatu != isChecked) {
                    mPendingRunConditions = false;
                } else {
                    mPendingRunConditions = true;
                }
                // Both the static Constant flag and the stored preference are updated; commit
                // writes synchronously on the UI thread.
                if (isChecked){
                    //不允许数据流量
                    Constant.RUN_ON_MOBILE_DATA = false;
                    sharedPreferences.edit().putBoolean("run_on_mobile_data", false).commit();
                }else {
                    //允许数据流量
                    Constant.RUN_ON_MOBILE_DATA = true;
                    sharedPreferences.edit().putBoolean("run_on_mobile_data", true).commit();
                }
                Log.e("6841534168465", "-1-"+Constant.RUN_ON_MOBILE_DATA);
            }
        });
        //recyclerview操作
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDevice.setLayoutManager(mLayoutManager);
        rvDevice.setNestedScrollingEnabled(false);
        // The adapter receives deviceList itself, which updateList later refills.
        ownSetAdapter = new OwnSetAdapter(this, R.layout.item_rv_own_set, deviceList);
        rvDevice.setAdapter(ownSetAdapter);

    }


    private void getDeviceList() {
        Log.e("8594616541456146", "-0-http://127.0.0.1:8584/rest/file/devlist");
        // Posts an empty JSON object, tagged with this activity and set to NO_CACHE so every call
        // reaches the service.
        PostRequest postRequest = OkGo.post("http://127.0.0.1:8584/rest/file/devlist");
        postRequest.tag(this);
        postRequest.cacheKey("cachePostDeviceList");
        postRequest.cacheMode(CacheMode.NO_CACHE);
        postRequest.upJson("{}").execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("8594616541456146", "-1-"+response.body());
                Log.i("rfdghdf", response.body());
                Log.i("time2", System.currentTimeMillis() + "s" );
                DeviceListBean deviceListBean = GsonUtil.fromJson(response.body(), DeviceListBean.class);
                // If parsing yields null, nothing changes and the current list stays on screen.
                if (deviceListBean != null) {
                    // Result 0 is success; any non-zero result leads to silent re-authentication
                    // instead of an error message.
                    if (deviceListBean.getResult() == 0) {
                        deviceListData = deviceListBean.getData();
                        updateList();
                    } else {
                        // User info, account and password must all be non-null to re-verify;
                        // otherwise the inherited toRelogin is called with this activity.
                        if (SyncthingApp.getUserInfo()!=null&&SyncthingApp.getUserInfo().getAccount()!=null&&SyncthingApp.getUserInfo().getPassward()!=null){
                            // Waits 600 ms before verifying; the Handler posts to the looper of
                            // the thread running this callback.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Log.e("344537458343456", "-1-");
                                    toVeritify(SyncthingApp.getUserInfo().getAccount(),SyncthingApp.getUserInfo().getPassward());
                                }
                            }, 600);
                        }else {
                            Log.e("3284543543541", "-1-");
                            toRelogin(OwnSetActivity.this);
                        }

                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures are only logged and the current list is kept.
                super.onError(response);
                Log.e("8594616541456146", "-2-"+response.body());
            }
        });
    }

    private void updateList() {
        Log.e("8594616541456146", "-3-");
        // Cleared first so a reload never duplicates entries.
        deviceList.clear();
        List<Device> onlineDeviceList = new ArrayList<>();
        // Null or empty data leaves the header text unchanged and the list empty.
        if (deviceListData != null && deviceListData.size() > 0) {
            for (int i = 0; i < deviceListData.size(); i++) {
                // SyncthingApp.getUserInfo() must be non-null here; the matching entry goes to the
                // header and is left out of the list.
                if (deviceListData.get(i).getDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {
                    mineDevice = deviceListData.get(i);
                    tvSelfDeviceName.setText(deviceListData.get(i).getDeviceName());
                } else {
                    Device device = new Device();
                    device.deviceID = deviceListData.get(i).getDeviceId();
                    device.name = deviceListData.get(i).getDeviceName();
                    // onlineOffline 1 means online; online devices are inserted at the front of
                    // the temporary list and offline ones appended.
                    if (deviceListData.get(i).getOnlineOffline() == 1) {
                        device.isOnline = true;
                        onlineDeviceList.add(0, device);
                    } else {
                        device.isOnline = false;
                        onlineDeviceList.add(device);
                    }
                }
            }
        }
        Log.e("8594616541456146", "-4-"+(deviceListData != null ? deviceListData.size() : 0));
        Log.e("8594616541456146", "-5-"+onlineDeviceList.size());
        // Normally initView has already created the adapter, so this only rebuilds it if it is
        // missing.
        if (ownSetAdapter==null){
            ownSetAdapter = new OwnSetAdapter(this, R.layout.item_rv_own_set, deviceList);
            rvDevice.setAdapter(ownSetAdapter);
        }
        Log.e("8594616541456146", "-6-");
        deviceList.addAll(onlineDeviceList);
        Log.e("8594616541456146", "-7-");
        // The name sort runs after merging, so the final order is by name alone: online "Zed" and
        // offline "Amy" are first collected as [Zed, Amy] and then shown as [Amy, Zed].
        Collections.sort(deviceList, DEVICES_COMPARATOR);
        Log.e("8594616541456146", "-8-");
        ownSetAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_own_device:
                // Opens the detail screen only after a list load has found the own device; before
                // that the tap does nothing.
                if (mineDevice!=null){
                    //进入自己详情界面
                    Intent intent=new Intent(this,OwnSelfDeviceActivity.class);
                    intent.putExtra("device_bean",mineDevice);
                    startActivity(intent);
                }
                break;
        }
    }

    private void toVeritify(String strAccount, String strPassward) {
        VeritifyParamBean veritifyParamBean = new VeritifyParamBean();
        if (strAccount.contains("@")) {
            veritifyParamBean.setEmail(strAccount);
            veritifyParamBean.setPhone("");
        } else {
            veritifyParamBean.setEmail("");
            veritifyParamBean.setPhone(strAccount);
        }
        veritifyParamBean.setPwd(strPassward);
        Gson gson = new Gson();
        String jsonVeritify = gson.toJson(veritifyParamBean);
        Log.e("1861987145213", "-1-");
        PostRequest postRequest = OkGo.post("http://127.0.0.1:8584/rest/user/verify");
        postRequest.tag(this);
        postRequest.cacheKey("cachePostKey");
        postRequest.cacheMode(CacheMode.NO_CACHE);
        postRequest.upJson(jsonVeritify).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("1861987145213", "-2-"+response.body());
                VerifyBean msgBean = new Gson().fromJson(response.body(), VerifyBean.class);
                if (msgBean != null) {
                    // On result 0 with non-empty data, that data becomes the account for login and
                    // is also stored in Constant.boxUserPathEmail; login follows 100 ms later with
                    // the original password. Other results end the chain without feedback.
                    if (msgBean.getResult() == 0) {
                        if (!TextUtils.isEmpty(msgBean.getData())) {
                            Constant.boxUserPathEmail = msgBean.getData();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    //进入登录
                                    toLogin(msgBean.getData(), strPassward);
                                }
                            }, 100);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("1861987145213", "-3-"+response.body());
            }
        });
    }

    /**
     * Logs in as an Android client named after the device model, using the same email or phone
     * split as toVeritify.
     */
    private void toLogin(String strAccount, String strPassward) {
        TestLoginBean testLoginBean = new TestLoginBean();
        if (strAccount.contains("@")) {
            testLoginBean.setEmail(strAccount);
            testLoginBean.setPhone("");
        } else {
            testLoginBean.setEmail("");
            testLoginBean.setPhone(strAccount);
        }
        testLoginBean.setPwd(strPassward);
        testLoginBean.setKind("android");
        testLoginBean.setDeviceName(SystemUtil.getSystemModel());
        Gson gson = new Gson();
        String jsonLogin = gson.toJson(testLoginBean);
        Log.e("1861987145213", "-4-");
        PostRequest postRequest = OkGo.post("http://127.0.0.1:8584/rest/user/login");
        postRequest.tag(this);
        postRequest.cacheKey("cachePostLogin");
        postRequest.cacheMode(CacheMode.NO_CACHE);

        postRequest.upJson(jsonLogin).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("1861987145213", "-5-"+response.body());
                LoginMsgBean loginMsgBean = new Gson().fromJson(response.body(), LoginMsgBean.class);
                if (loginMsgBean != null) {
                    // On result 0 the new user info replaces the app-wide one, the selected device
                    // id and login flags are saved, and the device list is requested again; if
                    // that request gets a non-zero result the verify and login cycle runs again.
                    // getData() must be non-null here.
                    if (loginMsgBean.getResult() == 0) {
                        UserData userData = new UserData();
                        userData.setAccount(strAccount);
                        userData.setPassward(strPassward);
                        userData.setDeviceID(loginMsgBean.getData().getDeviceID());
                        userData.setName(loginMsgBean.getData().getName());

                        SyncthingApp.setUserInfo(userData);
                        Constant.SELECT_DEVICE_ID = loginMsgBean.getData().getDeviceID();
                        SPUtil.saveString("isLogin", "1");
                        SPUtil.saveString("user_account", strAccount);
                        Log.e("344537458343456", "-1-");
                        getDeviceList();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("1861987145213", "-6-"+response.body());
            }
        });
    }
}
