/*
 * Navigation drawer fragment that shows the user's name and account, the list of other devices and
 * a set of action entries for the host MainActivity. onViewCreated must run first: it looks up the
 * views, registers this fragment as the click listener and creates the device list. updateList
 * then reads it on every onResume. updateList rebuilds the rows from the activity's
 * deviceFileBean. Clicks either start an activity, call a MainActivity dialog or switch the home
 * page through switchHomePage, which writes the selection into MainActivity and
 * Constant.SELECT_DEVICE_ID before asking the activity to refresh its fragment. Whether mTimer is
 * running is saved as "active" and restarts it after recreation.
 */
package com.jaldalio.nbox.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.OwnDeviceIdActivity;
import com.jaldalio.nbox.activities.OwnSetActivity;
import com.jaldalio.nbox.activities.WebGuiActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.DeviceFileBean;
import com.jaldalio.nbox.model.Connections;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.model.SystemInfo;
import com.jaldalio.nbox.model.SystemVersion;
import com.jaldalio.nbox.service.Constants;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.Util;
import com.jaldalio.nbox.views.DevicesAdapter1;
import com.google.common.base.Optional;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DrawerFragment extends Fragment implements View.OnClickListener {


    private static final String TAG = "DrawerFragment";
    private ListView mLvDevice;
    private Timer mTimer;
    private TextView mAnnounceServer;
    private TextView mCpuUsage;
    private TextView mRamUsage;
    private MainActivity mActivity;
    private TextView mTvOwnDeviceName;
    private TextView mVersion;
    private TextView mUpload;
    private TextView mDownload;
    private TextView mExitButton;
    private TextView tvUserName;
    private TextView tvUserAccount;

    /**
     * Created on the first updateList and reused afterwards, so the ListView keeps one adapter.
     */
    private DevicesAdapter1 mAdapter;

    private static final Comparator<Device> DEVICES_COMPARATOR = (first, second) -> first.name.compareTo(second.name);
    private Timer mTimer1;
    private SharedPreferences sharedPreferences = null;

    /**
     * Rebuilt on each updateList, with online devices at the front and offline devices at the end.
     */
    private List<Device> devices;

    public DrawerFragment() {
    }

    /**
     * Starts a timer that fires at once and then every GUI_UPDATE_INTERVAL; a non-null mTimer is
     * what onSaveInstanceState records as the drawer being active.
     */
    public void onDrawerOpened() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0, Constants.GUI_UPDATE_INTERVAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views and the devices list are set up in onViewCreated, which precedes onResume, so the
        // refresh here can rely on them.
        updateExitButtonVisibility();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only mTimer1 is cancelled on pause; mTimer keeps running until onDrawerClosed or
        // onDestroy.
        if (mTimer1 != null) {
            mTimer1.cancel();
        }
    }

    public void onDrawerClosed() {
        if (mTimer != null) {
            mTimer.cancel();
            // Setting it to null after cancelling makes repeated calls harmless and lets
            // onSaveInstanceState report the drawer as inactive.
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the drawer timer so it does not outlive the fragment.
        onDrawerClosed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mActivity = (MainActivity) getActivity();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        mTvOwnDeviceName = view.findViewById(R.id.tv_own_device_name);

        mLvDevice = view.findViewById(R.id.lv_device);

        mCpuUsage = view.findViewById(R.id.cpu_usage);
        mRamUsage = view.findViewById(R.id.ram_usage);
        mDownload = view.findViewById(R.id.download);
        mUpload = view.findViewById(R.id.upload);
        mAnnounceServer = view.findViewById(R.id.announce_server);
        mVersion = view.findViewById(R.id.version);
        mExitButton = view.findViewById(R.id.drawerActionExit);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvUserAccount = view.findViewById(R.id.tv_user_account);

        view.findViewById(R.id.iv_quit_account).setOnClickListener(this);
        view.findViewById(R.id.drawerActionWebGui).setOnClickListener(this);
        view.findViewById(R.id.drawerActionRestart).setOnClickListener(this);
        view.findViewById(R.id.drawerActionSettings).setOnClickListener(this);
        view.findViewById(R.id.drawerActionAdd).setOnClickListener(this);
        view.findViewById(R.id.drawerActionUser).setOnClickListener(this);
        view.findViewById(R.id.drawerActionShowQrCode).setOnClickListener(this);
        view.findViewById(R.id.ll_hang_up).setOnClickListener(this);
        view.findViewById(R.id.ll_sync_folder).setOnClickListener(this);
        view.findViewById(R.id.ll_mine_cevice).setOnClickListener(this);
        mExitButton.setOnClickListener(this);
        mLvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter, which holds the devices list built by
                // updateList; type 3 opens the device page for that device's ID.
                switchHomePage(3, mAdapter.getItem(position).deviceID);
            }
        });
        // Must exist before the updateList call below, which clears and refills it.
        devices = new ArrayList<>();
        updateExitButtonVisibility();
    }

    /**
     * Hides the exit button unconditionally, then copies the name and account only when they are
     * non-null, so a null field keeps the text already shown, and finally rebuilds the device
     * list.
     */
    private void updateExitButtonVisibility() {
        mExitButton.setVisibility(View.GONE);
        if (SyncthingApp.getUserInfo() != null) {
            if (SyncthingApp.getUserInfo().getName() != null) {
                tvUserName.setText(SyncthingApp.getUserInfo().getName());
            }
            if (SyncthingApp.getUserInfo().getAccount() != null) {
                tvUserAccount.setText(SyncthingApp.getUserInfo().getAccount());
            }
        }

        updateList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = (MainActivity) getActivity();

        // Restarts the drawer timer when the saved state says it was running.
        if (savedInstanceState != null) {
            final boolean drawerWasActive = savedInstanceState.getBoolean("active");
            if (drawerWasActive) {
                onDrawerOpened();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // True exactly between onDrawerOpened and onDrawerClosed, because onDrawerClosed nulls
        // mTimer.
        outState.putBoolean("active", mTimer != null);
    }

    private void onReceiveSystemInfo(SystemInfo systemInfo) {
        if (getActivity() == null)
            return;

        final NumberFormat percentFormatter = NumberFormat.getPercentInstance();
        percentFormatter.setMaximumFractionDigits(2);
        // cpuPercent is on a 0–100 scale and the percent formatter multiplies by 100, so 12.5
        // becomes 0.125 and shows as "12.5%", with at most two fraction digits.
        mCpuUsage.setText(percentFormatter.format(systemInfo.cpuPercent / 100.0));
        mRamUsage.setText(Util.readableFileSize(mActivity, systemInfo.sys));

        final int discoveryMethods = systemInfo.discoveryMethods;
        // A null error map counts as zero failures; otherwise each map entry counts as one failed
        // discovery method.
        final int discoveryFailed = Optional.fromNullable(systemInfo.discoveryErrors).transform(Map::size).or(0);
        final int discoverySucceeded = discoveryMethods - discoveryFailed;
        mAnnounceServer.setText(String.format(Locale.getDefault(),
                "%1$d/%2$d", discoverySucceeded, discoveryMethods));
        // For example, 4 methods with 1 error show "3/4" in green, and 2 methods with 2 errors
        // show "0/2" in red.
        final int greenOrRedTextColor = (discoverySucceeded > 0) ? R.color.text_green : R.color.text_red;
        mAnnounceServer.setTextColor(ContextCompat.getColor(getContext(), greenOrRedTextColor));
    }

    private void onReceiveSystemVersion(SystemVersion systemVersion) {
        if (getActivity() == null)
            return;

        mVersion.setText(systemVersion.version);
    }

    private void onReceiveConnections(Connections connections) {
        // Uses the aggregate total, not per-device entries, for the download and upload rates.
        final Connections.Connection conn = connections.total;
        mDownload.setText(Util.readableTransferRate(mActivity, conn.inBits));
        mUpload.setText(Util.readableTransferRate(mActivity, conn.outBits));
    }

    /**
     * 获取手机的的二维码
     */
    private void showQrCode() {
        // Encodes the local device ID as a 400x400 image with no logo; user info must be non-null
        // here.
        Bitmap bitmap = CodeUtils.createImage(SyncthingApp.getUserInfo().getDeviceID(), 400, 400, null);
        mActivity.showQrCodeDialog(SyncthingApp.getUserInfo().getDeviceID(), bitmap);
        mActivity.closeDrawer();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.drawerActionWebGui:
                startActivity(new Intent(mActivity, WebGuiActivity.class));
                mActivity.closeDrawer();
                break;
            case R.id.drawerActionRestart:
                mActivity.showRestartDialog();
                mActivity.closeDrawer();
                break;
            case R.id.drawerActionExit:
                // When always_run_in_background is set, the user must confirm first and doExit
                // runs only on yes; the drawer closes right away in both branches, before any
                // answer.
                if (sharedPreferences != null && sharedPreferences.getBoolean("always_run_in_background", false)) {
                    Util.getAlertDialogBuilder(mActivity)
                            .setTitle(R.string.dialog_exit_while_running_as_service_title)
                            .setMessage(R.string.dialog_exit_while_running_as_service_message)
                            .setPositiveButton(R.string.yes, (dialog, which) -> doExit())
                            .setNegativeButton(R.string.no, (dialog, which) -> {
                                // do nothing
                            })
                            .show();
                } else {
                    doExit();
                }
                mActivity.closeDrawer();
                break;
            case R.id.drawerActionSettings:
                startActivity(new Intent(mActivity, OwnSetActivity.class));
                mActivity.closeDrawer();
                break;
            case R.id.drawerActionAdd:
                // The drawer is closed before the selection dialog is shown.
                mActivity.closeDrawer();
                mActivity.showSelectDialog();
                break;
            case R.id.drawerActionUser:
                // Clears the stored preferences before opening OwnDeviceIdActivity; this branch
                // leaves the drawer open.
                SPUtil.clear();
                startActivity(new Intent(mActivity, OwnDeviceIdActivity.class));
                break;

            case R.id.drawerActionShowQrCode:
                showQrCode();
                break;
            case R.id.ll_sync_folder:
                // Page types used here are 1 (hang up), 2 (sync folders) and 3 (device page);
                // types 1 and 2 pass an empty ID because switchHomePage reads the ID only for type
                // 3.
                switchHomePage(2, "");
                break;
            case R.id.ll_hang_up:
                switchHomePage(1, "");
                break;
            case R.id.ll_mine_cevice:
                Log.e("38418716444", "-1-");
                switchHomePage(3, SyncthingApp.getUserInfo().getDeviceID());
                break;
            case R.id.iv_quit_account:
                mActivity.closeDrawer();
                mActivity.showQuitAccountDialog();
                break;
        }
    }

    /**
     * The selection is written before freshFragment runs; FileFragment.freshData picks its device
     * by Constant.SELECT_DEVICE_ID, so setting it later would show the previous device.
     */
    private void switchHomePage(int type, String deviceId) {
        Log.e("38418716444", "-2-");
        if (type == 3) {
            // For types 1 and 2 the previous device selection is left as it was.
            Constant.SELECT_DEVICE_ID = deviceId;
            mActivity.deviceId = deviceId;
        }
        Log.e("38418716444", "-3-");
        mActivity.fragType = type;
        mActivity.closeDrawer();
        mActivity.freshFragment();
    }

    private boolean alwaysRunInBackground() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("always_run_in_background", false);
    }

    private void doExit() {
        // Skips finish when the activity is already finishing, for example when the confirm dialog
        // answers after the activity has started closing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    /**
     * The entry whose ID equals the local device ID only sets the header name and is not listed.
     * Every other entry becomes a Device, with online ones (flag 1) inserted at index 0 and the
     * rest appended. For data [A offline, B online, C online] the list is [C, B, A]. Each entry's
     * device ID and the user info must be non-null.
     */
    public void updateList() {
        devices.clear();
        if (mActivity.deviceFileBean != null && mActivity.deviceFileBean.getData() != null && mActivity.deviceFileBean.getData().size() > 0) {
            for (int i = 0; i < mActivity.deviceFileBean.getData().size(); i++) {
                if (mActivity.deviceFileBean.getData().get(i).getDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {
                    mTvOwnDeviceName.setText(mActivity.deviceFileBean.getData().get(i).getDeviceName());
                } else {
                    Device device = new Device();
                    device.deviceID = mActivity.deviceFileBean.getData().get(i).getDeviceId();
                    device.name = mActivity.deviceFileBean.getData().get(i).getDeviceName();
                    device.kind = mActivity.deviceFileBean.getData().get(i).getKind();

                    if (mActivity.deviceFileBean.getData().get(i).getOnlineOffline() == 1) {
                        device.isOnline = true;
                        devices.add(0,device);
                    }else {
                        device.isOnline = false;
                        devices.add(device);
                    }
                }
            }
        }
        if (mAdapter == null) {
            mAdapter = new DevicesAdapter1(getActivity());
            mLvDevice.setAdapter(mAdapter);
        }
        Log.e("","----------6164156465162---6--------");
        // Disable change notifications while we manipulate the adapter contents
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        mAdapter.addAll(devices);
        // One refresh after both clear and addAll, so the list redraws once with the complete set.
        mAdapter.notifyDataSetChanged();

    }

}
