/*
 * Gates the first screen on the storage permission without depending on the answer: goLogin runs
 * at once when the permission is already granted, otherwise after the permission callback,
 * whatever the user chose. The service is started before the check, so it runs in either case.
 */
package com.jaldalio.nbox.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.base.BaseActivity;

import javax.inject.Inject;

/**
 * 启动页：请求存储权限，启动服务（也就启动了守护进程），然后带 is_no_permission 进入登录页，
 * 登录成功后由登录页打开 MainActivity。
 */
public class FirstStartActivity extends BaseActivity {

    /**
     * Its value only matches this activity's request in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 142;

    @Inject
    SharedPreferences mPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SyncthingApp) getApplication()).component().inject(this);
        setContentView(R.layout.activity_first_start);
        startNboxService();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            goLogin();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // 拒绝时登录页在点击登录时会再次请求
            goLogin();
        } else {
            // Other request codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void goLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("is_no_permission", true);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back on the login page
        // does not return here.
        finish();
    }
}
