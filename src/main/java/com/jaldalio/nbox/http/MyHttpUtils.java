/*
 * Sends JSON POST requests through OkGo and relays their callbacks to a MyHttpUtilsInterface,
 * logging in again when the server answers with Result 99997. On that result, with a saved account
 * and password, doPost chains toVeritify, then toLogin, then calls doPost again with the same
 * arguments, so the caller's listener gets the retried response instead of the first one. Without
 * saved credentials, toRelogin clears the user and opens the login screen. The login step writes
 * the new user into SyncthingApp, Constant and SPUtil.
 */
package com.jaldalio.nbox.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.LoginMsgBean;
import com.jaldalio.nbox.bean.TestLoginBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.bean.VerifyBean;
import com.jaldalio.nbox.bean.VeritifyParamBean;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.SystemUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpUtils {

    /**
     * OkGo tag for every doPost request, so those requests can be cancelled by this context; it
     * also shows the success toast.
     */
    private Context context;
    private MyHttpUtilsInterface httpUtilsInterface;

    public MyHttpUtils(Context context) {
        this.context = context;
    }

    /**
     * Sends paramer as a JSON object to url, with the given headers, cache key strCache and OkGo's
     * default cache mode. The anonymous callback uses the listener parameter, not the field. In a
     * re-login cycle the listener gets onStart and onAfter twice, once for this request and once
     * for the replay.
     */
    public void doPost(final String url, final HttpHeaders header, final HashMap<String, Object> paramer, final String strCache, final MyHttpUtilsInterface httpUtilsInterface) {
        this.httpUtilsInterface = httpUtilsInterface;
        OkGo.<String>post(url)     // 请求方式和请求url
                .tag(context)                             // 请求的 tag, 主要用于取消对应的请求
                .headers(header)
                .upJson(new JSONObject(paramer))           // 可以添加上传的 json 格式
                .cacheKey(strCache)            // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)    // 缓存模式
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        httpUtilsInterface.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // If the body is not JSON or has no integer Result, a JSONException is
                        // thrown and only printed. Control still reaches onSuccess with the raw
                        // response.
                        try {
                            JSONObject jsonIn = new JSONObject(response.body());
                            int result = jsonIn.getInt("Result");
                            if (result == 99997) {
                                // 登录失效：有保存的账号密码则重新验证，否则跳转登录页
                                if (SyncthingApp.getUserInfo() != null
                                        && SyncthingApp.getUserInfo().getAccount() != null
                                        && SyncthingApp.getUserInfo().getPassward() != null) {
                                    // Waits 600 ms before verifying; the account and password are
                                    // read again when the delay ends.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            toVeritify(SyncthingApp.getUserInfo().getAccount(), SyncthingApp.getUserInfo().getPassward(), url, header, paramer, strCache, httpUtilsInterface);
                                        }

                                    }, 600);
                                    // the caller hears the answer of the request sent again after the login
                                    return;
                                } else {
                                    Log.e("3284543543541", "-1-");
                                    // After the reset the code falls through, so the listener
                                    // still gets this response in onSuccess.
                                    toRelogin(context);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        httpUtilsInterface.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "-------------586413613213213-------3----" + response.body());
                        httpUtilsInterface.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Also runs for a first response whose onSuccess was skipped for re-login.
                        httpUtilsInterface.onAfter();
                    }
                });
    }

    /**
     * Replaces the stored user with a fresh UserData, then opens LoginActivity from the context
     * passed in.
     */
    public void toRelogin(Context context) {
        SyncthingApp.setUserInfo(new UserData());
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Sends the saved credentials to the local verify endpoint. Only Result 0 with non-empty data
     * goes on to toLogin. Any other answer, a null parse or a network error is only logged, and
     * the listener never gets onSuccess for the original request.
     */
    private void toVeritify(String strAccount, String strPassward, String url, HttpHeaders header,
                            HashMap<String, Object> paramer, String strCache, MyHttpUtilsInterface httpUtilsInterface) {
        VeritifyParamBean veritifyParamBean = new VeritifyParamBean();
        // An account containing @ goes in the email field with phone blank; any other account goes
        // in phone with email blank.
        if (strAccount.contains("@")) {
            veritifyParamBean.setEmail(strAccount);
            veritifyParamBean.setPhone("");
        } else {
            veritifyParamBean.setEmail("");
            veritifyParamBean.setPhone(strAccount);
        }

        veritifyParamBean.setPwd(strPassward);
        String strJson = new Gson().toJson(veritifyParamBean);
        Log.e("1861987145213", "-1-");
        // Tagged with this helper rather than the context, so cancelling by the context tag leaves
        // this call running.
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/verify")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(strJson)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("1861987145213", "-2-" + response.body());
                        final VerifyBean msgBean = new Gson().fromJson(response.body(), VerifyBean.class);
                        if (msgBean != null) {
                            if (msgBean.getResult() == 0) {
                                if (!TextUtils.isEmpty(msgBean.getData())) {
                                    // The returned data is stored globally and is used as the
                                    // login account in place of the saved account.
                                    Constant.boxUserPathEmail = msgBean.getData();
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            toLogin(msgBean.getData(), strPassward, url, header, paramer, strCache, httpUtilsInterface);
                                        }

                                    }, 100);

                                }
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
     * Logs in with the verified account and the original password, sending kind android and the
     * device model. On Result 0 it stores the new session and replays the original request; other
     * outcomes are only logged.
     */
    private void toLogin(final String strAccount, final String strPassward, String url, HttpHeaders header,
                         HashMap<String, Object> paramer, String strCache, MyHttpUtilsInterface httpUtilsInterface) {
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

        String strLoginJson = new Gson().toJson(testLoginBean);
        Log.e("1861987145213", "-4-");
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/login")
                .tag(this)
                .cacheKey("cachePostLogin")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(strLoginJson)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("1861987145213", "-5-" + response.body());
                        LoginMsgBean loginMsgBean = new Gson().fromJson(response.body(), LoginMsgBean.class);
                        if (loginMsgBean != null) {
                            if (loginMsgBean.getResult() == 0) {
                                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                                // The session is stored before the replay, so the 99997 check in
                                // doPost finds the saved credentials again.
                                final UserData userData = new UserData();
                                userData.setAccount(strAccount);
                                userData.setPassward(strPassward);
                                userData.setDeviceID(loginMsgBean.getData().getDeviceID());
                                userData.setName(loginMsgBean.getData().getName());
                                SyncthingApp.setUserInfo(userData);
                                Constant.SELECT_DEVICE_ID = loginMsgBean.getData().getDeviceID();
                                SPUtil.saveString("isLogin", "1");
                                SPUtil.saveString("user_account", strAccount);
                                Log.e("344537458343456", "-1-");

                                // Replays the first request with its url, headers, body, cache key
                                // and listener; the listener receives this response.
                                doPost(url, header, paramer, strCache, httpUtilsInterface);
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

}
