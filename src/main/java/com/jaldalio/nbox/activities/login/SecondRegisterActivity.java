/*
 * Second registration step: it collects a phone number, a verification code and the user's
 * consent, then submits them with the email, password and name passed in through the launching
 * Intent. The Intent extras are read into fields once in onCreate, and every view click goes
 * through the single onClick switch. Tapping the get-code label checks the number, starts a
 * 60-second countdown thread that updates the label through runOnUiThread, and posts a
 * verification-code request. Tapping complete checks the inputs again and posts the registration,
 * closing the screen when the server reports result 0.
 */
package com.jaldalio.nbox.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.GetVerificationCodeBean;
import com.jaldalio.nbox.bean.PostRegisterBean;
import com.jaldalio.nbox.bean.PostVerificationBean;
import com.jaldalio.nbox.bean.RegisterBean;
import com.jaldalio.nbox.util.RxToast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

public class SecondRegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_select;

    private TextView tv_getCode;

    /**
     * Consent flag, toggled by tapping the checkbox image. It starts false on each new instance,
     * and the complete button refuses to submit while it is false.
     */
    private boolean isSelectAgreement = false;

    private EditText et_phone;

    private EditText et_verification_code;

    /**
     * Values carried over from the first registration step. Each one stays null if the launching
     * Intent lacked that extra, and they are read only when the register request is built.
     */
    private String account_email;

    private String account_passward;

    private String account_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_register);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        initIntentData();
        initView();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // These keys must match the ones the caller put into the Intent; getStringExtra
            // returns null for a missing key.
            account_email = intent.getStringExtra("account_email");
            account_passward = intent.getStringExtra("account_passward");
            account_name = intent.getStringExtra("account_name");
        }
    }

    private void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        et_phone = findViewById(R.id.et_phone);
        et_verification_code = findViewById(R.id.et_verification_code);
        tv_getCode = findViewById(R.id.tv_get_code);
        iv_select = findViewById(R.id.iv_select);
        TextView tv_agreeement = findViewById(R.id.tv_agreeement);
        TextView tv_complete = findViewById(R.id.tv_complete);

        // One listener, this activity, serves all five views, and onClick tells them apart by view
        // id.
        iv_back.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        iv_select.setOnClickListener(this);
        tv_agreeement.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                String phone = et_phone.getText().toString();
                Log.e("", "-------156135132132-------" + phone);
                // Checking stops at the first failure and shows a toast, so the countdown and the
                // request start only for a number that passes isMobile.
                if (TextUtils.isEmpty(phone)) {
                    RxToast.info("输入的手机号码不能为空");
                    break;
                }
                if (!isMobile(phone)) {
                    RxToast.info("请输入正确的手机号码格式");
                    break;
                }
                // The countdown starts before the request and does not depend on it, so the label
                // stays disabled for the full minute even if sending the code fails.
                startTimer();
                getVerificationCode(phone);
                break;
            case R.id.iv_select:
                // The flag and the image are flipped together, so the checkbox picture always
                // matches isSelectAgreement.
                if (isSelectAgreement) {
                    isSelectAgreement = false;
                    iv_select.setImageResource(R.mipmap.agreement_unselect);
                } else {
                    isSelectAgreement = true;
                    iv_select.setImageResource(R.mipmap.agreement_select);
                }
                break;
            case R.id.tv_agreeement:
                break;
            case R.id.tv_complete:
                String phone_s = et_phone.getText().toString();
                String verificationCode = et_verification_code.getText().toString();
                // Checks run in this order: empty phone, missing consent, bad phone format, empty
                // code. Only the first failing check is reported, so an empty phone with consent
                // unticked shows only the empty-phone toast.
                if (TextUtils.isEmpty(phone_s)) {
                    RxToast.info("输入的手机号码不能为空");
                    break;
                }
                if (!isSelectAgreement) {
                    RxToast.info("请同意用户协议");
                    break;
                }
                if (!isMobile(phone_s)) {
                    RxToast.info("请输入正确的手机号码格式");
                    break;
                }
                if (TextUtils.isEmpty(verificationCode)) {
                    RxToast.info("输入的手机验证码不能为空");
                    break;
                }
                doRegister(phone_s, verificationCode);
                break;
            default:
                break;
        }
    }

    /**
     * Countdown worker from the latest startTimer call; a new thread replaces it on each call.
     */
    public Thread thread;

    private void startTimer() {
        // 倒计时
        tv_getCode.setTextColor(Color.parseColor("#a1a1a1"));
        tv_getCode.setText("60s");
        // Disabling the label while the countdown runs stops a second tap from starting another
        // thread before the first one ends.
        tv_getCode.setEnabled(false);
        thread = new Thread() {
            public void run() {
                // The loop runs 60 times, one second apart, and the label shows 59S down to 1S. At
                // second 0 it returns to the main color, reads "resend" and is enabled again,
                // about 60 seconds after the tap.
                for (int second = 59; second >= 0; second--) {
                    try {
                        Thread.sleep(1000);// 线程休眠1秒
                    } catch (InterruptedException e) {
                        // An interruption only cuts one wait short; the loop keeps counting.
                        e.printStackTrace();
                    }
                    // The value is copied to a final local because the lambda posted to the UI
                    // thread must capture an effectively final value. View changes have to run
                    // there, not on this worker thread.
                    final int finalSecond = second;
                    runOnUiThread(() -> {
                        if (finalSecond <= 0) {
                            tv_getCode.setTextColor(getResources().getColor(R.color.own_main_color));
                            tv_getCode.setText("重新发送");
                            tv_getCode.setEnabled(true);
                        } else {
                            tv_getCode.setTextColor(Color.parseColor("#a1a1a1"));
                            tv_getCode.setText(finalSecond + "S后重发");
                        }
                    });
                }
            }
        };
        thread.start();
    }

    /**
     * 注册
     */
    private void doRegister(String phone, String code) {
        PostRegisterBean postRegisterBean = new PostRegisterBean();
        // The request body combines the three Intent values with the phone and code that onClick
        // has just checked.
        postRegisterBean.setEmail(account_email);
        postRegisterBean.setName(account_name);
        postRegisterBean.setPwd(account_passward);
        postRegisterBean.setPhone(phone);
        postRegisterBean.setVerifyCode(code);

        Gson gson = new Gson();
        // By default Gson leaves out null fields, so a missing Intent extra is left out of the
        // JSON rather than sent as null.
        String json = gson.toJson(postRegisterBean);
        // Sent as a raw JSON body with caching turned off, and the request is tagged with this
        // activity.
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/register")//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("4864165156315613", "-2-" + response.body());
                        // The same Gson instance parses the reply. A result of 0 closes this
                        // screen, any other value shows a "registration failed" toast, and a body
                        // that Gson parses to null, such as an empty one, does nothing.
                        RegisterBean registerResult = gson.fromJson(response.body(), RegisterBean.class);
                        if (registerResult != null) {
                            if (registerResult.getResult() != 0) {
                                RxToast.info("注册失败");
                            } else {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network and server errors are only logged, and the user sees no message.
                        Log.e("4864165156315613", "-3-" + response.body());
                    }
                });
    }

    /**
     * 获取手机验证码
     */
    private void getVerificationCode(String phone) {
        PostVerificationBean postVerificationBean = new PostVerificationBean();
        // The body carries only the phone number, in the bean's phone-code field.
        postVerificationBean.setPhoneCode(phone);

        Gson gson = new Gson();
        String json = gson.toJson(postVerificationBean);
        Log.e("", "----------125613132132-----1---" + json);
        OkGo.<String>post("http://127.0.0.1:8584/rest/user/verifycode")//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        GetVerificationCodeBean verificationCodeBean = gson.fromJson(response.body(), GetVerificationCodeBean.class);
                        // The success toast appears only when the reply holds a non-null
                        // verification code. Any other reply, and any error, leaves the user with
                        // only the running countdown.
                        if (verificationCodeBean != null && verificationCodeBean.getData() != null && verificationCodeBean.getData().getVerifyCode() != null) {
                            RxToast.info("验证码发送成功");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "----------125613132132-----3---" + response.body());
                    }
                });
    }

    /**
     * A null or empty value returns false before the regex runs. Otherwise the whole string must
     * be '1', then one digit from 3 to 9, then nine more digits. For example, "13812345678"
     * passes, "12812345678" fails on its second digit, and "1381234567" fails because it has only
     * ten digits.
     */
    public static boolean isMobile(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        else
            return mobiles.matches("[1][3456789]\\d{9}");
    }

}
