/*
 * Lets the user pick at least two online devices to sync, loading them from a local REST service,
 * and then hands the chosen devices to CreatFolderActivity. onCreate reads the local device id and
 * folder name from the launching intent, sets up empty lists, shows the list and starts the fetch,
 * whose reply replaces deviceList and rebuilds the adapter. Tapping a row's check icon toggles
 * that device's id in selectedDeviceIds, and Next turns those ids into selectedDevices. When the
 * local device is among them, a folder is picked first (system document tree picker, or
 * FolderPickerActivity) and its path is passed on as mine_folder_path; otherwise that path stays
 * empty.
 */
package com.jaldalio.nbox.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.DeviceFileBean;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.util.Util;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import crossoverone.statuslib.StatusUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity to select sync device.
 */
public class SelectSyncDeviceActivity extends BaseActivity
{
    private static final String TAG = "SelectSyncDeviceActivity";
    /**
     * Request code for the system document tree picker; the built-in picker uses 234, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int CHOOSE_FOLDER_REQUEST = 13466;

    ImageView ivBack;
    RecyclerView rvDevice;
    TextView tvNext;

    /**
     * Rows shown in the list; it starts empty and is replaced, not filled, when the fetch
     * succeeds.
     */
    private List<DeviceFileBean.DataBean> deviceList;
    /**
     * Ids of the checked devices, keyed by id rather than position, so a selection survives the
     * list being reloaded.
     */
    private ArrayList<String> selectedDeviceIds;
    /**
     * Built only when Next passes its check, in deviceList order, and sent to CreatFolderActivity.
     */
    private List<DeviceFileBean.DataBean> selectedDevices;

    private DeviceFileBean deviceFileBean;
    /**
     * Stays empty unless the local device was selected and a valid folder was picked.
     */
    private String folderPath = "";
    private String strLocalDeviceId;
    private String strFolderName;
    /**
     * Cleared again when the picked folder cannot be turned into a usable path.
     */
    private Uri mFolderUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);

        ButterKnife.bind(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }

        Log.e("","------------48561312313213----2------");

        // If an extra is missing its field stays null; a null local id then matches only a null
        // entry in selectedDeviceIds, so the folder picking step is normally skipped.
        Intent fromIntent = getIntent();
        if (fromIntent != null)
        {
            strLocalDeviceId = fromIntent.getStringExtra("local_device_id");
            strFolderName = fromIntent.getStringExtra("folder_name");
        }


        // initList must run before initView, because the adapter is handed deviceList and its rows
        // read selectedDeviceIds; the first initView shows an empty list until the fetch returns.
        initList();
        initView();
        getDeviceList();
    }

    private void getDeviceList()
    {
        // Posts an empty JSON object with caching off, so every call goes to the service; on
        // failure only a log line is written and the list stays as it was.
        OkGo.<String>post("http://127.0.0.1:8584/rest/file/devhomelist")//
                .tag(this)//
                .cacheKey("cacheGetDeviceFile")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson("{}")
                .execute(new StringCallback()
                {
                    @Override
                    public void onStart(Request<String, ? extends Request> request)
                    {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        Log.e("","-------------175613213123123-------1----"+response.body());

                        Gson gson = new Gson();
                        deviceFileBean = gson.fromJson(response.body(),DeviceFileBean.class);
                        if (deviceFileBean != null)
                        {
                            // The adapter still holds the old list object, so initView is called
                            // again to bind a new adapter to this one.
                            deviceList = deviceFileBean.getData();
                            initView();
                        }
                    }

                    @Override
                    public void onError(Response<String> response)
                    {
                        super.onError(response);
                        Log.e("","-------------175613213123123-------2----"+response.body());
                    }
                });
    }

    private void initList()
    {
        deviceList = new ArrayList<>();
        selectedDeviceIds = new ArrayList<>();
    }

    private void initView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDevice.setLayoutManager(layoutManager);
        rvDevice.setAdapter(new CommonAdapter<DeviceFileBean.DataBean>(this,R.layout.item_rv_select_device,deviceList)
        {
            @Override
            protected void convert(ViewHolder holder, final DeviceFileBean.DataBean dataBean, int position)
            {
                ImageView ivType = holder.getView(R.id.iv_device_type);
                TextView tvName = holder.getView(R.id.tv_device_name);
                tvName.setText(dataBean.getDeviceName());
                // Only the value 1 counts as online; any other value gets the greyed text and the
                // offline icon.
                if (dataBean.getOnlineOffline() != 1)
                {
                    tvName.setTextColor(getResources().getColor(R.color.own_font_black_color2));
                    ivType.setImageResource(R.mipmap.own_computer_un_online);
                }else
                {
                    tvName.setTextColor(getResources().getColor(R.color.own_main_color));
                    ivType.setImageResource(R.mipmap.computer);
                }
                ImageView ivSelect = holder.getView(R.id.iv_selected);
                // The check icon is set on every bind, so a recycled row never keeps the previous
                // device's state.
                if (selectedDeviceIds.contains(dataBean.getDeviceId()))
                {
                    ivSelect.setImageResource(R.mipmap.own_check_select);
                }else
                {
                    ivSelect.setImageResource(R.mipmap.own_check_unselect);
                }
                ivSelect.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Selection is refused for offline devices and for devices whose home list
                        // is empty; only other devices toggle.
                        if (dataBean.getOnlineOffline() != 1)
                        {
                            RxToast.info("请确保此设备是在线状态");
                        }else if (dataBean.getHomeList().size() == 0)
                        {
                            RxToast.info("请确保此设备至少有一个根目录");
                        }else
                        {
                            if (selectedDeviceIds.contains(dataBean.getDeviceId()))
                            {
                                // Ids are Strings, so this removes the matching element rather
                                // than an index.
                                selectedDeviceIds.remove(dataBean.getDeviceId());
                            }else
                            {
                                selectedDeviceIds.add(dataBean.getDeviceId());
                            }
                            // Redraws every row so the changed check icon shows.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called from the view binding for the back and Next views.
     */
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // Zero or one selected device is rejected with a toast asking for at least two.
                if (selectedDeviceIds.size() <= 1)
                {
                    RxToast.info("请至少选择两个设备");
                }else
                {
                    selectedDevices = new ArrayList<>();
                    // Walks deviceList rather than the id list, so order follows the screen: ids
                    // [C, A] with list [A, B, C] give [A, C]; an id no longer in the list is
                    // dropped.
                    for (int i = 0; i < deviceList.size(); i++)
                    {
                        if (selectedDeviceIds.contains(deviceList.get(i).getDeviceId()))
                        {
                            selectedDevices.add(deviceList.get(i));
                        }
                    }
                    // A folder is needed only for the local device; otherwise CreatFolderActivity
                    // opens at once with an empty folderPath.
                    if (selectedDeviceIds.contains(strLocalDeviceId))
                    {
                        toSelectFolderPath();
                    }else
                    {
                        goCreatFolderActivity();
                    }
                }
                break;
        }
    }

    /**
     * Passes the devices, folder name, picked path and local id on, then finishes so Back from the
     * next screen skips this one.
     */
    private void goCreatFolderActivity()
    {
        Intent intent = new Intent(this,CreatFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_devices",(Serializable) selectedDevices);
        intent.putExtras(bundle);
        intent.putExtra("folder_name",strFolderName);
        intent.putExtra("mine_folder_path",folderPath);
        intent.putExtra("mine_device_id",strLocalDeviceId);
        startActivity(intent);
        finish();
    }

    //选择文件夹路径
    private void toSelectFolderPath()
    {
        // Starting Lollipop, we use SAF.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            // Before Lollipop the document tree picker does not exist, so the app's own picker is
            // used with an empty start path.
            startActivityForResult(FolderPickerActivity.createIntent(this, "", null), 234);
            return;
        }

        // Used only as a hint for where the picker opens; without it the picker chooses its own
        // start location.
        Uri safUri = FileUtils.getExternalFilesDirUri(this);

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (safUri != null)
        {
            intent.putExtra("android.provider.extra.INITIAL_URI", safUri);
        }
        // Limits choices to folders on the device, which the absolute path conversion below relies
        // on.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
        try
        {
            startActivityForResult(intent, CHOOSE_FOLDER_REQUEST);
        }
        catch (ActivityNotFoundException anf)
        {
            // Some devices have no activity for the document tree action; the built-in picker is
            // started instead with the same request code as the pre-Lollipop path.
            Log.e("", "onPathViewClick exception, falling back to built-in FolderPickerActivity.", anf);

            // Try built-in implementation of open folder dialog.
            startActivityForResult(FolderPickerActivity.createIntent(this, "", null), 234);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker matches neither branch, so nothing changes and the user stays on this
        // screen.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_FOLDER_REQUEST)
        {
            // SAF retrieval
            mFolderUri = data.getData();
            if (mFolderUri == null)
            {
                return;
            }
            String absolutePath = FileUtils.getAbsolutePathFromSAFUri(this, mFolderUri);
            if (absolutePath != null)
            {
                absolutePath = Util.formatPath(absolutePath);
            }
            // Null, empty or a bare separator (e.g. "/") is rejected, the state is reset and the
            // user must press Next again.
            if (absolutePath == null || TextUtils.isEmpty(absolutePath) || absolutePath.equals(File.separator))
            {
                folderPath = "";
                mFolderUri = null;
                Toast.makeText(this, R.string.toast_invalid_folder_selected,Toast.LENGTH_LONG).show();
            }
            else
            {
                folderPath = FileUtils.cutTrailingSlash(absolutePath);
                Log.v("", "onActivityResult/CHOOSE_FOLDER_REQUEST: Got directory path '"
                        + folderPath + "'");

                // Only a valid path moves on; the invalid case above keeps this screen open.
                goCreatFolderActivity();
            }
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 234) // built-in FolderPickerActivity
        {
            // The built-in picker returns a plain path, so no conversion or validation is applied
            // here.
            folderPath = data.getStringExtra("com.jaldalio.nbox.activities.FolderPickerActivity.RESULT_DIRECTORY");
            goCreatFolderActivity();
        }
    }
}
