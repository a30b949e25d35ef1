/*
 * Fetches the file list of a share from a local HTTP service, lets the user pick files, and
 * submits them as a copy or a download to a chosen folder. The link and code come from the two
 * text fields or from a scanned QR code; either way getShareContent replaces dataList with the
 * share's non-folder records and stores the share's device id, home id and home path. Row taps and
 * the select-all button flip each record's isSelected flag and keep selectedCount in step. The
 * load button needs at least one selected file, then takes a destination either from the
 * remembered load path, through a dialog, or from SelectLoadFolderActivity, whose answer returns
 * through onActivityResult. readyParamData then builds one task per selected record from the
 * stored share ids and sends the tasks to doCopyAction when the share's device is this user's
 * device, or to loadShareFile otherwise.
 */
package com.jaldalio.nbox.activities.folder;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.bean.CopyWorkParamBean;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.activities.folder.bean.TranslateFileParamBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.GetShareContentBean;
import com.jaldalio.nbox.bean.GetShareContentParamBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.util.SystemUtil;
import com.jaldalio.nbox.util.Util;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class TakeShareActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.et_load_url)
    EditText etLoadUrl;

    @BindView(R.id.iv_qrcode_scan)
    ImageView ivQrcodeScan;

    @BindView(R.id.et_take_passward)
    EditText etTakePassward;

    @BindView(R.id.tv_take_link)
    TextView tvTakeLink;

    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;

    @BindView(R.id.rv_share_file)
    RecyclerView rvShareFile;
    @BindView(R.id.tv_load)
    TextView tvLoad;
    /**
     * Holds only the non-folder records of the last successful fetch; the row click handler reads
     * it by adapter position, so it must list the same rows as the adapter.
     */
    private ArrayList<GetShareContentBean.DataBean.RecordsBean> dataList;
    private ShareFolderListAdapter shareFolderListAdapter;

    /**
     * Number of records whose isSelected is true, kept by the row click handler and the select-all
     * toggle; the load button refuses to go on while it is zero or less.
     */
    private int selectedCount = 0;
    /**
     * These three come from the last successful fetch, and every task built in readyParamData
     * takes its source device, home and path prefix from them.
     */
    private String strDeviceId;
    private String strHomeId;
    private String strHhomePath;
    /**
     * State of the select-all button; it decides whether the next press selects every row or
     * clears them.
     */
    private boolean isAllSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止顶起
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_take_share);
        // Binding must come after setContentView, because the views are looked up in the layout
        // that call installs.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }

        // initList must run before initView, since the adapter is built on dataList and would
        // otherwise get null.
        initList();
        initView();
    }


    private void initList() {
        dataList = new ArrayList<>();
    }

    private void initView() {
        LinearLayoutManager mNewLayoutManager = new LinearLayoutManager(this);
        mNewLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvShareFile.setLayoutManager(mNewLayoutManager);
        shareFolderListAdapter = new ShareFolderListAdapter(R.layout.item_rv_share_folder_list, dataList);
        // Fires for the ll_item_folder view that convert registers; it flips the tapped record and
        // moves the count to match. Example: with two of three rows selected, tapping a selected
        // row leaves selectedCount at 1.
        shareFolderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (shareFolderListAdapter.getItem(position).getIsSelected()) {
                    selectedCount--;
                    dataList.get(position).setIsSelected(false);
                } else {
                    selectedCount++;
                    dataList.get(position).setIsSelected(true);
                }
                // Redraws every row so the check icons match the flags.
                shareFolderListAdapter.notifyDataSetChanged();
            }
        });
        rvShareFile.setAdapter(shareFolderListAdapter);
    }

    /**
     * Posts the link and code as JSON; the reply decides the list and share ids that every later
     * task uses.
     */
    private void getShareContent(String url,String passward) {
        GetShareContentParamBean paramBean = new GetShareContentParamBean();
        paramBean.setUrl(url);
        paramBean.setPwd(passward);
        Log.e("2648613584256-1-",""+url);
        // NO_CACHE sends each fetch to the service rather than answering from OkGo's cache, and
        // tag(this) groups the request with this activity.
        PostRequest<String> request = OkGo.<String>post("http://127.0.0.1:8584/rest/share/getsharecontent").tag(this)
                .cacheKey("cacheGetShareContent")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(paramBean));
        request.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("2648613584256-2-",""+response.body());
                GetShareContentBean shareContentBean = GsonUtil.fromJson(response.body(), GetShareContentBean.class);
                // A non-zero result, or a reply that does not parse, leaves the current list and
                // the share ids unchanged and shows no message.
                if (shareContentBean != null && shareContentBean.getResult() == 0) {
                    strDeviceId = shareContentBean.getData().getDeviceId();
                    strHomeId = shareContentBean.getData().getHomeId();
                    strHhomePath = shareContentBean.getData().getHomePath();
                    List<GetShareContentBean.DataBean.RecordsBean> list = shareContentBean.getData().getRecords();
                    // The list is emptied and the count reset together, so the count cannot
                    // outlive the rows it counted.
                    dataList.clear();
                    selectedCount = 0;
                    // Folders are dropped and each kept record starts unselected. Example: a reply
                    // of three records, one of them a folder, shows two rows with selectedCount 0.
                    for(GetShareContentBean.DataBean.RecordsBean bean :list) {
                        if (!bean.isIsFolder()) {
                            bean.setIsSelected(false);
                            dataList.add(bean);
                        }
                    }
                    shareFolderListAdapter.replaceData(dataList);
                }
            }
            // A failed request is only logged: the list, the share ids and the fields stay as they
            // were.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("2648613584256-3-",""+response.body());
            }
        });
    }
    /**
     * 相机权限返回
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 返回码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the camera request made in scanShareQrcode. An empty result array is treated
        // as a refusal, so the scanner never opens without a grant.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * With camera permission the scanner opens at once; without it the scanner opens only from
     * onRequestPermissionsResult after the user grants it.
     */
    public void scanShareQrcode() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            goScan();
        }
    }

    private void goScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The scan result comes back to onActivityResult under QRCODE_REQUEST_CODE.
        startActivityForResult(intent, QRCODE_REQUEST_CODE);
    }

    public static final int QRCODE_REQUEST_CODE = 10053;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("","--------------41564131654165-------------"+resultCode+"***"+requestCode);
        // For a scan, a missing intent or missing extras ends quietly; a successful decode fills
        // both fields and fetches the share straight away, with no press on the take button.
        if (requestCode == QRCODE_REQUEST_CODE) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String url = bundle.getString(CodeUtils.RESULT_STRING);
                // The scanned text is read as link?code. Only the first two '?'-separated parts
                // are used, so "a?b?c" fills link "a" and code "b"; a text with no code fails.
                String[] urlSplit = url.split("\\?");
                if (urlSplit.length < 2) {
                    Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    return;
                }
                etLoadUrl.setText(urlSplit[0]);
                etTakePassward.setText(urlSplit[1]);
                getShareContent(urlSplit[0],urlSplit[1]);
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
        // A cancelled folder picker starts no task. This check is
        // separate from the QR branch above, so both request codes pass through here.
        if ((RESULT_OK == resultCode) && (requestCode == REQUEST_CODE_SELECT_LOAD_PATH)) {
            // The picker returns the chosen folder in file_dev_path, and that folder becomes the
            // destination of every task.
            readyParamData(data.getStringExtra("file_dev_path"));
        }
    }

    /**
     * Remembers destPath in the user info, so the next load press offers it in the dialog instead
     * of opening the picker.
     */
    private void readyParamData(String destPath) {
        TranslateFileParamBean nowPostParamBean;
        UserData curuser;

        curuser = SyncthingApp.getUserInfo();
        curuser.setRecordLoadPath(destPath);
        SyncthingApp.setUserInfo(curuser);

        ArrayList<TranslateFileParamBean.TasksBean> mlist = new ArrayList<>();
        nowPostParamBean = new TranslateFileParamBean();

        // Unselected rows are skipped; if none is selected the list stays empty and no request is
        // sent.
        for (GetShareContentBean.DataBean.RecordsBean bean :dataList) {
            if(!bean.getIsSelected()) {
                continue;
            }
            TranslateFileParamBean.TasksBean taskBean = new TranslateFileParamBean.TasksBean();
            // The source is the share's home path joined to the relative path, and the destination
            // keeps only the file name. Example: home path "/h", relPath "docs/a.txt" and destPath
            // "/d" give source "/h/docs/a.txt" and destination "/d/a.txt".
            taskBean.setSrcAbsPath(strHhomePath+"/"+bean.getRelPath());
            taskBean.setSrcHomeId(strHomeId);
            taskBean.setSrcDeviceId(strDeviceId);

            taskBean.setSize(bean.getSize());
            taskBean.setDestDeviceId(SyncthingApp.getUserInfo().getDeviceID());
            String[] split = bean.getRelPath().split("/");
            taskBean.setDestAbsPath(destPath+"/"+ split[split.length - 1]);
            taskBean.setDestHomeId("");
            taskBean.setIsFolder(false);
            taskBean.setHexHash(bean.getHexHash());
            mlist.add(taskBean);
        }

        if (mlist.size() > 0) {
            nowPostParamBean.setTasks(mlist);
            Log.v("", "------------5821684563164654413561--------1--------" + GsonUtil.toJson(nowPostParamBean));
            // Every task is built with the same source device id and the same destination device
            // id, so the first task decides the route for all of them.
            if (nowPostParamBean.getTasks().get(0).getSrcDeviceId().
                    equals(nowPostParamBean.getTasks().get(0).getDestDeviceId())) {
                // 源设备与目标设备相同时直接复制
                ArrayList<String> mPathlist = new ArrayList<>();
                String nowrelpath;
                for (TranslateFileParamBean.TasksBean tasksBean : nowPostParamBean.getTasks()) {
                    nowrelpath = tasksBean.getSrcAbsPath();
                    // Paths under /storage are sent as they are; any other path has each '/'
                    // turned into '\', so "/h/a.txt" is sent as "\h\a.txt".
                    if(nowrelpath.startsWith("/storage")) {
                        mPathlist.add(nowrelpath);
                    }else{
                        mPathlist.add(nowrelpath.replace("/","\\"));
                    }
                }
                CopyWorkParamBean paramBean = new CopyWorkParamBean();
                paramBean.setSrcHomeId(strHomeId);
                paramBean.setSrcPath(mPathlist);
                paramBean.setDeviceId(nowPostParamBean.getTasks().get(0).getDestDeviceId());
                paramBean.setDestHomeId(SyncthingApp.getUserInfo().getUserHomeId());
                // The destination follows the same rule as the sources.
                if(destPath.startsWith("/storage")) {
                    paramBean.setDestPath(destPath);
                }else{
                    paramBean.setDestPath(destPath.replace("/","\\"));
                }

                doCopyAction(GsonUtil.toJson(paramBean));
            } else {
                loadShareFile(GsonUtil.toJson(nowPostParamBean));
            }
        }
    }
    /**
     * Posts the copy request; only a parsed result of 0 shows a toast, and unlike loadShareFile
     * the screen stays open afterwards.
     */
    private void doCopyAction(String nowparamstring) {
        Log.e("3645844164166-1-",""+nowparamstring);
        PostRequest<String> request = OkGo.<String>post("http://127.0.0.1:8584/rest/homedir/copyfile").tag(this)
                .cacheKey("cachePostCreatCopyWork")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(nowparamstring);
        request.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("3645844164166-2-",""+response.body());
                MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                if (msgBean != null && msgBean.getResult() == 0) {
                    RxToast.info("分享任务创建成功");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("3645844164166-3-",""+response.body());
            }
        });
    }
    
    /*
     * 发起下载任务 */
    private void loadShareFile( String nowparamstring) {
        Log.e("38548413874","-1-"+nowparamstring);
        PostRequest<String> request = OkGo.<String>post("http://127.0.0.1:8584/rest/task/submittask").tag(this)
                .cacheKey("cachePostCreatTranslateWork")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(nowparamstring);
        request.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("38548413874","-2-"+response.body());
                MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                if (msgBean != null && msgBean.getResult() == 0) {
                    RxToast.info("下载任务创建成功");
                    finish();
                } else {
                    RxToast.info("下载任务创建失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("38548413874","-3-"+response.body());
            }
        });
    }

    /**
     * Matched in onActivityResult, where only a RESULT_OK answer under this code starts
     * readyParamData.
     */
    public static final int REQUEST_CODE_SELECT_LOAD_PATH = 10550;

    /**
     * All five bound views land here and are told apart by id.
     */
    @OnClick({R.id.iv_back, R.id.iv_qrcode_scan, R.id.tv_take_link, R.id.tv_all_select, R.id.tv_load})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_qrcode_scan:
                scanShareQrcode();
                break;
            case R.id.tv_take_link:
                // Both fields only have to be non-empty; unlike the scan path, nothing here splits
                // the link on '?'.
                String url = etLoadUrl.getText().toString();
                String passward = etTakePassward.getText().toString();
                if (TextUtils.isEmpty(url)) {
                    RxToast.info("提取链接不能为空");
                    return;
                }
                if (TextUtils.isEmpty(passward)) {
                    RxToast.info("提取码不能为空");
                    return;
                }
                getShareContent(url,passward);
                break;
            case R.id.tv_all_select:
                // Each press swaps the label, sets every row to the new state and sets the count
                // to 0 or to the row count. Example: with four rows, selecting all makes
                // selectedCount 4.
                if (isAllSelected) {
                    tvAllSelect.setText("全选");
                    isAllSelected = false;
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIsSelected(false);
                    }
                    selectedCount = 0;
                    shareFolderListAdapter.notifyDataSetChanged();
                } else {
                    tvAllSelect.setText("全不选");
                    isAllSelected = true;
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setIsSelected(true);
                    }
                    selectedCount = dataList.size();
                    shareFolderListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_load:
                // Refuses before any destination is asked for, so the picker never opens with
                // nothing to send.
                if (selectedCount <= 0) {
                    RxToast.info("请至少选择一个要下载的文件");
                    return;
                }
                SyncthingApp.getUserInfo().getRecordLoadPath();
                // With no remembered path the picker opens at the user's root folder; its answer
                // goes through onActivityResult to readyParamData.
                if (TextUtils.isEmpty(SyncthingApp.getUserInfo().getRecordLoadPath())) {
                    Intent select_intent = new Intent(this, SelectLoadFolderActivity.class);
                    select_intent.putExtra("select_home_id",SyncthingApp.getUserInfo().getUserHomeId());
                    select_intent.putExtra("select_home_path",SyncthingApp.getUserInfo().getUserRootPath());
                    select_intent.putExtra("select_file_path",SyncthingApp.getUserInfo().getUserRootPath());
                    select_intent.putExtra("is_root_enter",true);
                    startActivityForResult(select_intent, REQUEST_CODE_SELECT_LOAD_PATH);
                    return;
                }
                // With a remembered path the user chooses in the dialog between that path and a
                // new pick.
                showSelectDialog(SyncthingApp.getUserInfo().getRecordLoadPath());
                break;
            default:
                break;
        }
    }

    /**
     * The keep-old button sends straight to readyParamData with the remembered path; the keep-new
     * button opens the same picker as the load button, whose answer returns through
     * onActivityResult.
     */
    public void showSelectDialog(String recordLoadPath) {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_select_path, null);
        final TextView tv_device_name = (TextView) contentView.findViewById(R.id.tv_device_name);
        TextView tv_keep_path = (TextView) contentView.findViewById(R.id.tv_keep_path);
        TextView tv_keep_old = (TextView) contentView.findViewById(R.id.tv_keep_old);
        TextView tv_keep_new = (TextView) contentView.findViewById(R.id.tv_keep_new);
        // The device line shows this phone's model from SystemUtil, not a stored device name.
        tv_device_name.setText("上次保存设备：" + SystemUtil.getSystemModel());
        tv_keep_path.setText("路径：" + recordLoadPath);
        final AlertDialog selectDialog = Util.getAlertDialogBuilder(this)
                .setView(contentView)
                .create();
        tv_keep_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                readyParamData(recordLoadPath);
            }
        });
        tv_keep_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                Intent select_intent = new Intent(TakeShareActivity.this, SelectLoadFolderActivity.class);
                select_intent.putExtra("select_home_id",SyncthingApp.getUserInfo().getUserHomeId());
                select_intent.putExtra("select_home_path",SyncthingApp.getUserInfo().getUserRootPath());
                select_intent.putExtra("select_file_path",SyncthingApp.getUserInfo().getUserRootPath());
                select_intent.putExtra("is_root_enter",true);
                startActivityForResult(select_intent, REQUEST_CODE_SELECT_LOAD_PATH);
            }
        });
        // Only the dialog layout's own background is visible.
        selectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectDialog.show();
    }

    /**
     * 列表编辑适配器
     */
    class ShareFolderListAdapter extends BaseQuickAdapter<GetShareContentBean.DataBean.RecordsBean, BaseViewHolder> {

        /**
         * initView passes dataList here; since the click handler indexes dataList by adapter
         * position, both must hold the same rows.
         */
        public ShareFolderListAdapter(int layoutResId, @Nullable List<GetShareContentBean.DataBean.RecordsBean> data) {
            super(layoutResId, data);
        }

        /**
         * The shown name and the type icon both come from the last '/' segment of relPath:
         * "a/b/c.pdf" shows "c.pdf", and a relPath with no '/' shows whole.
         */
        @Override
        protected void convert(BaseViewHolder helper, GetShareContentBean.DataBean.RecordsBean item) {
            ImageView ivFileType = (ImageView) helper.getView(R.id.iv_file_type);
            String[] split = item.getRelPath().split("/");
            ivFileType.setImageResource(FileUtils.getFileTypeImgResource(split[split.length-1]));
            helper.setText(R.id.tv_file_name, split[split.length-1]);
            ImageView ivCheck = (ImageView) helper.getView(R.id.iv_check);
            // The check icon is drawn only from the record's flag, so changing the flag needs a
            // notify call to be seen.
            if (item.getIsSelected()) {
                ivCheck.setImageResource(R.mipmap.own_check_select);
            } else {
                ivCheck.setImageResource(R.mipmap.own_check_unselect);
            }
            // Registering this child view is what makes row taps reach the
            // OnItemChildClickListener set in initView.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }
}
