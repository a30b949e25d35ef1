/*
 * Shows the local device's ID as text and as a QR code, with copy and share buttons. Nothing loads
 * until the service connects: onServiceConnected then registers a state listener, and each ACTIVE
 * state takes the API and requests the QR image for the local device ID. A successful image reply
 * fills both views, while any state other than ACTIVE closes the screen. onDestroy unregisters the
 * state listener. Copy and share read the ID view's current text, which stays empty until the QR
 * reply arrives.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.http.ImageGetRequest;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.service.NboxRestApi;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.Util;
import com.google.common.collect.ImmutableMap;

import crossoverone.statuslib.StatusUtil;

import java.net.URL;

public class OwnDeviceIdActivity extends SyncthingActivity implements View.OnClickListener {
    private static final String TAG = "OwnSelfDeviceActivity";

    private SyncthingService syncthingService;
    private NboxRestApi mApi;
    private Device mDevice;
    private ImageView ivQrcode;
    private TextView tvDeviceId;
    /**
     * Held in one final field so the same listener object is passed to both register and
     * unregister.
     */
    private final SyncthingService.OnServiceStateChangeListener mStateListener = this::onServiceStateChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_device_id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);//设置状态栏颜色
            StatusUtil.setSystemStatus(this, false, true);
        }
        // The service may connect later, so all data loading waits for this callback and for an
        // ACTIVE state.
        registerOnServiceConnectedListener(this::onServiceConnected);
        intiView();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // getService() is null if the service never connected, in which case no listener was
        // registered.
        SyncthingService s = getService();
        if (s != null) {
            s.unregisterOnServiceStateChangeListener(mStateListener);
        }
    }

    private void onServiceConnected() {
        Log.v(TAG, "onServiceConnected");
        this.syncthingService = getService();
        syncthingService.registerOnServiceStateChangeListener(mStateListener);
    }

    private void intiView() {
        ImageView leftIcon = findViewById(R.id.iv_left);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRight = findViewById(R.id.tv_right);
        ivQrcode = findViewById(R.id.qrcode_image_view);
        tvDeviceId = findViewById(R.id.device_id);
        ImageView ivCopy = findViewById(R.id.iv_copy);
        ImageView ivShare = findViewById(R.id.iv_share);

        tvTitle.setText("本机设备ID");
        tvRight.setVisibility(View.GONE);

        leftIcon.setOnClickListener(this);
        ivCopy.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * Shows a toast and returns when no API has been taken yet. Otherwise the API key and the
     * local device ID are sent to the "/qr/" path with the ID as the "text" parameter. Success
     * fills the views; a failed request shows a toast.
     */
    private void initData() {
        if (mApi == null) {
            Toast.makeText(this, R.string.syncthing_terminated, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String apiKey = mApi.getGui().apiKey;
            String device = mApi.getLocalDevice().deviceID;

            URL url = mApi.getUrl();

            new ImageGetRequest(this, url, "/qr/", apiKey, ImmutableMap.of("text", device),
                    response -> fillData(device, response),
                    error -> Toast.makeText(this, R.string.could_not_access_deviceid, Toast.LENGTH_SHORT).show()
            );

        } catch (Exception e) {
            // Any exception while building the request, such as a missing local device, is only
            // logged and the views stay empty.
            Log.e(TAG, "showQrCode", e);
        }

    }

    private void fillData(String deviceID, Bitmap bitmap) {
        ivQrcode.setImageBitmap(bitmap);
        tvDeviceId.setText(deviceID);
    }

    private void onServiceStateChange(SyncthingService.State currentState) {
        if (currentState != SyncthingService.State.ACTIVE) {
            finish();
            return;
        }

        // Replaced on every ACTIVE state, so the QR code is requested again each time the service
        // turns active.
        mApi = syncthingService.getApi();


        // Runs before the null check below; a missing local device makes initData throw and log,
        // and then the check closes the screen.
        initData();
        mDevice = mApi.getLocalDevice();

        if (mDevice == null) {
            Log.w(TAG, "Device not found in API update, maybe it was deleted?");
            // TODO: Probably a toast should be shown to the user stating that the device was removed
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.iv_copy:
                // Copies whatever the ID view shows, which is empty text before fillData has run.
                Util.copyDeviceId(this, tvDeviceId.getText().toString());
                break;

            case R.id.iv_share:
                shareDeviceId(tvDeviceId.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Sends the ID as plain text through the system chooser with ACTION_SEND.
     */
    private void shareDeviceId(String deviceId) {
        //share an text to other user
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, deviceId);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_device_id_chooser)));
    }
}
