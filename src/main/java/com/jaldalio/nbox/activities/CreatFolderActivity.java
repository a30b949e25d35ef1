/*
 * Turns the extras it receives into one add-sync-folder request and posts it as JSON to the local
 * REST endpoint as soon as the activity is created. onCreate maps each selected device to a device
 * id and path pair, goCreatFolder sends the body, and the callbacks toast the outcome. The
 * activity closes itself after either callback, so it lives only for the length of one request.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.AddFolderParaBean;
import com.jaldalio.nbox.bean.AddFolderResultBean;
import com.jaldalio.nbox.bean.DeviceFileBean;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建同步文件夹：本机用选好的 mine_folder_path，其他设备用其第一个存储空间的路径；提示结果后关闭。
 */
public class CreatFolderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_folder);
        Intent intent = getIntent();
        // The caller must supply selected_devices as a serializable list, since the loop below
        // iterates it directly.
        List<DeviceFileBean.DataBean> selectedDevices = (List<DeviceFileBean.DataBean>) intent.getSerializableExtra("selected_devices");
        String strMineFolderPath = intent.getStringExtra("mine_folder_path");
        String strMineDeviceId = intent.getStringExtra("mine_device_id");

        AddFolderParaBean addFolderParaBean = new AddFolderParaBean();
        addFolderParaBean.setDirName(intent.getStringExtra("folder_name"));
        List<AddFolderParaBean.DevAndPathBean> addDevAndPath = new ArrayList<>();
        for (DeviceFileBean.DataBean device : selectedDevices) {
            AddFolderParaBean.DevAndPathBean devAndPathBean = new AddFolderParaBean.DevAndPathBean();
            devAndPathBean.setDeviceId(device.getDeviceId());
            // Example: with the local device and one other selected, the local entry gets
            // mine_folder_path and the other gets the first path in its own home list, so that
            // list must hold at least one entry.
            if (device.getDeviceId().equals(strMineDeviceId)) {
                devAndPathBean.setPath(strMineFolderPath);
            } else {
                devAndPathBean.setPath(device.getHomeList().get(0).getHomePath());
            }
            addDevAndPath.add(devAndPathBean);
        }
        addFolderParaBean.setDevAndPath(addDevAndPath);
        goCreatFolder(GsonUtil.toJson(addFolderParaBean));
    }

    private void goCreatFolder(String strParam) {
        Log.e("", "-------------4165131323-------0----" + strParam);
        OkGo.<String>post("http://127.0.0.1:8584/rest/file/addsyncdir")
                .tag(this)
                .upJson(strParam)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------4165131323-------1----" + response.body());
                        AddFolderResultBean resultBean = GsonUtil.fromJson(response.body(), AddFolderResultBean.class);
                        // Only Result 0 counts as success; a null parse result is treated as
                        // failure.
                        if (resultBean != null && resultBean.getResult() == 0) {
                            RxToast.info("同步文件夹创建成功");
                        } else {
                            RxToast.info("同步文件夹创建失败");
                        }
                        // Finishing in both callbacks closes the screen whatever the outcome;
                        // there is no retry.
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.info("同步文件夹创建失败");
                        finish();
                    }
                });
    }
}
