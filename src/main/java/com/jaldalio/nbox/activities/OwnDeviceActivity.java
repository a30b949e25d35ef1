/*
 * Lets the user rename or remove one device handed in through the launching intent. onCreate reads
 * the Device extra and fills the name field from it. The delete row opens a confirmation dialog
 * whose OK posts a removal, sets mDeviceRemoved and finishes. onPause compares the field with the
 * original name extra and, when they differ and no removal happened, posts the new name as JSON.
 * The two flags are the only state shared between the dialog and onPause, and the server replies
 * are only logged.
 */
package com.jaldalio.nbox.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.DeleteDeviceParamBean;
import com.jaldalio.nbox.bean.RenameDeviceParamBean;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.views.LogoutDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

public class OwnDeviceActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OwnDeviceActivity";
    public static final String OWN_EXTRA_NOTIFICATION_ID =
            "com.jaldalio.nbox.activities.OwnDeviceActivity.NOTIFICATION_ID";
    /**
     * Key of the serializable Device read in onCreate.
     */
    public static final String OWN_EXTRA_DEVICE =
            "com.jaldalio.nbox.activities.OwnDeviceActivity.DEVICE";
    /**
     * Key of the name the field is compared against in onPause; the caller must pass it alongside
     * the device.
     */
    public static final String OWN_EXTRA_DEVICE_NAME =
            "com.jaldalio.nbox.activities.OwnDeviceActivity.DEVICE_NAME";

    /**
     * Stays null when the intent carries no Device extra, yet intiView reads mDevice.name, so a
     * Device extra is a precondition for opening this screen.
     */
    private Device mDevice = null;
    private EditText etDeviceName;

    /**
     * Set in onPause and not cleared anywhere in this class, so once the name has differed, each
     * later pause posts the rename again.
     */
    private boolean mDeviceNeedsToUpdate;
    /**
     * Set by the dialog's OK button just before finish(), so the onPause that follows skips the
     * rename.
     */
    private boolean mDeviceRemoved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_device);
        // The white status bar is applied only on API 21 and above; older versions keep the
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);//设置状态栏颜色
            StatusUtil.setSystemStatus(this, false, true);
        }

        Intent intent = getIntent();
        if (intent != null)
            mDevice = (Device) intent.getSerializableExtra(OWN_EXTRA_DEVICE);

        // Must run after mDevice is read, because it copies the device name into the edit field.
        intiView();


    }

    /**
     * Saving on pause covers every way of leaving this screen: the back icon, the system back key,
     * and the finish after a confirmed removal all pass through here. A removed device is not
     * renamed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // If the name extra is missing, getStringExtra returns null and equals(null) is false, so
        // any text counts as changed. With extra "Phone", a field reading "Phone" sends nothing
        // and "Phone2" sends a rename.
        if (!etDeviceName.getText().toString()
                .equals(getIntent().getStringExtra(OwnDeviceActivity.OWN_EXTRA_DEVICE_NAME))) {
            mDeviceNeedsToUpdate = true;
        }
        Log.e("","---------6941856468465465-----1----"+mDeviceNeedsToUpdate);
        if (mDeviceNeedsToUpdate && !mDeviceRemoved) {
            Log.e("","---------6941856468465465-----2----");
            renameDevice();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void intiView() {
        ImageView leftIcon = findViewById(R.id.iv_left);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        etDeviceName = findViewById(R.id.et_device_name);
        LinearLayout llDeleteDevice = findViewById(R.id.ll_delete_device);

        tvTitle.setText("修改设备信息");
        tvRight.setVisibility(View.GONE);

        // Only the back icon and the delete row get click handling; their ids are matched in
        // onClick.
        leftIcon.setOnClickListener(this);
        llDeleteDevice.setOnClickListener(this);

        etDeviceName.setText(mDevice.name);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.ll_delete_device:
                showDeleteDeviceDialog();
                break;

            default:
                break;
        }
    }

    private void showDeleteDeviceDialog() {
        // The dialog uses the dialog_delete layout under the OwnDialog style; cancel only
        // dismisses it and changes no flag.
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("确定要移除？");
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // The removal is posted and the activity finishes without waiting for the reply. The
        // onPause that follows sends no rename for the removed device.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeDevice(mDevice.deviceID);
                // Must be set before finish(), because finishing brings on onPause, which reads
                // this flag.
                mDeviceRemoved = true;
                finish();
            }
        });


        dialog.show();
    }

    //移除设备
    private void removeDevice(String deviceId) {
        // Gson serializes the bean into the JSON body, carrying only the device id.
        DeleteDeviceParamBean deleteDeviceParamBean = new DeleteDeviceParamBean();
        deleteDeviceParamBean.setDeviceId(deviceId);
        String strParam = new Gson().toJson(deleteDeviceParamBean);

        Log.e("","-------------1891312312313-------1----"+strParam);
        // The activity is the request tag, and NO_CACHE makes OkGo neither read nor write a cached
        // copy for this key. The reply body is only logged, on success and on error alike, and the
        // screen is already closing.
        OkGo.<String>post("http://127.0.0.1:8584/rest/file/deldev")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag
                .cacheKey("cachePostDeleteDevice")            //  设置当前请求的缓存key
                .cacheMode(CacheMode.NO_CACHE)    //  缓存模式
                .upJson(strParam)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("","-------------1891312312313-------2----"+response.body());

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("","-------------1891312312313-------3----"+response.body());
                    }
                });


    }

    /**
     * The name is read from the field when the call runs, so it is the text at the moment of
     * pausing; empty text is sent unchanged.
     */
    private void renameDevice() {
        String deviceName = etDeviceName.getText().toString();
        RenameDeviceParamBean renameDeviceParamBean = new RenameDeviceParamBean();
        renameDeviceParamBean.setDeviceId(mDevice.deviceID);
        renameDeviceParamBean.setDeviceName(deviceName);

        String strParam = new Gson().toJson(renameDeviceParamBean);
        Log.e("","-------------586413613213213-------1----"+strParam);

        // Same request shape as removeDevice, but with the rename body and its own cache key; the
        // reply is only logged.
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
                        Log.e("","-------------586413613213213-------2----"+response.body());


                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("","-------------586413613213213-------3----"+response.body());
                    }
                });
    }


}
