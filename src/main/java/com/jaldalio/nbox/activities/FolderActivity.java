/*
 * Collects a non-empty folder name and forwards it, with the logged-in user's device id, to
 * SelectSyncDeviceActivity, then closes itself.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.RxToast;

/**
 * 新建同步文件夹（IS_CREATE）：输入名称后像主页的新建按钮一样进入 SelectSyncDeviceActivity 选择设备。
 */
public class FolderActivity extends BaseActivity {

    public static final String EXTRA_IS_CREATE = "com.jaldalio.nbox.activities.FolderActivity.IS_CREATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        EditText etFolderName = findViewById(R.id.et_folder_name);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            String folderName = etFolderName.getText().toString();
            // An empty name stops here with a toast, and the screen stays open for another try.
            if (TextUtils.isEmpty(folderName)) {
                RxToast.info("输入的文件名称不能为空");
                return;
            }
            Intent intent = new Intent(this, SelectSyncDeviceActivity.class);
            // getUserInfo is null until login, so this screen must only be reached after a user is
            // set.
            intent.putExtra("local_device_id", SyncthingApp.getUserInfo().getDeviceID());
            intent.putExtra("folder_name", folderName);
            startActivity(intent);
            // Finishing means that pressing back on the device selector skips this name screen.
            finish();
        });
    }
}
