/*
 * Polls a local REST event endpoint every three seconds and turns the returned events into RxBus
 * broadcasts that tell screens to refresh. start() posts this Runnable on the main looper. run()
 * first makes a one-event probe and checks the highest id it returns. It then fetches everything
 * after the remembered id, with this object as the listener. onEvent dispatches each event, and
 * onDone stores the highest id in SharedPreferences and schedules the next run unless stop() was
 * called. A reply that is not a JSON array with result code 99997 starts a delayed verify, then
 * login, chain using the stored account and password.
 */
package com.jaldalio.nbox.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.bean.LoginMsgBean;
import com.jaldalio.nbox.bean.MsgBean;
import com.jaldalio.nbox.bean.ResartServiceEventBean;
import com.jaldalio.nbox.bean.TansEventBean;
import com.jaldalio.nbox.bean.TestLoginBean;
import com.jaldalio.nbox.bean.TransEventBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.bean.VerifyBean;
import com.jaldalio.nbox.bean.VeritifyParamBean;
import com.jaldalio.nbox.http.NboxGetRequest;
import com.jaldalio.nbox.model.Event;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxBus;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.SystemUtil;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Serves both as the Runnable the handler reposts and as the listener for the main fetch, so one
 * instance drives the whole polling loop.
 */
public class NboxEventProcessor implements Runnable, NboxRestApi.OnReceiveEventListener {

    /**
     * Schedules every run on the main thread and is also the lock that keeps mShutdown and the
     * pending callback consistent across start, stop and onDone.
     */
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    @Inject
    SharedPreferences mPreferences;
    @Inject
    NotificationHandler mNotificationHandler;
    /**
     * Highest event id handled so far; 0 means not yet known, and run() then loads it from
     * preferences.
     */
    private volatile long mLastEventId = 0;

    /**
     * Starts true so that onDone schedules nothing until start() has been called.
     */
    private volatile boolean mShutdown = true;

    private static final String PREF_LAST_SYNC_ID = "last_sync_id";
    private static final String TAG = "EventProcessor";
    /**
     * 3 seconds, i.e. 3000 ms between the end of one fetch and the next run.
     */
    private static final long EVENT_UPDATE_INTERVAL = TimeUnit.SECONDS.toMillis(3);

    /**
     * Injection must happen before anything reads mPreferences, which run() and onDone use.
     */
    public NboxEventProcessor(Context context) {
        ((SyncthingApp) context.getApplicationContext()).component().inject(this);
        mContext = context;
    }

    @Override
    public void run() {
        // Loaded lazily, only while the in-memory id is still 0.
        if (mLastEventId == 0) {
            mLastEventId = mPreferences.getLong(PREF_LAST_SYNC_ID, 0);
        }
        // Probe request with since 0 and limit 1; its listener ignores the events and uses only
        // the highest id it reports.
        getEvents(0, 1, new NboxRestApi.OnReceiveEventListener() {
            @Override
            public void onEvent(Event event) {
            }

            @Override
            public void onDone(long eventId) {
                // If the server now reports a lower id than remembered, for example 20 against a
                // stored 500, the counter restarts at 0 so the next fetch does not skip everything
                // below 500.
                if (eventId < mLastEventId) {
                    mLastEventId = 0;
                }
                Log.d(TAG, "Reading events starting with id " + mLastEventId);
                getEvents(mLastEventId, 0, NboxEventProcessor.this);
            }
        });
    }

    /**
     * Sends GET /rest/events to the fixed local address with the since and limit query values. An
     * array body is read in two passes. The first pass turns each HomeTranferNotice into a
     * TransEventBean and posts the batch as JSON. The second pass feeds every event to the
     * listener and reports the highest id. A non-array body is read as a MsgBean and ends with
     * onDone(0).
     */
    public final void getEvents(long sinceId, long limit, NboxRestApi.OnReceiveEventListener eventListener) {
        ImmutableMap<String, String> params = ImmutableMap.of(
                "since", String.valueOf(sinceId), "limit", String.valueOf(limit));

        URL server = null;
        try {
            server = new URL("http://127.0.0.1:8584");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        new NboxGetRequest(mContext, server, "/rest/events", "", params, body -> {

            Log.e("328486745646541", "-1-" + body);


            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(body);
            Log.e("328486745646541", "-1-" + el.isJsonArray());

            if (el.isJsonArray()) {
                JsonParser jsonParser = new JsonParser();
                JsonArray jarray = jsonParser.parse(body).getAsJsonArray();

                ArrayList<TransEventBean> transEvents = new ArrayList<>();
                for (int i = 0; i < jarray.size(); i++) {
                    JsonElement jsonObject = jarray.get(i);

                    Log.e("2186132132132", "-1-" + jsonObject);

                    Gson gson = new Gson();
                    Event event = gson.fromJson(jsonObject, Event.class);

                    // Only this event type is copied into the batch; the others are seen only in
                    // the second pass.
                    if (event.type.equals("HomeTranferNotice")) {
                        TransEventBean transEventBean = new TransEventBean();
                        TransEventBean.DataBean dataBean = new TransEventBean.DataBean();

                        Log.e("384534131", "-1-" + ((Double) event.data.get("completed")));

                        // Each missing field is given a default (0.00 for numbers, "" for taskid)
                        // so that every bean in the batch has all six data fields set.
                        if (event.data.get("completed") != null) {
                            dataBean.setCompleted((Double) event.data.get("completed"));
                        } else {
                            dataBean.setCompleted(0.00);
                        }
                        if (event.data.get("duration") != null) {
                            dataBean.setDuration(((Double) event.data.get("duration")));
                        } else {
                            dataBean.setDuration(0.00);
                        }
                        if (event.data.get("rrate") != null) {
                            dataBean.setRrate((Double) event.data.get("rrate"));
                        } else {
                            dataBean.setRrate(0.00);
                        }
                        if (event.data.get("taskid") != null) {
                            // taskid goes through String.valueOf so it is stored as text whatever
                            // type the parsed value has.
                            dataBean.setTaskid(String.valueOf(event.data.get("taskid")));
                        } else {
                            dataBean.setTaskid("");
                        }
                        if (event.data.get("type") != null) {
                            dataBean.setType((Double) event.data.get("type"));
                        } else {
                            dataBean.setType(0.00);
                        }
                        if (event.data.get("wrate") != null) {
                            dataBean.setWrate((Double) event.data.get("wrate"));
                        } else {
                            dataBean.setWrate(0.00);
                        }

                        transEventBean.setData(dataBean);
                        transEventBean.setGlobalID(event.globalID);
                        transEventBean.setId(event.id);
                        transEventBean.setTime(event.time);
                        transEventBean.setType(event.type);

                        Log.e("3654867464856", "-4-" + GsonUtil.toJson(transEventBean));

                        transEvents.add(transEventBean);
                    }
                }
                // One RxBus post covers the whole batch, and none is sent when the response held
                // no transfer notices.
                if (transEvents.size() > 0) {
                    String transinfo = GsonUtil.toJson(transEvents);
                    freshTranslateListActivityDataWithParam(transinfo);
                }
                // Stays 0 for an empty array; since onDone only ever raises mLastEventId, an empty
                // reply leaves the stored id as it was.
                long latestEventId = 0;
                for (int i = 0; i < jarray.size(); i++) {
                    JsonElement jsonObject = jarray.get(i);

                    Log.e("2186132132132", "-1-" + jsonObject);

                    Gson gson = new Gson();
                    Event event = gson.fromJson(jsonObject, Event.class);


                    // Keeps the maximum rather than the last id; for ids 41, 43, 42 it ends at 43.
                    if (latestEventId < event.id) {
                        latestEventId = event.id;
                    }
                    eventListener.onEvent(event);
                }
                eventListener.onDone(latestEventId);
            } else {
                // A non-array body is taken to be a status message; only code 99997 leads to any
                // action.
                MsgBean msgBean = GsonUtil.fromJson(body, MsgBean.class);

                if (msgBean != null) {
                    if (msgBean.getResult() == 99997) {
                        reVerify();
                    }
                }
                // onDone is still called so the polling loop is rescheduled; the 0 never lowers
                // the stored id.
                eventListener.onDone(0);
            }


        });
    }

    /**
     * Runs only when both the account and the password are stored. The no-argument Handler binds
     * to the calling thread's Looper, so this must run on a thread that has one. The verify call
     * starts 600 ms later.
     */
    private void reVerify() {
        if (SyncthingApp.getUserInfo() != null) {
            if (SyncthingApp.getUserInfo().getAccount() != null && SyncthingApp.getUserInfo().getPassward() != null) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Log.e("344537458343456", "-1-");
                        toVeritify(SyncthingApp.getUserInfo().getAccount(), SyncthingApp.getUserInfo().getPassward());
                    }
                }, 600);

            }
        }
    }

    /**
     * Replaces the stored user info with an empty UserData and opens the login screen.
     */
    public void toRelogin(Context context) {
        SyncthingApp.setUserInfo(new UserData());
        Intent intent = new Intent(context, LoginActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * An account containing "@" is sent as the email and any other account as the phone, with the
     * unused field set to "". If the result is 0 and the data is not empty, that data is saved to
     * Constant.boxUserPathEmail and, 100 ms later, passed to toLogin as the account with the same
     * password. Result 99999 posts a ResartServiceEventBean("start"), and errors are only logged.
     */
    private void toVeritify(String strAccount, String strPassward) {
        VeritifyParamBean paramBean = new VeritifyParamBean();
        if (strAccount.contains("@")) {
            paramBean.setEmail(strAccount);
            paramBean.setPhone("");
        } else {
            paramBean.setEmail("");
            paramBean.setPhone(strAccount);
        }
        paramBean.setPwd(strPassward);
        String boxUserRequest = new Gson().toJson(paramBean);

        // The request body carries the password, so it is not logged
        Log.e("35841861568", "-1-");

        // tag(this) groups the request under this object for OkGo cancellation, and NO_CACHE makes
        // every verify go to the server.
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/verify")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(boxUserRequest)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("35841861568", "-2-" + response.body());
                        VerifyBean msgBean = new Gson().fromJson(response.body(), VerifyBean.class);

                        if (msgBean != null) {
                            if (msgBean.getResult() == 0) {
                                if (!TextUtils.isEmpty(msgBean.getData())) {
                                    Constant.boxUserPathEmail = msgBean.getData();
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            toLogin(msgBean.getData(), strPassward);
                                        }
                                    }, 100);
                                }
                            } else if (msgBean.getResult() == 99999) {
                                Log.e("35841861568", "-3-");
                                RxBus.getDefault().post(new ResartServiceEventBean("start"));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("1861987145213", "-3-" + response.body());
                    }
                });
    }

    /**
     * Uses the same email-or-phone split as toVeritify and adds the kind "android" and the device
     * model. On result 0 it stores a new UserData with the account, password, device id and name.
     * It also sets the selected device id and saves the login flag and account through SPUtil.
     * Other results and errors change nothing.
     */
    private void toLogin(String strAccount, String strPassward) {
        TestLoginBean paramBean = new TestLoginBean();
        if (strAccount.contains("@")) {
            paramBean.setEmail(strAccount);
            paramBean.setPhone("");
        } else {
            paramBean.setEmail("");
            paramBean.setPhone(strAccount);
        }
        paramBean.setPwd(strPassward);
        paramBean.setKind("android");
        paramBean.setDeviceName(SystemUtil.getSystemModel());
        String boxLoginRequest = new Gson().toJson(paramBean);

        // The request body carries the password, so it is not logged
        Log.e("1861987145213", "-4-");

        OkGo.<String>post("http://127.0.0.1:8584/rest/user/login")
                .tag(this)
                .cacheKey("cachePostLogin")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(boxLoginRequest)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        Log.e("1861987145213", "-5-" + response.body());

                        LoginMsgBean msgBean = new Gson().fromJson(response.body(), LoginMsgBean.class);

                        if (msgBean != null) {
                            if (msgBean.getResult() == 0) {
                                UserData userData = new UserData();
                                userData.setAccount(strAccount);
                                userData.setPassward(strPassward);
                                userData.setDeviceID(msgBean.getData().getDeviceID());
                                userData.setName(msgBean.getData().getName());

                                SyncthingApp.setUserInfo(userData);

                                Constant.SELECT_DEVICE_ID = msgBean.getData().getDeviceID();

                                SPUtil.saveString("isLogin", "1");
                                SPUtil.saveString("user_account", strAccount);

                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("1861987145213", "-6-" + response.body());
                    }
                });
    }

    /**
     * Known low-level event types are ignored. Device notices refresh the main and settings
     * screens, home notices refresh the main screen and folder notices refresh the folder list. A
     * transfer notice whose data type is 7 sends a plain refresh of the transfer list, in addition
     * to the batch post made in getEvents. Any other type is only logged.
     */
    @Override
    public void onEvent(Event event) {
        Log.e("46113132132132", "-1-" + event.type);

        switch (event.type) {
            case "Ping":
            case "DeviceConnected":
            case "DeviceDisconnected":
            case "LoginAttempt":
            case "RemoteIndexUpdated":
            case "DownloadProgress":
            case "LocalIndexUpdated":
            case "DeviceDiscovered":
            case "FolderSummary":
            case "FolderPaused":
            case "ItemStarted":
            case "ItemFinished":
            case "FolderCompletion":
            case "DeviceRejected":
            case "FolderRejected":
            case "ConfigSaved":
            case "RemoteDownloadProgress":
            case "FolderScanProgress":
            case "Starting":
            case "StartupComplete":
            case "StateChanged":
                break;


            case "DeviceOnlineNotice":
            case "DeviceOfflineNotice":
            case "AddDevNotice":
            case "DelDevNotice":
                freshMainActivityData();

                freshSetActivityData();
                break;

            case "AddHomeNotice":
            case "DelHomeNotice":
            case "ModifyHomeNotice":
                freshMainActivityData();
                break;

            case "ModifyRFolderNotice":
            case "AddFolderNotice":
            case "DelFolderNotice":
            case "RenameFolderNotice":
                freshFolderListActivityData();
                break;

            case "HomeTranferNotice":
                Log.e("12684862367478", "-8-" + GsonUtil.toJson(event));
                // The data value is compared after unboxing, so only a numeric 7 (7.0) matches.
                Double type = (Double) event.data.get("type");
                if (type == 7) {
                    Log.e("12684862367478", "-18-" + type);
                    freshTranslateListActivityData();
                }
                break;

            default:
                Log.v(TAG, "Unhandled event " + event.type);
                break;
        }
    }

    /**
     * Wraps the JSON batch in a TansEventBean so subscribers get the transfer details, not just a
     * refresh signal.
     */
    private void freshTranslateListActivityDataWithParam(String transinfo) {
        Log.e("38464616531351", "-1-" + transinfo);
        if (transinfo != null) {
            RxBus.getDefault().post(new TansEventBean(transinfo));
        }
    }

    private void freshTranslateListActivityData() {
        RxBus.getDefault().post(new EventBean("freshTranslateListActivityData"));
    }

    private void freshFolderListActivityData() {
        Log.e("46113132132132", "-2-" + "freshFolderListActivityData");
        RxBus.getDefault().post(new EventBean("freshFolderListActivityData"));
    }

    private void freshSetActivityData() {
        RxBus.getDefault().post(new EventBean("freshSetActivityData"));
    }

    private void freshMainActivityData() {
        Log.e("46113132132132", "-2-");
        RxBus.getDefault().post(new EventBean("freshMainActivityData"));
    }

    /**
     * The stored id only moves forward and is persisted asynchronously. Removing the pending
     * callback before posting keeps at most one scheduled run.
     */
    @Override
    public void onDone(long eventId) {
        if (mLastEventId < eventId) {
            mLastEventId = eventId;
            mPreferences.edit().putLong(PREF_LAST_SYNC_ID, mLastEventId).apply();
        }
        synchronized (mMainThreadHandler) {
            if (!mShutdown) {
                mMainThreadHandler.removeCallbacks(this);
                mMainThreadHandler.postDelayed(this, EVENT_UPDATE_INTERVAL);
            }
        }
    }

    /**
     * Clears the shutdown flag and replaces any pending run with one that starts in 3 seconds.
     */
    public void start() {
        Log.d(TAG, "Starting event processor.");
        synchronized (mMainThreadHandler) {
            mShutdown = false;
            mMainThreadHandler.removeCallbacks(this);
            mMainThreadHandler.postDelayed(this, EVENT_UPDATE_INTERVAL);
        }
    }

    /**
     * Drops the pending run; a fetch already in flight still calls onDone, which sees mShutdown
     * and does not reschedule.
     */
    public void stop() {
        Log.d(TAG, "Stopping event processor.");
        synchronized (mMainThreadHandler) {
            mShutdown = true;
            mMainThreadHandler.removeCallbacks(this);
        }
    }
}
