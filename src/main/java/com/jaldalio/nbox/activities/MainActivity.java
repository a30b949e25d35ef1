/*
 * MainActivity is the main screen after login. It puts a content fragment chosen by fragType into
 * a frame, hosts a drawer fragment and a one-page ViewPager, and keeps the sync service running.
 * Once SyncthingApp holds a user with a device ID, it posts JSON to a local REST service to read
 * the device home list and register a root storage directory. When a request fails or returns a
 * nonzero result, it falls back to toVeritify and toLogin with the stored credentials, or to
 * toRelogin. Creating a shared folder runs in this order: a name dialog, then
 * SelectSyncDeviceActivity, then an optional folder picker, then goCreatFolder. That flow shares
 * mFolder, strFolderName and selectedDevices across the steps. RxBus events can trigger a data
 * refresh or a service restart.
 */
package com.jaldalio.nbox.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.function.Consumer;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.AddFolderParaBean;
import com.jaldalio.nbox.bean.AddRootPathParamBean;
import com.jaldalio.nbox.bean.DeviceFileBean;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.bean.LoginMsgBean;
import com.jaldalio.nbox.bean.MsgBean;
import com.jaldalio.nbox.bean.ResartServiceEventBean;
import com.jaldalio.nbox.bean.ServiceEventBean;
import com.jaldalio.nbox.bean.TestLoginBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.bean.VerifyBean;
import com.jaldalio.nbox.bean.VeritifyParamBean;
import com.jaldalio.nbox.fragments.DrawerFragment;
import com.jaldalio.nbox.fragments.FileFragment;
import com.jaldalio.nbox.fragments.FolderListFragment1;
import com.jaldalio.nbox.fragments.HangUpFragment;
import com.jaldalio.nbox.model.Device;
import com.jaldalio.nbox.model.Folder;
import com.jaldalio.nbox.service.RestApi;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.Compression;
import com.jaldalio.nbox.util.DeleteFileUtil;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxBus;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.util.SPUtil;
import com.jaldalio.nbox.util.SystemUtil;
import com.jaldalio.nbox.util.Util;
import com.jaldalio.nbox.views.LoadingDailog;
import com.jaldalio.nbox.views.LogoutDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Handles clicks on the three title-bar icons registered in onCreate, and keeps the draft folder
 * and device that the dialogs below fill in step by step.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ServiceConnection {

    private static final String TAG = "MainActivity1";

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate, so the restart dialog,
     * the QR dialog and the battery-dialog flag survive recreation.
     */
    private static final String BATTERY_DIALOG_DISMISSED = "BATTERY_DIALOG_STATE";
    private static final String IS_QRCODE_DIALOG_DISPLAYED = "QRCODE_DIALOG_STATE";
    private static final String QRCODE_BITMAP_KEY = "QRCODE_BITMAP";
    private static final String DEVICEID_KEY = "DEVICEID";
    private static final String IS_SHOWING_RESTART_DIALOG = "RESTART_DIALOG_STATE";
    private static final String FOLDER_MARKER_NAME = ".stfolder";

    private static final long USAGE_REPORTING_DIALOG_DELAY = TimeUnit.DAYS.toMillis(3);

    /**
     * Used to show activity for scanning barcodes.
     */
    public static final int QRCODE_REQUEST_CODE = 10023;

    /**
     * Request code for SelectSyncDeviceActivity; onActivityResult reads the chosen devices from
     * its "selected_device" extra.
     */
    public static final int REQUEST_SELECT_SYNC_DEVICE = 10111;

    /**
     * Request code for the system folder picker.
     */
    private static final int CHOOSE_FOLDER_REQUEST = 3466;

    /**
     * Intent extras read by onNewIntent and the notification dialogs. The two IS_CREATE flags pick
     * which confirmation dialog opens, and the ID, name and label extras fill it.
     */
    public static final String EXTRA_DEVICE_ID = "com.jaldalio.nbox.activities.MainActivity.DEVICE_ID";

    public static final String EXTRA_IS_CREATE_FOLDER = "com.jaldalio.nbox.activities.MainActivity.IS_CREATE_FOLDER";

    public static final String EXTRA_IS_CREATE_DEVICE = "com.jaldalio.nbox.activities.MainActivity.IS_CREATE_DEVICE";

    public static final String EXTRA_DEVICE_NAME = "com.jaldalio.nbox.activities.MainActivity.DEVICE_NAME";

    public static final String EXTRA_NOTIFICATION_ID = "com.jaldalio.nbox.activities.MainActivity.NOTIFICATION_ID";

    public static final String EXTRA_FOLDER_LABEL = "com.jaldalio.nbox.activities.MainActivity.FOLDER_LABEL";

    public static final String EXTRA_FOLDER_ID = "com.jaldalio.nbox.activities.MainActivity.FOLDER_ID";

    /**
     * onResume sets this extra to false on the activity's own intent once a logged-in user with a
     * device ID is known.
     */
    public static final String EXTRA_KEY_GENERATION_IN_PROGRESS =
            "com.nutomic.syncthing-android.SyncthingActivity.KEY_GENERATION_IN_PROGRESS";

    /**
     * Single-element list that initDevice assigns as a device's addresses;
     * Collections.singletonList is immutable, so the shared instance cannot be changed through a
     * device.
     */
    private static final List<String> DYNAMIC_ADDRESS = Collections.singletonList("dynamic");

    /**
     * Filled by the application component in onCreate, so nothing may read it before that
     * injection call.
     */
    @Inject
    SharedPreferences mPreferences;

    /**
     * The {@link AlertDialog} for {@link #showRestartDialog()}.
     */
    private Dialog mRestartDialog;
    /**
     * mBatteryOptimizationDialogDismissed is restored from BATTERY_DIALOG_DISMISSED and stops
     * showBatteryOptimizationDialogIfNecessary from opening the request again.
     */
    private AlertDialog mBatteryOptimizationsDialog;
    private boolean mBatteryOptimizationDialogDismissed;
    private AlertDialog mQrCodeDialog;
    /**
     * On recreation these four fragments are looked up again from the fragment manager; otherwise
     * onCreate builds new ones.
     */
    private FolderListFragment1 mFolderListFragment;
    private FileFragment mFileFragment;
    private HangUpFragment mHangUpFragment;
    private DrawerFragment mDrawerFragment;
    /**
     * Draft folder built by initFolder. Each folder-creation entry point resets its path and ID,
     * and the picker result fills the path that goCreatFolder sends for the local device.
     */
    private Folder mFolder;
    /**
     * Draft device built by initDevice; the QR scan result and the manual-entry dialogs write its
     * ID and name.
     */
    private Device mDevice;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private FrameLayout flRootView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private LinearLayout llFolderTitle;
    private LinearLayout llFolderTitle1;
    /**
     * A committed transaction cannot be reused, so freshFragment begins a new one in this field
     * before each replace.
     */
    private FragmentManager supportFragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Chooses what fl_rootview shows: 1 the hang-up fragment, 2 the folder list with the title bar
     * visible, 3 the file fragment. It is public, so other code can change it and then call
     * freshFragment.
     */
    public int fragType = 3;
    /**
     * Copied from the logged-in user's device ID on every onResume that finds one.
     */
    public String deviceId = "";

    /**
     * Last parsed devhomelist response, replaced on each successful getFileData.
     */
    public DeviceFileBean deviceFileBean;
    /**
     * Loading dialog built by initDialog; toVeritify shows it before the delayed login and toLogin
     * dismisses it in both callbacks. Local variables named dialog in the dialog methods hide this
     * field.
     */
    private LoadingDailog dialog;
    private Uri mFolderUri = null;

    /**
     * Set in onActivityResult from SelectSyncDeviceActivity; goCreatFolder iterates it, so it must
     * be set before any folder is created.
     */
    private List<DeviceFileBean.DataBean> selectedDevices;

    private boolean isFirstActive = true;
    /**
     * getCount returns 1, so the pager only asks for position 0 and gets the file fragment; the
     * null default is never reached through this adapter.
     */
    private final FragmentPagerAdapter mSectionsPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mFileFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.folders_fragment_title);
            }
            // Any position other than 0 gets its own number as the title.
            return String.valueOf(position);
        }
    };
    private ImageView ivPause;
    private boolean isPause = false;

    /**
     * Runs only on API 23 and up. It opens the system request to exempt this app from battery
     * optimizations only while the user has not opted out, no dialog exists, the app is not
     * already exempt and no earlier dialog was dismissed.
     */
    private void showBatteryOptimizationDialogIfNecessary() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean dontShowAgain = mPreferences.getBoolean("battery_optimization_dont_show_again", false);
        if (!dontShowAgain && mBatteryOptimizationsDialog == null
                && !pm.isIgnoringBatteryOptimizations(getPackageName())
                && !mBatteryOptimizationDialogDismissed) {
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // This settings action needs the "package:" URI to target this app.
            intent.setData(Uri.parse("package:" + getPackageName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "Request ignore battery optimizations not supported", e);
                Toast.makeText(this, R.string.dialog_disable_battery_optimizations_not_supported, Toast.LENGTH_LONG).show();
                // Storing the opt-out makes every later call return early instead of failing again
                // on a device without the settings screen.
                mPreferences.edit().putBoolean("battery_optimization_dont_show_again", true).apply();
            }
        }
    }

    /**
     * Folder name typed in showCreateFolderNameDialog; goCreatFolder sends it as the directory
     * name.
     */
    private String strFolderName = "";

    /**
     * Returns time when app was first installed, or 0 if error occures.
     */
    private long getFirstStartTime() {
        PackageManager ps = getPackageManager();
        long timestamp = 0;
        try {
            PackageInfo pi = ps.getPackageInfo(getPackageName(), 0);
            // firstInstallTime is in epoch milliseconds, as reported by PackageManager.
            timestamp = pi.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "This should never happen", e);
        }
        return timestamp;
    }

    /**
     * Setup order matters: inject, inflate and wire the views, build the draft folder and loading
     * dialog, place the fragments, restore saved dialogs, set up the drawer, start the service,
     * then handle the launch intent and register the RxBus listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SyncthingApp) getApplication()).component().inject(this);
        // The injection call above must come before anything reads mPreferences.
        setContentView(R.layout.activity_main);
        llFolderTitle1 = findViewById(R.id.ll_folder_title);
        ImageView ivMenu = findViewById(R.id.iv_menu);
        ivPause = findViewById(R.id.iv_pause);
        ImageView ivAdd = findViewById(R.id.iv_add_file);
        ivMenu.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        ivAdd.setOnClickListener(this);

        // A long press asks for confirmation before starting the folder flow; a short press goes
        // to onClick, which starts it directly.
        ivAdd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showCreatFolderDialog();
                return true;
            }
        });
        // A fresh activity instance starts with mFolder null, so the draft folder is built here.
        if (mFolder == null) {
            initFolder();
        }
        initDialog();

        // The white status bar with dark icons is applied only on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        mDrawerLayout = findViewById(R.id.drawer_layout);
        final FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragments are looked up under the class-name keys that
        // onSaveInstanceState wrote, so the instances the manager re-attached are reused.
        if (savedInstanceState != null) {
            mFileFragment = (FileFragment) fm.getFragment(savedInstanceState, FileFragment.class.getName());
            mHangUpFragment = (HangUpFragment) fm.getFragment(savedInstanceState, HangUpFragment.class.getName());
            mFolderListFragment = (FolderListFragment1) fm.getFragment(savedInstanceState, FolderListFragment1.class.getName());
            mDrawerFragment = (DrawerFragment) fm.getFragment(savedInstanceState, DrawerFragment.class.getName());
        } else {
            mFileFragment = new FileFragment();
            mHangUpFragment = new HangUpFragment();
            mFolderListFragment = new FolderListFragment1();
            mDrawerFragment = new DrawerFragment();
        }

        flRootView = findViewById(R.id.fl_rootview);
        supportFragmentManager = getSupportFragmentManager();
        // Shows the content fragment for fragType; fragType starts at 3, so a new activity shows
        // the file fragment. The same switch runs again in freshFragment.
        fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (fragType) {
            case 1:
                llFolderTitle1.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_rootview, mHangUpFragment, "mHangUp");
                break;
            case 2:
                llFolderTitle1.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.fl_rootview, mFolderListFragment, "mFolder");
                break;
            case 3:
                llFolderTitle1.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_rootview, mFileFragment, "mFile");
                break;
        }
        fragmentTransaction.commit();
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = findViewById(R.id.tabContainer);
        tabLayout.setupWithViewPager(mViewPager);

        // Restores the pager tab, reopens the restart or QR dialog if one was showing, and carries
        // over the battery-dialog flag.
        if (savedInstanceState != null) {
            mViewPager.setCurrentItem(savedInstanceState.getInt("currentTab"));

            if (savedInstanceState.getBoolean(IS_SHOWING_RESTART_DIALOG)) {
                showRestartDialog();
            }
            mBatteryOptimizationDialogDismissed = savedInstanceState.getBoolean(BATTERY_DIALOG_DISMISSED);
            if (savedInstanceState.getBoolean(IS_QRCODE_DIALOG_DISPLAYED)) {
                showQrCodeDialog(savedInstanceState.getString(DEVICEID_KEY),
                        (Bitmap) savedInstanceState.getParcelable(QRCODE_BITMAP_KEY));
            }
        }

        // The drawer content goes into its own container, separate from fl_rootview.
        fm.beginTransaction().replace(R.id.drawer, mDrawerFragment).commit();

        // The drawer stays locked closed until onResume finds a logged-in user and unlocks it.
        mDrawerToggle = new Toggle(this, mDrawerLayout);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Sizes the drawer container from the screen and action-bar height; see
        // setOptimalDrawerWidth.
        setOptimalDrawerWidth(findViewById(R.id.drawer));

        startNboxService();
        // Passing the launch intent through onNewIntent lets notification extras open their
        // dialogs on a cold start too.
        onNewIntent(getIntent());

        // For a logged-in user whose root directory is missing, the root path is registered
        // without a follow-up refresh. For account "user1" the checked path ends in
        // "mynbox/user1/rootmypath".
        if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null) {
            if (!FileUtils.fileIsExists("/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/" + SyncthingApp.getUserInfo().getAccount() + "/rootmypath")) {
                toAddRoorPath(SyncthingApp.getUserInfo().getAccount(), false);
            }
        }

        // An EventBean whose nickname is "freshMainActivityData" reloads the device file list; the
        // subscription is collected in rxBusList.
        Subscription rxBusSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean eventBean) {
                        Log.e("46113132132132", "-3-" + eventBean.getNickName());
                        if (eventBean.getNickName().equals("freshMainActivityData")) {
                            Log.e("46113132132132", "-4-");
                            Log.e("344537458343456", "-3-");
                            getFileData();
                        }
                    }
                });
        rxBusList.add(rxBusSubscription);

        // A ResartServiceEventBean carrying "start" starts the sync service again.
        Subscription rxBusSubscription_Restart = RxBus.getDefault().toObservable(ResartServiceEventBean.class)
                .subscribe(new Action1<ResartServiceEventBean>() {
                    @Override
                    public void call(ResartServiceEventBean resartServiceEventBean) {
                        Log.e("35841861568", "-3-" + resartServiceEventBean.getStrUpdate());
                        if (resartServiceEventBean.getStrUpdate().equals("start")) {
                            Log.e("35841861568", "-4-");
                            startNboxService();
                        }
                    }
                });
        rxBusList.add(rxBusSubscription_Restart);
    }

    /**
     * From Android O, a background start must go through startForegroundService; older versions
     * use startService.
     */
    @Override
    public void startNboxService() {
        Log.e("35841861568", "-5-");
        Intent serviceIntent = new Intent(this, SyncthingService.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e("35841861568", "-6-");
            startForegroundService(serviceIntent);
        } else {
            Log.e("35841861568", "-7-");
            startService(serviceIntent);
        }
    }

    /**
     * Logout path, run on a main-thread Handler 300 ms later: stop the service, start it again,
     * replace the user info with an empty UserData, then open LoginActivity.
     */
    public void stopNboxService() {
        Log.e("384354864385762", "-2-");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("384354864385762", "-2-3-");
                Intent serviceIntent = new Intent(MainActivity.this, SyncthingService.class);
                stopService(serviceIntent);
                startNboxService();

                UserData userData = new UserData();
                SyncthingApp.setUserInfo(userData);
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        }, 300);
    }

    /**
     * The loading dialog can be cancelled with Back or by touching outside it.
     */
    private void initDialog() {
        LoadingDailog.Builder loadBuilder = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true);
        dialog = loadBuilder.create();
    }


    /**
     * Both flags are checked independently, so an intent carrying both opens the folder dialog and
     * the device dialog.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(EXTRA_IS_CREATE_FOLDER, false)) {
            Log.e("", "-------------1286131223132132-------5---");
            showCreatNotifyFolderDialog(intent);
        }
        if (intent.getBooleanExtra(EXTRA_IS_CREATE_DEVICE, false)) {
            Log.e("", "-------------654156416541631321231-------5---");
            showCreatNotifyDeviceDialog(intent);
        }
    }

    /**
     * Each resume posts a service "update" event and sends the user to FirstStartActivity if
     * storage permission is missing. For a logged-in user it ensures the root path, refreshes or
     * starts the service and unlocks the drawer; otherwise it opens LoginActivity.
     */
    @Override
    public void onResume() {
        Log.e("3548646841", "-1-");
        RxBus.getDefault().post(new ServiceEventBean("update"));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, FirstStartActivity.class));
            finish();
        }
        if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null) {
            if (!FileUtils.fileIsExists("/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/" + SyncthingApp.getUserInfo().getAccount() + "/rootmypath")) {
                toAddRoorPath(SyncthingApp.getUserInfo().getAccount(), false);
            }
            Log.v("", "-------8941354413854321----2---" + SystemUtil.isServiceRunning(this, "com.jaldalio.nbox.service.SyncthingService"));
            //判断服务是否开启
            if (SystemUtil.isServiceRunning(this, "com.jaldalio.nbox.service.SyncthingService")) {
                Log.e("344537458343456", "-4-");
                getFileData();
            } else {
                startNboxService();
            }
            deviceId = SyncthingApp.getUserInfo().getDeviceID();
            getIntent().putExtra(EXTRA_KEY_GENERATION_IN_PROGRESS, false);
            // Unlocks the drawer that onCreate locked closed, now that a user is known.
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            Log.v("", "-------8941354413854321----1---");
            Log.e("3284543543541", "-3-");
            // Opens login without finishing this activity.
            startActivity(new Intent(this, LoginActivity.class));
        }
        super.onResume();
    }

    /**
     * Posts an empty JSON object to devhomelist. On result 0 it copies this device's first home
     * path and ID into the user info, then refreshes the file fragment and drawer list. On any
     * other result or an HTTP error it re-verifies the stored credentials after 600 ms, or calls
     * toRelogin when none are stored.
     */
    private void getFileData() {
        Log.e("17561396234123123", "-1-");
        PostRequest postRequest = OkGo.<String>post("http://127.0.0.1:8584/rest/file/devhomelist").tag(this)
                .cacheKey("cacheGetDeviceFile")
                .cacheMode(CacheMode.NO_CACHE);

        postRequest.upJson("{}").execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("17561396234123123", "-2-" + response.body());
                // JsonParser throws on malformed text. A body that parses to anything other than
                // an object, such as an array, is ignored.
                JsonElement el = new JsonParser().parse(response.body());
                if (el.isJsonObject()) {
                    Gson gson = new Gson();
                    deviceFileBean = gson.fromJson(response.body(), DeviceFileBean.class);
                    if (deviceFileBean != null) {
                        if (deviceFileBean.getResult() == 0) {//成功
                            if (deviceFileBean.getData() != null) {
                                // Returns before the user info is touched when the file fragment
                                // is missing.
                                if(mFileFragment==null){
                                    return;
                                }
                                Log.e("17561396234123123", "-3-");
                                for (DeviceFileBean.DataBean dataBean : deviceFileBean.getData()) {
                                    // Only the entry whose device ID matches the logged-in device
                                    // is used; entries for other devices are skipped.
                                    if (dataBean.getDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {
                                        UserData userData = SyncthingApp.getUserInfo();
                                        if (dataBean.getHomeList() != null && dataBean.getHomeList().size() > 0) {
                                            // The first home wins: a home list [A, B] makes A the
                                            // root path and home ID.
                                            userData.setUserRootPath(dataBean.getHomeList().get(0).getHomePath());
                                            userData.setUserHomeId(dataBean.getHomeList().get(0).getHomeId());
                                        } else {
                                            // When the server lists no home for this device, any
                                            // local root directory is deleted and the root path is
                                            // registered again with isneedUpdate true. A
                                            // successful registration then calls getFileData once
                                            // more.
                                            if (!FileUtils.fileIsExists("/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/" + SyncthingApp.getUserInfo().getAccount() + "/rootmypath")) {
                                                toAddRoorPath(SyncthingApp.getUserInfo().getAccount(), true);
                                            } else {
                                                DeleteFileUtil.deleteDirectory("/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/" + SyncthingApp.getUserInfo().getAccount() + "/rootmypath");
                                                toAddRoorPath(SyncthingApp.getUserInfo().getAccount(), true);
                                            }
                                        }
                                        // userData is the object returned by getUserInfo, changed
                                        // in place and then stored again.
                                        SyncthingApp.setUserInfo(userData);
                                    }
                                }
                                // Both refreshes run after the loop, whether or not an entry
                                // matched this device.
                                mFileFragment.freshData();
                                mDrawerFragment.updateList();
                            }
                        } else {
                            // A nonzero result takes the same retry as an HTTP error, but without
                            // requestRelogin.
                            if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getAccount() != null && SyncthingApp.getUserInfo().getPassward() != null) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.e("344537458343456", "-1-");
                                        toVeritify(SyncthingApp.getUserInfo().getAccount(), SyncthingApp.getUserInfo().getPassward());
                                    }
                                }, 600);
                            } else {
                                Log.e("3284543543541", "-1-");
                                toRelogin(MainActivity.this);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.i("175619654131123", "-8-" + response.body());
                // An HTTP error first calls requestRelogin, then follows the same delayed
                // re-verify or toRelogin choice as a failed result.
                requestRelogin(MainActivity.this);
                if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getAccount() != null && SyncthingApp.getUserInfo().getPassward() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("344537458343456", "-1-");
                            toVeritify(SyncthingApp.getUserInfo().getAccount(), SyncthingApp.getUserInfo().getPassward());
                        }
                    }, 600);
                } else {
                    Log.e("3284543543541", "-1-");
                    toRelogin(MainActivity.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Saves each fragment that is currently added, the pager tab, whether dialogs were open and
     * the QR dialog contents. It then dismisses the restart dialog through Util.dismissDialogSafe;
     * onCreate rebuilds that dialog from IS_SHOWING_RESTART_DIALOG.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        final FragmentManager fm = getSupportFragmentManager();
        // Fragments that are null or not added are skipped; putFragment only accepts fragments
        // attached to the manager.
        Consumer<Fragment> saveFragment = f -> {
            if (f != null && f.isAdded()) {
                fm.putFragment(outState, f.getClass().getName(), f);
            }
        };
        saveFragment.accept(mFileFragment);
        saveFragment.accept(mFolderListFragment);
        saveFragment.accept(mDrawerFragment);

        outState.putInt("currentTab", mViewPager.getCurrentItem());
        // Stores true when no battery dialog exists or it is hidden, so a recreated activity won't
        // request the exemption again.
        outState.putBoolean(BATTERY_DIALOG_DISMISSED,
                mBatteryOptimizationsDialog == null || !mBatteryOptimizationsDialog.isShowing());
        outState.putBoolean(IS_SHOWING_RESTART_DIALOG,
                mRestartDialog != null && mRestartDialog.isShowing());

        if (mQrCodeDialog != null && mQrCodeDialog.isShowing()) {
            outState.putBoolean(IS_QRCODE_DIALOG_DISPLAYED, true);
            final ImageView qrCodeDialogImage = (ImageView)
                    mQrCodeDialog.findViewById(R.id.qrcode_image_view);
            final TextView deviceID = (TextView) mQrCodeDialog.findViewById(R.id.device_id);
            // ImageView.setImageBitmap wraps the bitmap in a BitmapDrawable, so this cast matches
            // how showQrCodeDialog filled the view; Bitmap is Parcelable and fits in the bundle.
            outState.putParcelable(QRCODE_BITMAP_KEY,
                    ((BitmapDrawable) qrCodeDialogImage.getDrawable()).getBitmap());
            outState.putString(DEVICEID_KEY, deviceID.getText().toString());
        }

        Util.dismissDialogSafe(mRestartDialog, this);
    }

    /**
     * syncState runs after restoration so the toggle icon matches the drawer's restored open or
     * closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to redraw its icon for the new configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Builds a new dialog on each call; the field keeps the latest one for onSaveInstanceState.
     */
    public void showRestartDialog() {
        mRestartDialog = createRestartDialog();
        mRestartDialog.show();
    }

    /**
     * Yes sends the RESTART action to SyncthingService through startService; No just closes the
     * dialog.
     */
    private Dialog createRestartDialog() {
        return Util.getAlertDialogBuilder(this)
                .setMessage(R.string.dialog_confirm_restart)
                .setPositiveButton(android.R.string.yes, (d, id) ->
                        startService(new Intent(this, SyncthingService.class)
                                .setAction("com.jaldalio.nbox.service.SyncthingService.RESTART")))
                .setNegativeButton(android.R.string.no, null)
                .create();
    }

    /**
     * Tapping the ID text copies it through Util.copyDeviceId; the share text sends the same ID
     * through a chooser.
     */
    public void showQrCodeDialog(final String deviceID, final Bitmap qrCode) {
        View view = getLayoutInflater().inflate(R.layout.dialog_qrcode, null);
        TextView deviceIdTextView = (TextView) view.findViewById(R.id.device_id);
        TextView shareTextView = (TextView) view.findViewById(R.id.actionShareId);
        ImageView barcode = (ImageView) view.findViewById(R.id.qrcode_image_view);
        deviceIdTextView.setText(deviceID);

        deviceIdTextView.setOnClickListener((v) -> Util.copyDeviceId(this, deviceIdTextView.getText().toString()));
        shareTextView.setOnClickListener((v) -> shareDeviceId(deviceID));
        barcode.setImageBitmap(qrCode);

        mQrCodeDialog = Util.getAlertDialogBuilder(this)
                .setTitle(R.string.device_id)
                .setView(view)
                .setPositiveButton(R.string.finish, null)
                .create();
        mQrCodeDialog.show();
    }

    private void shareDeviceId(String deviceID) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, deviceID);
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_device_id_chooser)));
    }

    /**
     * The drawer toggle gets the home-button click first; other items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * The menu icon toggles the drawer. The add icon resets the draft folder's path and ID before
     * asking for a name, so nothing from an earlier attempt is reused.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    openDrawer();
                } else {
                    closeDrawer();
                }
                break;
            case R.id.iv_pause://暂停/启动

                break;
            case R.id.iv_add_file://新建文件夹
                mFolder.path = "";
                mFolder.id = generateRandomFolderId();
                onPathViewClick();
                break;
        }
    }

    /**
     * Default draft: file watching on with a 10 s delay, a full rescan every 3600 s (one hour),
     * type sendreceive, not paused, and an empty versioning object.
     */
    private void initFolder() {
        mFolder = new Folder();
        mFolder.id = generateRandomFolderId();
        mFolder.label = "";
        mFolder.fsWatcherEnabled = true;
        mFolder.fsWatcherDelayS = 10;
        mFolder.rescanIntervalS = 3600;
        mFolder.paused = false;
        mFolder.type = "sendreceive";
        mFolder.versioning = new Folder.Versioning();
    }

    /**
     * Draws 10 characters from a 36-character pool with java.util.Random and puts a hyphen before
     * the sixth, giving an 11-character ID such as "a1b2c-d3e4f".
     */
    private String generateRandomFolderId() {
        char[] pool = "abcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 10; ++i) {
            // The hyphen is appended when i is 5, before the sixth pool character, so it lands at
            // index 5.
            if (i == 5) {
                sb.append("-");
            }
            sb.append(pool[random.nextInt(pool.length)]);
        }
        return sb.toString();
    }

    private void onPathViewClick() {
        showCreateFolderNameDialog();
    }

    /**
     * OK closes the dialog first. An empty name only shows a toast, and the user must start over.
     * A non-empty name is stored in strFolderName and SelectSyncDeviceActivity opens with the
     * local device ID and folder name, returning under REQUEST_SELECT_SYNC_DEVICE.
     */
    private void showCreateFolderNameDialog() {
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_syncfolder_name, null);
        dialog.setContentView(view);
        EditText et_new_folder_name = (EditText) view.findViewById(R.id.et_new_folder_name);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String foldername = et_new_folder_name.getText().toString();
                if (!TextUtils.isEmpty(foldername)) {
                    strFolderName = foldername;
                    Log.e("", "------------48561312313213----1------");
                    Intent intent = new Intent(MainActivity.this, SelectSyncDeviceActivity.class);
                    intent.putExtra("local_device_id", SyncthingApp.getUserInfo().getDeviceID());
                    intent.putExtra("folder_name", strFolderName);
                    startActivityForResult(intent, REQUEST_SELECT_SYNC_DEVICE);
                } else {
                    RxToast.info("输入的文件名称不能为空");
                    return;
                }
            }
        });
        dialog.show();
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Call after changing fragType. It begins a new transaction, replaces fl_rootview with the
     * matching fragment, and reloads data only when the file fragment is chosen.
     */
    public void freshFragment() {
        Log.e("38418716444", "-4-");
        fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (fragType) {
            case 1:
                llFolderTitle1.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_rootview, mHangUpFragment, "mHangUp");
                break;
            case 2:
                llFolderTitle1.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.fl_rootview, mFolderListFragment, "mFolder");
                break;
            case 3:
                llFolderTitle1.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_rootview, mFileFragment, "mFile");
                break;
        }
        fragmentTransaction.commit();
        Log.e("38418716444", "-5-");
        if (fragType == 3) {
            if (mFileFragment != null) {
                Log.e("", "---------5686651584351454------4---");
                Log.e("38418716444", "-3-");
                mFileFragment.freshData();
            }
        }
    }

    /**
     * With the drawer closed, Back moves the task to the background instead of finishing, so the
     * activity and its service connection stay in place.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            moveTaskToBack(true);
        }
    }

    /**
     * Forwards drawer open and close events to the drawer fragment.
     */
    private class Toggle extends ActionBarDrawerToggle {

        public Toggle(Activity activity, DrawerLayout drawerLayout) {
            super(activity, drawerLayout, R.string.app_name, R.string.app_name);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            mDrawerFragment.onDrawerOpened();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            mDrawerFragment.onDrawerClosed();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // Passing 0 as the offset keeps the toggle icon from animating while the drawer
            // slides.
            super.onDrawerSlide(drawerView, 0);
        }
    }

    /**
     * Sets the width of the navigation drawer based on screen size.
     */
    private void setOptimalDrawerWidth(View drawerView) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
        }

        ViewGroup.LayoutParams params = drawerView.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Worked example: with a 168 px action bar on a 1080x1920 screen, the width is min(1080 -
        // 168, 168 * 5) = min(912, 840) = 840 px.
        final int drawerMaxWidth = actionBarHeight * 5;
        final int drawerWidth = Math.min(
                Math.min(metrics.widthPixels, metrics.heightPixels) - actionBarHeight, drawerMaxWidth);
        params.width = drawerWidth;

        drawerView.requestLayout();
    }

    /**
     * Fetches the usage report asynchronously and shows it in a three-button dialog. Yes or No
     * saves the choice and restarts through the RestApi; the neutral button opens the project
     * website. Exceptions from these calls are logged and not rethrown.
     */
    private void showUsageReportingDialog(final RestApi api) {
        final DialogInterface.OnClickListener buttonListener = (dialog1, which) -> {
            try {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        api.setUsageReporting(true);
                        api.saveConfigAndRestart();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        api.setUsageReporting(false);
                        api.saveConfigAndRestart();
                        break;
                    case DialogInterface.BUTTON_NEUTRAL:
                        Uri uri = Uri.parse("https://data.syncthing.net");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e(TAG, "showUsageReportingDialog:OnClickListener", e);
            }
        };
        api.getUsageReport(usageReport -> {
            View view =
                    LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_usage_reporting, null);
            TextView textView = (TextView) view.findViewById(R.id.example);
            textView.setText(usageReport);
            Util.getAlertDialogBuilder(this)
                    .setTitle(R.string.usage_reporting_dialog_title)
                    .setView(view)
                    .setPositiveButton(R.string.yes, buttonListener)
                    .setNegativeButton(R.string.no, buttonListener)
                    .setNeutralButton(R.string.open_website, buttonListener)
                    .show();
        });
    }

    /**
     * Request code 1 is the camera request from showSelectDialog. An empty result array means the
     * request was cancelled and is handled as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * CaptureActivity reports back under QRCODE_REQUEST_CODE, where onActivityResult reads
     * result_type and result_string.
     */
    private void goScan() {//开始扫描
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, QRCODE_REQUEST_CODE);
    }

    /**
     * Registers this device's root directory with the local service under a fixed home name. The
     * path is built from the account, so "user1" gives ".../mynbox/user1/rootmypath".
     */
    private void toAddRoorPath(String strAccount, boolean isneedUpdate) {
        AddRootPathParamBean addRootPathParamBean = new AddRootPathParamBean();
        addRootPathParamBean.setDeviceId(SyncthingApp.getUserInfo().getDeviceID());
        addRootPathParamBean.setHomeName("存储空间");
        addRootPathParamBean.setHomePath("/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/" + strAccount + "/rootmypath");
        Gson gson = new Gson();
        String strParam = gson.toJson(addRootPathParamBean);

        Log.v("", "-------------5816165313132123-------1----" + strParam);
        PostRequest postRequest = OkGo.<String>post("http://127.0.0.1:8584/rest/file/home").tag(this)
                .cacheKey("cachePostAddRootPath")
                .cacheMode(CacheMode.NO_CACHE);
        postRequest.upJson(strParam).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.v("", "-------------5816165313132123-------2----" + response.body());
                MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                if (msgBean != null) {
                    if (msgBean.getResult() == 0) {
                        UserData userData = SyncthingApp.getUserInfo();
                        // The local user info gets the same path the request sent, but only after
                        // the service accepts it with result 0.
                        userData.setUserRootPath("/storage/emulated/0/Android/data/com.jaldalio.nbox/files/mynbox/" + strAccount + "/rootmypath");
                        SyncthingApp.setUserInfo(userData);
                        // Callers from getFileData pass true so the list is fetched again;
                        // onCreate and onResume pass false.
                        if (isneedUpdate) {
                            getFileData();
                        }
                    } else {
                        if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getAccount() != null && SyncthingApp.getUserInfo().getPassward() != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("344537458343456", "-1-");
                                    toVeritify(SyncthingApp.getUserInfo().getAccount(), SyncthingApp.getUserInfo().getPassward());
                                }
                            }, 600);
                        } else {
                            Log.e("3284543543541", "-1-");
                            toRelogin(MainActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.v("175619654131123", "-7-" + response.body());
                requestRelogin(MainActivity.this);
                if (SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getAccount() != null && SyncthingApp.getUserInfo().getPassward() != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("344537458343456", "-2-");
                            toVeritify(SyncthingApp.getUserInfo().getAccount(), SyncthingApp.getUserInfo().getPassward());
                        }
                    }, 600);
                } else {
                    Log.e("3284543543541", "-2-");
                    toRelogin(MainActivity.this);
                }
            }
        });
    }

    /**
     * Each request code is checked by its own if, not an else chain, so the method examines every
     * case for each result it receives.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == RESULT_OK && reqCode == REQUEST_SELECT_SYNC_DEVICE) {
            // If the user picked this device as well, a local folder must be chosen first through
            // the picker. If only other devices were picked, the folder is created at once. For
            // example, [own, X] opens the picker, while [X, Y] calls goCreatFolder directly.
            selectedDevices = (List<DeviceFileBean.DataBean>) data.getExtras().getSerializable("selected_device");
            List<String> selectedDeviceIds = new ArrayList<>();
            for (int i = 0; i < selectedDevices.size(); i++) {
                selectedDeviceIds.add(selectedDevices.get(i).getDeviceId());
            }
            if (selectedDeviceIds.contains(SyncthingApp.getUserInfo().getDeviceID())) {
                toSelectFolderPath();
            } else {
                goCreatFolder();
            }
        }

        Log.e("", "--------------41564131654165-------------" + resultCode + "***" + reqCode);

        // result_type 1 carries the decoded text, which becomes the draft device ID; 2 means
        // decoding failed. mDevice must already exist from showSelectDialog.
        if (reqCode == QRCODE_REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                openDrawer();
                //添加设备
                mDevice.deviceID = result;
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        // The picked tree URI is turned into a filesystem path and normalised. A null, empty or
        // "/" path clears the draft path and URI and shows a toast. Otherwise the trailing slash
        // is removed, so "/storage/emulated/0/Music/" becomes "/storage/emulated/0/Music".
        if (resultCode == RESULT_OK && reqCode == CHOOSE_FOLDER_REQUEST) {
            mFolderUri = data.getData();
            if (mFolderUri == null) {
                return;
            }
            String path = FileUtils.getAbsolutePathFromSAFUri(this, mFolderUri);

            if (path != null) {
                path = Util.formatPath(path);
            }
            if (path == null || TextUtils.isEmpty(path) || path.equals(File.separator)) {
                mFolder.path = "";
                mFolderUri = null;
                Toast.makeText(this, R.string.toast_invalid_folder_selected, Toast.LENGTH_LONG).show();
                return;
            }
            mFolder.path = FileUtils.cutTrailingSlash(path);

            Log.v(TAG, "onActivityResult/CHOOSE_FOLDER_REQUEST: Got directory path '" + mFolder.path + "'");
            goCreatFolder();
        } else if (resultCode == RESULT_OK && reqCode == 234) {
            mFolder.path = data.getStringExtra("com.jaldalio.nbox.activities.FolderPickerActivity.RESULT_DIRECTORY");
            goCreatFolder();
        }
    }

    /**
     * Sends the folder name and one device/path pair for each selected device. This device uses
     * the picked mFolder.path; every other device uses the first entry of its home list, so each
     * of them needs at least one home. The response is only logged.
     */
    private void goCreatFolder() {
        AddFolderParaBean addFolderParaBean = new AddFolderParaBean();
        addFolderParaBean.setDirName(strFolderName);
        List<AddFolderParaBean.DevAndPathBean> addDevAndPath = new ArrayList<>();
        for (int i = 0; i < selectedDevices.size(); i++) {
            AddFolderParaBean.DevAndPathBean devAndPathBean = new AddFolderParaBean.DevAndPathBean();
            if (selectedDevices.get(i).getDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {
                devAndPathBean.setDeviceId(selectedDevices.get(i).getDeviceId());
                devAndPathBean.setPath(mFolder.path);
            } else {
                devAndPathBean.setDeviceId(selectedDevices.get(i).getDeviceId());
                devAndPathBean.setPath(selectedDevices.get(i).getHomeList().get(0).getHomePath());
            }
            addDevAndPath.add(devAndPathBean);
        }
        addFolderParaBean.setDevAndPath(addDevAndPath);
        Gson gson = new Gson();
        String strParam = gson.toJson(addFolderParaBean);
        Log.e("", "-------------4165131323-------0----" + strParam);
        PostRequest postRequest = OkGo.<String>post("http://127.0.0.1:8584/rest/file/addsyncdir").tag(this)
                .cacheKey("cacheCreatFolder")
                .cacheMode(CacheMode.NO_CACHE);
        postRequest.upJson(strParam).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("", "-------------4165131323-------1----" + response.body());

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("", "-------------4165131323-------2----" + response.body());
            }
        });
    }

    /**
     * Before Lollipop, or when no system picker exists, the built-in picker is used with code 234.
     * Otherwise the system document-tree picker opens, limited to local storage, showing advanced
     * roots and starting at the app's external files directory when that URI is known.
     */
    private void toSelectFolderPath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent folderPickerIntent = FolderPickerActivity.createIntent(this, mFolder.path, null);
            startActivityForResult(folderPickerIntent, 234);
        } else {
            Uri externalFilesDirUri = FileUtils.getExternalFilesDirUri(this);
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            if (externalFilesDirUri != null) {
                intent.putExtra("android.provider.extra.INITIAL_URI", externalFilesDirUri);
            }
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            try {
                startActivityForResult(intent, CHOOSE_FOLDER_REQUEST);
            } catch (ActivityNotFoundException ex) {
                // No system folder picker available, fall back to the built-in one.
                Log.e(TAG, "onPathViewClick exception, falling back to built-in FolderPickerActivity.", ex);
                Intent folderPickerIntent = FolderPickerActivity.createIntent(this, mFolder.path, null);
                startActivityForResult(folderPickerIntent, 234);
            }
        }
    }

    /**
     * Resets the draft device first, then offers two ways in: a QR scan behind the camera
     * permission, or manual entry.
     */
    public void showSelectDialog() {
        initDevice();
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_add_device, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the one onRequestPermissionsResult checks before calling
                    // goScan.
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]
                            {Manifest.permission.CAMERA}, 1);
                } else {
                    goScan();
                }
            }
        });
        view.findViewById(R.id.tv_hand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showHandAddDeviceDialog();
            }
        });
        dialog.show();
    }

    /**
     * 退出当前账户
     */
    public void showQuitAccountDialog() {
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_quit_account, null);
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Log.e("384354864385762", "-1-");
                stopNboxService();
            }
        });
        dialog.show();
    }

    /**
     * 手动添加设备
     */
    public void showHandAddDeviceDialog() {
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_hand_add_device, null);
        dialog.setContentView(view);
        EditText et_device_id = (EditText) view.findViewById(R.id.et_device_id);
        EditText et_device_name = (EditText) view.findViewById(R.id.et_device_name);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String device_id = et_device_id.getText().toString();
                String device_name = et_device_name.getText().toString();
                if (!TextUtils.isEmpty(device_id)) {
                    //添加设备
                    mDevice.deviceID = device_id;
                    mDevice.name = device_name;
                    dialog.dismiss();
                } else {
                    Toast.makeText(MainActivity.this, "设备ID不可以为空", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
        dialog.show();
    }

    /**
     * Default draft device: dynamic address, metadata-only compression as returned by
     * Compression.getValue, not an introducer and not paused.
     */
    private void initDevice() {
        mDevice = new Device();
        mDevice.name = "";
        mDevice.deviceID = "";
        mDevice.addresses = DYNAMIC_ADDRESS;
        mDevice.compression = Compression.METADATA.getValue(this);
        mDevice.introducer = false;
        mDevice.paused = false;
    }

    /**
     * 确定收到的共享文件夹通知
     */
    private void showCreatNotifyFolderDialog(Intent intent) {
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("确定要新建一个文件夹接受其他设备的同步文件夹吗？");
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mFolder.path = "";
                if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_FOLDER_ID))) {
                    mFolder.id = generateRandomFolderId();
                } else {
                    mFolder.id = intent.getStringExtra(EXTRA_FOLDER_ID);
                }
                if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_FOLDER_LABEL))) {
                    mFolder.label = intent.getStringExtra(EXTRA_FOLDER_LABEL);
                }
                onPathViewClick();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation shown on a long press of the add icon; OK starts a fresh draft path and ID,
     * then asks for the name.
     */
    private void showCreatFolderDialog() {
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("确定要新建一个文件夹吗？");
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                mFolder.path = "";
                mFolder.id = generateRandomFolderId();
                onPathViewClick();
            }
        });
        dialog.show();
    }


    /**
     * 确定收到的设备通知
     */
    private void showCreatNotifyDeviceDialog(Intent intent) {
        initDevice();
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("确定要连接设备" + intent.getStringExtra(EXTRA_DEVICE_NAME) + "吗？");
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String device_id = intent.getStringExtra(EXTRA_DEVICE_ID);
                String device_name = intent.getStringExtra(EXTRA_DEVICE_NAME);
                if (!TextUtils.isEmpty(device_id)) {
                    //添加设备
                    mDevice.deviceID = device_id;
                    mDevice.name = device_name;
                    dialog.dismiss();
                } else {
                    Toast.makeText(MainActivity.this, "设备ID不可以为空", Toast.LENGTH_LONG).show();
                    return;
                }
            }
        });
        dialog.show();
    }

    private void toVeritify(String account, String strPassward) {
        VeritifyParamBean veritifyParamBean = new VeritifyParamBean();
        if (account.contains("@")) {
            veritifyParamBean.setEmail(account);
            veritifyParamBean.setPhone("");
        } else {
            veritifyParamBean.setEmail("");
            veritifyParamBean.setPhone(account);
        }
        veritifyParamBean.setPwd(strPassward);
        Gson gson = new Gson();
        String strVerifyParam = gson.toJson(veritifyParamBean);
        // The request body carries the password, so it is not logged.
        Log.e("1861987145213", "-1-");
        PostRequest postRequest = OkGo.<String>post("http://127.0.0.1:8584/rest/user/verify").tag(this)
                .cacheKey("cachePostKey")
                .cacheMode(CacheMode.NO_CACHE);
        postRequest.upJson(strVerifyParam).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("1861987145213", "-2-" + response.body());
                VerifyBean msgBean = new Gson().fromJson(response.body(), VerifyBean.class);
                if (msgBean != null) {
                    if (msgBean.getResult() == 0) {
                        if (!TextUtils.isEmpty(msgBean.getData())) {
                            dialog.show();
                            Constant.boxUserPathEmail = msgBean.getData();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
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
                Log.e("1861987145213", "-3-" + response.body());
            }
        });
    }

    /**
     * Logs in with the same email-or-phone split, tagged with kind "android" and the device model.
     * Result 0 replaces the user info, saves the login flag and account through SPUtil, then
     * reloads with getFileData. Result 3 goes through stopNboxService; any other result is
     * ignored.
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
        String strLoginParam = gson.toJson(testLoginBean);
        // The request body carries the password, so it is not logged.
        Log.e("1861987145213", "-4-");
        PostRequest postRequest = OkGo.<String>post("http://127.0.0.1:8584/rest/user/login").tag(this)
                .cacheKey("cachePostLogin")
                .cacheMode(CacheMode.NO_CACHE);
        postRequest.upJson(strLoginParam).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                dialog.dismiss();
                Log.e("1861987145213", "-5-" + response.body());
                LoginMsgBean loginMsgBean = new Gson().fromJson(response.body(), LoginMsgBean.class);
                if (loginMsgBean != null) {
                    if (loginMsgBean.getResult() == 0) {//成功
                        Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        UserData userData = new UserData();
                        userData.setAccount(strAccount);
                        userData.setPassward(strPassward);
                        // On result 0, getData() is expected to be non-null, since its device ID
                        // and name are read without a check.
                        userData.setDeviceID(loginMsgBean.getData().getDeviceID());
                        userData.setName(loginMsgBean.getData().getName());
                        SyncthingApp.setUserInfo(userData);
                        Constant.SELECT_DEVICE_ID = loginMsgBean.getData().getDeviceID();
                        //保存数据
                        SPUtil.saveString("isLogin", "1");
                        SPUtil.saveString("user_account", strAccount);
                        Log.e("344537458343456", "-1-");
                        getFileData();
                    } else if (loginMsgBean.getResult() == 3) {
                        stopNboxService();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dialog.dismiss();
                Log.e("1861987145213", "-6-" + response.body());
            }
        });
    }

    /**
     * Time of the previous unanswered Back press. It starts at 0, so the first press is always
     * more than 2000 ms later.
     */
    private long firstTime = 0;

    /**
     * Menu toggles the drawer. Back needs two presses within 2 s to finish. For example, a press
     * at 10000 ms shows the toast and records 10000; a press at 11500 is 1500 ms later and
     * finishes the activity; a press at 12500 would be 2500 ms later and only show the toast
     * again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                openDrawer();
            } else {
                closeDrawer();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                Toast.makeText(this, "再次点击退出APP", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;//更新firstTime
                return true;
            } else {                                                    //两次按键小于2秒时，退出应用
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        // The Menu and Back branches both consume the key here.
        return true;
    }
}
