/*
 * Lets the user rename the local device. The device bean comes from the "device_bean" extra, and
 * onCreate fills the name field from it. When the activity pauses, the field is compared with the
 * name extra; if it differs, the new name is posted as JSON to the same rename endpoint that
 * OwnDeviceActivity uses, keyed by the bean's device id. There is no removal path, so the change
 * flag alone decides whether a rename is sent, and replies are only logged.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.DeviceListBean;
import com.jaldalio.nbox.bean.RenameDeviceParamBean;
import com.jaldalio.nbox.service.RestApi;
import com.jaldalio.nbox.service.SyncthingService;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

public class OwnSelfDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OwnSelfDeviceActivity";
    public static final String OWN_EXTRA_NOTIFICATION_ID =
            "com.jaldalio.nbox.activities.OwnSelfDeviceActivity.NOTIFICATION_ID";
    public static final String OWN_SELF_EXTRA_DEVICE_NAME =
            "com.jaldalio.nbox.activities.OwnSelfDeviceActivity.DEVICE_NAME";

    /**
     * Read from the "device_bean" key rather than a constant; it stays null without that extra,
     * and intiView reads its name at once.
     */
    private DeviceListBean.DataBean mDevice;
    private EditText etDeviceName;

    /**
     * Set in onPause and not cleared in this class, so once the name has differed, each later
     * pause posts the rename again.
     */
    private boolean mDeviceNeedsToUpdate;
    private RestApi mApi;
    private SyncthingService syncthingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_self_device);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);//设置状态栏颜色
            StatusUtil.setSystemStatus(this, false, true);
        }

        Intent intent = getIntent();
        if (intent != null)
            mDevice = (DeviceListBean.DataBean) intent.getSerializableExtra("device_bean");

        intiView();


    }

    @Override
    public void onPause() {
        super.onPause();
        // A missing name extra gives null, and equals(null) is false, so any text counts as a
        // change. With extra "Tablet", a field reading "Tablet" sends nothing and "Tablet 2" sends
        // a rename.
        if (!etDeviceName.getText().toString()
                .equals(getIntent().getStringExtra(OWN_SELF_EXTRA_DEVICE_NAME))) {
            mDeviceNeedsToUpdate = true;
        }
        Log.e("","---------6941856468465465-----1----"+mDeviceNeedsToUpdate);
        if (mDeviceNeedsToUpdate) {
            Log.e("","---------6941856468465465-----2----");
            renameDevice();
        }
    }

    /**
     * Takes the field text at the moment of pausing; empty text is not checked and is sent as-is.
     */
    private void renameDevice() {
        String deviceName = etDeviceName.getText().toString();
        RenameDeviceParamBean renameDeviceParamBean = new RenameDeviceParamBean();
        renameDeviceParamBean.setDeviceId(mDevice.getDeviceId());
        renameDeviceParamBean.setDeviceName(deviceName);

        String strParam = new Gson().toJson(renameDeviceParamBean);
        Log.e("","-------------586413613213213-------1----"+strParam);

        // Same URL and cache key as the rename in OwnDeviceActivity. NO_CACHE means OkGo neither
        // reads nor stores a cached reply, and the activity is the request tag.
        OkGo.<String>post("http://127.0.0.1:8584/rest/file/modifydev")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag
                .cacheKey("cachePostRenameDevice")            //  设置当前请求的缓存key
                .cacheMode(CacheMode.NO_CACHE)    //  缓存模式
                .upJson(strParam)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Success only logs the reply body, so the field is not updated from the
                        // server's answer.
                        Log.e("","-------------586413613213213-------2----"+response.body());


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("","-------------586413613213213-------3----"+response.body());
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Unlike OwnDeviceActivity, this screen only wires up the back icon and has no delete row.
     */
    private void intiView() {
        ImageView leftIcon = findViewById(R.id.iv_left);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        etDeviceName = findViewById(R.id.et_device_name);
        tvTitle.setText("修改本机名称");
        tvRight.setVisibility(View.GONE);

        Log.e("","----------1611313213247166-----------"+mDevice.getDeviceName().toString());
        // Fills the field that onPause compares against the name extra; if this text differs from
        // that extra, the next pause sends a rename.
        etDeviceName.setText(mDevice.getDeviceName().toString());

        leftIcon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled; finishing leads to onPause, which sends any pending
        // rename.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;


            default:
                break;
        }
    }
}
