/*
 * Login screen that checks an account and password against a local REST service. It then logs in
 * with the value the service returns, stores the user globally and in preferences, and asks
 * ActivityCollector to finish the other screens. The flow goes from onClick to toVeritify after
 * 300 ms, then to toLogin 100 ms after a successful verify. The loading dialog is shown between
 * the two requests and is dismissed when the login request ends. The login, register and
 * forgot-password taps first need write-storage permission. The permission result opens
 * MainActivity only when a stored user with a device id already exists.
 */
package com.jaldalio.nbox.activities.login;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.WebGuiActivity;
import com.jaldalio.nbox.base.ActivityCollector;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.LoginMsgBean;
import com.jaldalio.nbox.bean.TestLoginBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.bean.VerifyBean;
import com.jaldalio.nbox.bean.VeritifyParamBean;
import com.jaldalio.nbox.service.Constants;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.SystemUtil;
import com.jaldalio.nbox.views.LoadingDailog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPassward;
    private ImageView ivShow;
    private boolean isShow = false;
    private boolean isSecond = false;
    /**
     * Taken from the is_no_permission extra. When it is true, a successful login starts
     * MainActivity from here; otherwise the login only stores the user and calls
     * finishOtherActivity.
     */
    private boolean isNoPermission = false;
    private LoadingDailog dialog;
    /**
     * Time of the last Back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast.
     */
    private long firstTime = 0;

    @Inject
    SharedPreferences mPreferences;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both sides only need to agree on it.
     */
    private static final int REQUEST_WRITE_STORAGE = 144;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ((SyncthingApp) getApplication()).component().inject(this);

        Log.v("LoginActivity123", "onCreate");
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white),
                    -2);
            StatusUtil.setSystemStatus(this, false, true);
        }

        // A missing extra, or no intent at all, leaves isNoPermission false.
        Intent intent = getIntent();
        Log.e("15646515631","-1-");
        if (intent!=null){
            isNoPermission = intent.getBooleanExtra("is_no_permission",false);
            Log.e("15646515631","-2-"+isNoPermission);
        }

        Log.e("15646515631","-3-"+isNoPermission);
        initView();
        initDialog();

    }

    private void initDialog() {
        // Built once here. The verify callback shows it and the login callback dismisses it.
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
    }

    private void initView() {
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassward = (EditText) findViewById(R.id.et_passward);
        ivShow = (ImageView) findViewById(R.id.iv_show);
        TextView tvLogin = (TextView) findViewById(R.id.tv_login);//登录
        TextView tvForgetPassward = (TextView) findViewById(R.id.tv_forget_passward);//忘记密码
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);//注册

        ivShow.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvForgetPassward.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every action except the eye toggle needs write-storage permission. Without it the tap
        // only brings up the permission prompt, and the user must tap again once it is granted.
        switch (view.getId()){
            case R.id.iv_show:
                if (isShow){
                    isShow = false;
                    ivShow.setImageResource(R.mipmap.hide_gray);
                    etPassward.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else {
                    isShow = true;
                    ivShow.setImageResource(R.mipmap.show_gray);
                    etPassward.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_forget_passward:
                if (haveStoragePermission()) {
                    startActivity(new Intent(this, ForgetPasswardActivity.class));
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.tv_login://登录
                if (haveStoragePermission()) {
                    // The fields are read inside the runnable, 300 ms after the tap, so text typed
                    // in that window is included. Validation stops at the first empty field.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String account = etAccount.getText().toString();
                            String passward = etPassward.getText().toString();
                            if (TextUtils.isEmpty(account)) {
                                RxToast.info(LoginActivity.this, "输入的账号不能为空");
                            } else if (TextUtils.isEmpty(passward)) {

                                RxToast.info(LoginActivity.this, "输入的密码不能为空");
                            } else {
                                toVeritify(account,passward);
                            }
                        }
                    }, 300);
                } else {
                    requestStoragePermission();
                }
                break;
            case R.id.tv_register:
                if (haveStoragePermission()) {
                    startActivity(new Intent(this, FirstRegisterActivity.class));
                }else {
                    requestStoragePermission();
                }
                break;
        }
    }

    private boolean haveStoragePermission() {
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQUEST_WRITE_STORAGE);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("31654165132","-1-"+requestCode);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE:
                // An empty result array means the request was interrupted; like a denial, it only
                // logs, and the user stays on this screen.
                if (grantResults.length == 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("31654165132","-2-");
                } else {
                    Log.e("31654165132","-3-"+isNoPermission);
                    Log.e("31654165132","-4-");
                    // Only a user who has logged in goes on to the main screen; otherwise the login screen stays
                    if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null) {
                        // The extra is true when the file from Constants.getConfigFile does not
                        // exist yet, for example before it is first written.
                        Boolean generationInProgress = !Constants.getConfigFile(this).exists();
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("com.nutomic.syncthing-android.SyncthingActivity.KEY_GENERATION_IN_PROGRESS", generationInProgress);
                        startActivity(intent);
                    }
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }

    }

    private void toVeritify(String account, String strPassward) {
        VeritifyParamBean bean = new VeritifyParamBean();
        if (account.contains("@")) {
            bean.setEmail(account);
            bean.setPhone("");
        } else {
            bean.setEmail("");
            bean.setPhone(account);
        }
        bean.setPwd(strPassward);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.i("", "-------------1861313213213------1-----");
        // NO_CACHE makes every call go to the service; the JSON body is the serialized bean.
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/verify")
                .tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(final Response<String> response) {
                        Log.i("", "---------------1861313213213-------2----" + response.body());
                        Log.i("rfdghdf", response.body());
                        Log.i("time2", System.currentTimeMillis() + "s");
                        // Only result 0 with non-empty data counts as success. Any other reply, or
                        // a body that Gson maps to null, is dropped with no toast, and the dialog
                        // is never shown.
                        VerifyBean msgBean = new Gson().fromJson(response.body(), VerifyBean.class);
                        if (msgBean != null && msgBean.getResult() == 0 && !TextUtils.isEmpty(msgBean.getData())) {
                            RxToast.info("登录成功");
                            dialog.show();
                            // toLogin receives the value returned by verify, not the text the user
                            // typed, and the same value is kept in Constant.boxUserPathEmail.
                            Constant.boxUserPathEmail = msgBean.getData();
                            // The Handler is created in the callback, so toLogin runs on that
                            // thread's looper 100 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toLogin(msgBean.getData(), strPassward);
                                }
                            }, 100);
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed verify is only logged; no message is shown, and the dialog was
                        // never opened.
                        super.onError(response);
                        Log.i("", "-------------1861313213213-------3----" + response.body());
                    }
                });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of Back is handled here; everything else goes to the default
        // handling. Example: a press at 10000 ms shows the toast and sets firstTime to 10000. A
        // press at 11500 (1500 ms later) calls finishAll, while a press at 12500 (2500 ms later)
        // shows the toast again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再次点击退出APP", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                ActivityCollector.finishAll();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Reached after finishAll; returning true consumes the event, so the default Back handling
        // does not run as well.
        return true;
    }

    private void toLogin(final String strAccount, final String strPassward) {
        //同步测试 登录
        TestLoginBean bean = new TestLoginBean();
        // The email/phone split matches toVeritify, applied here to the value returned by verify.
        // kind is fixed to android, and the device name comes from SystemUtil.getSystemModel.
        if (strAccount.contains("@")) {
            bean.setEmail(strAccount);
            bean.setPhone("");
        } else {
            bean.setEmail("");
            bean.setPhone(strAccount);
        }
        bean.setPwd(strPassward);
        bean.setKind("android");
        bean.setDeviceName(SystemUtil.getSystemModel());
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.i("", "-----------1861313213213-------4----");
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/login")
                .tag(this)
                .cacheKey("cachePostLogin")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed first on success and on error, so it closes even
                        // when the result is not 0.
                        dialog.dismiss();
                        Log.i("sdgregher", response.body());
                        Log.i("time2", System.currentTimeMillis() + "s");
                        Log.i("", "-------------1861313213213-------5----" + response.body());
                        LoginMsgBean loginMsg = new Gson().fromJson(response.body(), LoginMsgBean.class);
                        // On result 0, the device id and name from the reply's data go into a new
                        // UserData with the account and password. The device id is also written to
                        // Constant.SELECT_DEVICE_ID.
                        if (loginMsg != null && loginMsg.getResult() == 0) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            UserData data = new UserData();
                            data.setAccount(strAccount);
                            data.setPassward(strPassward);
                            data.setDeviceID(loginMsg.getData().getDeviceID());
                            data.setName(loginMsg.getData().getName());
                            SyncthingApp.setUserInfo(data);//保存用户信息到全局
                            Constant.SELECT_DEVICE_ID = loginMsg.getData().getDeviceID();

                            // Persisted through SPUtil under the keys isLogin and user_account.
                            SPUtil.saveString("isLogin","1");
                            SPUtil.saveString("user_account",strAccount);

                            if (isNoPermission){
                                Boolean generationInProgress = !Constants.getConfigFile(LoginActivity.this).exists();

                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.putExtra("com.nutomic.syncthing-android.SyncthingActivity.KEY_GENERATION_IN_PROGRESS", generationInProgress);

                                // With start_into_web_gui set, both activities start as one stack
                                // with WebGuiActivity on top, so Back from it lands on
                                // MainActivity.
                                if (mPreferences.getBoolean("start_into_web_gui", false)) {
                                    startActivities(new Intent[]{
                                            intent,
                                            new Intent(LoginActivity.this, WebGuiActivity.class),
                                    });
                                } else {
                                    startActivity(intent);
                                }
                            }

                            // Runs whether or not MainActivity was started here, passing
                            // MainActivity's class name to ActivityCollector.
                            ActivityCollector.finishOtherActivity(MainActivity.class.getName());


                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        // On a failed login, the dialog is closed and a failure toast is shown.
                        RxToast.info("登录失败");
                        Log.i("1861313213213", "-6-" + response.body());
                    }
                });
    }

    /**
     * Posts an empty JSON object to a separate local status endpoint and only logs the reply, on
     * success or failure; it changes no state.
     */
    private void toGetStatus() {
        //获取状态
        OkGo.<String>post("http://127.0.0.1:8513/api/system/status")
                .tag(this)
                .cacheKey("cachePostStatu")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson("{}")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------1861313213213-------7----" + response.body());
                        Log.i("rfdghdf", response.body());
                        Log.i("time2", System.currentTimeMillis() + "s");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "-------------1861313213213-------8----" + response.body());
                    }
                });
    }
}
