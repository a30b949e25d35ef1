/*
 * Starts a local file selector for documents or music and turns its result into an upload task.
 * selectUploadFile opens the selector for a result, passing the logged-in user's device, home id
 * and root path. onActivityResult picks the ready-made JSON that the selector returns, and
 * submitTask posts it unchanged. The request codes are the only link between the button pressed
 * and the extra that is read back.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.SelectMusicActivity;
import com.jaldalio.nbox.activities.folder.SelectTextActivity;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 文件页的上传按钮：把本机的文档或音乐作为传输任务上传到我的存储空间根目录。
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These codes tell onActivityResult which selector answered, so the two must differ.
     */
    public static final int REQUEST_CODE_UPLOAD_TEXT = 10031;
    public static final int REQUEST_CODE_UPLOAD_MUSIC = 10032;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_upload_text).setOnClickListener(this);
        findViewById(R.id.tv_upload_music).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upload_text:
                selectUploadFile(SelectTextActivity.class, REQUEST_CODE_UPLOAD_TEXT);
                break;
            case R.id.tv_upload_music:
                selectUploadFile(SelectMusicActivity.class, REQUEST_CODE_UPLOAD_MUSIC);
                break;
        }
    }

    private void selectUploadFile(Class<?> selectActivity, int requestCode) {
        // Null until login, so this screen must only open for a logged-in user.
        UserData userData = SyncthingApp.getUserInfo();
        Intent intent = new Intent(this, selectActivity);
        intent.putExtra("select_device_id", userData.getDeviceID());
        intent.putExtra("home_id", userData.getUserHomeId());
        // The user's own home id and root path are used instead of a browsed folder, so every
        // upload from this screen has the same target.
        intent.putExtra("home_path", userData.getUserRootPath());
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector, or one that returns no data, sends nothing.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_UPLOAD_TEXT) {
                // The selector builds the whole request body; this activity neither inspects nor
                // changes it.
                submitTask(data.getStringExtra("str_upload_text_param"));
            } else if (requestCode == REQUEST_CODE_UPLOAD_MUSIC) {
                // The music selector answers under str_upload_vodio_param, so the key must match
                // that spelling.
                submitTask(data.getStringExtra("str_upload_vodio_param"));
            }
        }
    }

    private void submitTask(String strParam) {
        Log.e("", "-------------6358412137-------1----" + strParam);
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/submittask")
                .tag(this)
                .upJson(strParam)
                .execute(new StringCallback() {
                    // Unlike the folder list, nothing is refreshed here, and the screen stays open
                    // after either outcome.
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------6358412137-------2----" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        // Only Result 0 counts as success; a null parse result gets the failure
                        // toast.
                        if (msgBean != null && msgBean.getResult() == 0) {
                            RxToast.info("上传任务创建成功");
                        } else {
                            RxToast.info("上传任务创建失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.info("上传任务创建失败");
                    }
                });
    }
}
