/*
 * Lets the user pick audio files from the device's media store and hands them back to the starting
 * activity as a list of copy tasks. onCreate reads the destination device, home id and home path
 * from the intent, creates an empty list and the adapter, then starts a background thread. That
 * thread queries the audio store and posts the finished list to mHandler, which swaps it into the
 * adapter on the main thread. Row taps, select-all and upload all change or read the selected flag
 * on the beans in vodioFileList. Upload turns each selected file into one task, serializes the
 * tasks to JSON and finishes with RESULT_OK.
 */
package com.jaldalio.nbox.activities.folder;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.bean.TranslateFileParamBean;
import com.jaldalio.nbox.activities.folder.bean.VodioFileBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMusicActivity extends BaseActivity {
    /**
     * The destination fields are read once in onCreate and used only when upload tasks are built;
     * an absent extra leaves its field null.
     */
    private String strSelectDeviceId;
    private String strHomeId;
    private String strHomePath;

    /**
     * These views are filled in when ButterKnife.bind runs in onCreate, so they are null before
     * that call.
     */
    ImageView ivBack;
    TextView tvAllSelect;
    RecyclerView rvMusicFile;
    TextView tvFilePath;
    TextView tvUpload;
    //全选
    private boolean isShowAllSelect=true;

    /**
     * Created in initRvView; mHandler and the click handlers assume it exists, which the call
     * order in onCreate ensures.
     */
    private MusicFileListAdapter musicFileListAdapter;

    /**
     * The handler replaces this list wholesale with the one the loader thread has finished. The
     * adapter keeps the list it was built with, so the handler must hand over the new one through
     * replaceData.
     */
    List<VodioFileBean> vodioFileList;

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, which is
     * the main thread, so handleMessage may touch the adapter while the loader thread may not.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("", "-----------581313248161313123----2----" + msg.what);
            // Only what 1 is ever sent, by getMusicData, with the loaded list as obj; other codes
            // fall through and are ignored.
            switch (msg.what) {
                case 1:
                    vodioFileList = (List<VodioFileBean>) msg.obj;
                    musicFileListAdapter.replaceData(vodioFileList);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        // Binding has to follow setContentView, because the views it looks up belong to that
        // layout.
        ButterKnife.bind(this);
        // The status bar styling runs only on API 21 or later; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            strSelectDeviceId = intent.getStringExtra("select_device_id");
            strHomeId = intent.getStringExtra("home_id");
            strHomePath = intent.getStringExtra("home_path");
        }
        // Order matters: initList creates the list the adapter is built with, and getMusicData
        // runs last so the adapter exists before the loader thread can post its result.
        initList();
        initRvView();
        getMusicData();
    }

    private void initRvView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMusicFile.setLayoutManager(linearLayoutManager);
        musicFileListAdapter = new MusicFileListAdapter(R.layout.item_rv_music_file_list, vodioFileList);
        // Taps reach this listener only on the ll_item_folder child that convert registers, and
        // each tap toggles that row's selection.
        musicFileListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The current state is read from the adapter's item, and the new state is written
                // to the entry at the same position in vodioFileList.
                VodioFileBean item = (VodioFileBean) adapter.getItem(position);
                if (item.getIsSelected()) {
                    vodioFileList.get(position).setIsSelected(false);
                } else {
                    vodioFileList.get(position).setIsSelected(true);
                }
                // A full refresh reruns convert for the visible rows, so their check icons follow
                // the new flags.
                musicFileListAdapter.notifyDataSetChanged();
            }
        });
        rvMusicFile.setAdapter(musicFileListAdapter);
    }

    private void initList() {
        vodioFileList = new ArrayList<>();
    }

    private void getMusicData() {
        // The media store query runs off the main thread, and its result goes back only through
        // mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                List<VodioFileBean> list = new ArrayList<>(); // 用来装载 VedioBean
                //1.获取内容解析者
                ContentResolver resolver = getContentResolver();
                //2.获取内容提供者地址
                String[] mediaProjection = {
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.SIZE,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST};

                //3.开始查询地址
                Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        MediaStore.Audio.Media.TITLE_KEY);

                //4.遍历cursor
                if (cursor != null) {
                    // An empty store makes moveToFirst return false, so no beans are built and the
                    // loop body never runs.
                    if (cursor.moveToFirst()) {
                        do {
                            VodioFileBean bean = null;
                            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                            String description = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE));
                            // Each row becomes a new unselected bean; only title, path, duration
                            // and size are taken from the cursor.
                            bean = new VodioFileBean();
                            bean.setIsSelected(false);
                            // The title, not the display name, is shown in the list. The
                            // destination path ends in the file's own name instead.
                            bean.setName(title);
                            bean.setFilePath(path);
                            bean.setArtist("");
                            bean.setDuration(duration);
                            bean.setSize(size);
                            list.add(bean);
                        } while (cursor.moveToNext());
                    }
                    //5.关闭cursor
                    cursor.close();
                }
                Log.i("", "-----------581313248161313123--------" + GsonUtil.toJson(list));
                // A null cursor or an empty store still posts an empty list, so the adapter is
                // then cleared and shows no rows.
                mHandler.obtainMessage(1, list).sendToTarget();
            }
        }).start();

    }

    /**
     * One click handler serves the back, select-all and upload views, all wired to it by the view
     * binding, and it branches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_select:
                // true means the next tap selects every file; each tap sets every bean, relabels
                // the button and flips the flag, so two taps in a row leave nothing selected.
                if (isShowAllSelect) {
                    for (int i = 0; i < vodioFileList.size(); i++) {
                        vodioFileList.get(i).setIsSelected(true);
                    }
                    tvAllSelect.setText("全不选");
                    isShowAllSelect = false;
                    musicFileListAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < vodioFileList.size(); i++) {
                        vodioFileList.get(i).setIsSelected(false);
                    }
                    tvAllSelect.setText("全选");
                    isShowAllSelect = true;
                    musicFileListAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.tv_upload:
                // The selected beans are collected in list order, so the tasks follow the order
                // shown on screen.
                List<VodioFileBean> list = new ArrayList<>();
                for (VodioFileBean bean : vodioFileList) {
                    if (bean.getIsSelected()) {
                        list.add(bean);
                    }
                }
                // With nothing selected, the activity stays open and only shows a toast.
                if (list.size() >= 1) {
                    TranslateFileParamBean translateFileParamBean = new TranslateFileParamBean();
                    ArrayList<TranslateFileParamBean.TasksBean> tasksBeans = new ArrayList<>();
                    for (VodioFileBean fileBean : list) {
                        TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                        // Each task copies from this device to the chosen device and home. For
                        // example, file "/sdcard/song.mp3" with home path "/music" gives the
                        // destination "/music/song.mp3".
                        tasksBean.setSrcAbsPath(fileBean.getFilePath());
                        tasksBean.setSrcHomeId("");
                        // The source device is the logged-in user's device id, taken from
                        // SyncthingApp.
                        tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                        tasksBean.setSize((int) fileBean.getSize());
                        tasksBean.setDestDeviceId(strSelectDeviceId);
                        tasksBean.setDestHomeId(strHomeId);
                        // lastIndexOf returns -1 for a path with no slash, so the whole path
                        // becomes the name: "song.mp3" with home path "/music" still gives
                        // "/music/song.mp3".
                        tasksBean.setDestAbsPath(strHomePath + "/" + fileBean.getFilePath().substring(fileBean.getFilePath().lastIndexOf("/") + 1));
                        tasksBean.setIsFolder(false);
                        tasksBeans.add(tasksBean);
                    }
                    translateFileParamBean.setTasks(tasksBeans);
                    Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(translateFileParamBean));
                    Intent intent = new Intent();
                    // The caller receives the tasks as a JSON string under
                    // "str_upload_vodio_param", not as an object.
                    intent.putExtra("str_upload_vodio_param", GsonUtil.toJson(translateFileParamBean));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    RxToast.info("请至少选择一个音频文件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws each bean as its name plus a checked or unchecked icon; it keeps no selection state of
     * its own, so the flags on the beans are the only record of what is selected.
     */
    class MusicFileListAdapter extends BaseQuickAdapter<VodioFileBean, BaseViewHolder> {
        public MusicFileListAdapter(int layoutResId, List<VodioFileBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VodioFileBean item) {
            helper.setText(R.id.tv_file_name, item.getName());
            ImageView ivCheck = (ImageView) helper.getView(R.id.iv_check);
            if (item.getIsSelected()) {
                ivCheck.setImageResource(R.mipmap.own_check_select);
            } else {
                ivCheck.setImageResource(R.mipmap.own_check_unselect);
            }
            // Registering the child click here is what lets the listener set in initRvView receive
            // row taps.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }
}
