/*
 * Lets the user browse the folders inside one home directory of a device and choose one as the
 * keep location. Each folder level is its own instance of this activity. An instance reads the
 * home id, home path, current file path, device id, action type and a root flag from its intent.
 * It then posts the home id and a home-relative path to the directory listing service and shows
 * only the entries of type 1. Tapping a folder opens a new instance for the child path and waits
 * for its result. Keep returns the device id, home id and current path, and every parent copies a
 * child's RESULT_OK into its own result and finishes, so the whole chain closes back to the screen
 * that opened the first level. The create-folder button posts a new name under the current path
 * and then reloads the list.
 */
package com.jaldalio.nbox.activities.folder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.bean.CreatFolderParamBean;
import com.jaldalio.nbox.activities.folder.bean.FolderListBean;
import com.jaldalio.nbox.activities.folder.bean.FolderListParamBean;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.views.LogoutDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SelectKeepFolderActivity extends BaseActivity {

    /**
     * Request code for the child instances this screen opens for subfolders.
     */
    public static final int REQUEST_CODE_SELECT_KEEP_FOLDER1 = 10016;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_more_file)
    ImageView ivMoreFile;
    @BindView(R.id.rv_keep_folder)
    RecyclerView rvKeepFolder;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_keep)
    TextView tvKeep;
    @BindView(R.id.iv_upload_file)
    ImageView ivUploadFile;
    /**
     * Holds only the folder entries from the latest listing. The adapter is built over this same
     * list.
     */
    private List<FolderListBean.DataBean> keepFolderList;
    private KeepFolderListAdapter keepFolderListAdapter;
    private int fileActionType; //文件操作类型
    private String selectHomeId;
    /**
     * Home directory path. It is used as the prefix removed from selectFilePath when building the
     * listing request.
     */
    private String selectHomePath;
    /**
     * Absolute path of the folder this screen shows. Children receive it with "/" and the folder
     * name appended, and Keep returns it unchanged.
     */
    private String selectFilePath;
    private String selectDeviceId;
    /**
     * Defaults to true when the extra is absent. Child instances always receive false, so true
     * means this is the first level.
     */
    private boolean isRootEnter;//是否是根目录进入下一级
    /**
     * Placeholder shown in the list when a listing contains no folders.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_keep_folder);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//5.0以上需要修改的代码
        {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);//白底黑字
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            fileActionType = intent.getIntExtra("file_action_type", 1);
            selectHomeId = intent.getStringExtra("select_home_id");
            selectHomePath = intent.getStringExtra("select_home_path");
            selectFilePath = intent.getStringExtra("select_file_path");
            selectDeviceId = intent.getStringExtra("select_device_id");
            isRootEnter = intent.getBooleanExtra("is_root_enter", true);
        }
        // The order matters. The adapter wraps keepFolderList, and both the adapter and noDataView
        // must exist before the listing callback uses them.
        initList();
        initRvView();
        getFolderListData();
    }

    private void initList() {
        keepFolderList = new ArrayList<>();
    }

    private void initRvView() {
        String deviceId = SyncthingApp.getUserInfo().getDeviceID();
        // The create-folder button is shown only when the chosen device id equals the device id in
        // SyncthingApp's user info. equals is called on selectDeviceId, so the select_device_id
        // extra must be present.
        if (selectDeviceId.equals(deviceId)) {
            ivUploadFile.setVisibility(View.VISIBLE);
        } else {
            ivUploadFile.setVisibility(View.GONE);
        }
        // The view is inflated with the RecyclerView's parent only to get layout params, and is
        // not attached. The empty listener makes the view consume taps on the placeholder.
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvKeepFolder.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直
        rvKeepFolder.setLayoutManager(linearLayoutManager);
        keepFolderListAdapter = new KeepFolderListAdapter(R.layout.item_rv_select_keep_folder, keepFolderList);
        keepFolderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FolderListBean.DataBean bean = (FolderListBean.DataBean) adapter.getItem(position);
                Intent intent = new Intent(SelectKeepFolderActivity.this, SelectKeepFolderActivity.class);
                intent.putExtra("file_action_type", fileActionType);
                intent.putExtra("select_home_id", selectHomeId);
                intent.putExtra("select_home_path", selectHomePath);
                // Builds the child's absolute path; for example, "/h/docs" with a folder named "a"
                // becomes "/h/docs/a".
                intent.putExtra("select_file_path", selectFilePath + "/" + bean.getName());
                intent.putExtra("select_device_id", selectDeviceId);
                // A child is never the root, so it computes a relative path from the home path
                // when it lists its contents.
                intent.putExtra("is_root_enter", false);
                startActivityForResult(intent, REQUEST_CODE_SELECT_KEEP_FOLDER1);
            }
        });
        rvKeepFolder.setAdapter(keepFolderListAdapter);
    }

    private void getFolderListData() { //http://127.0.0.1:8584/rest/homedir/dircontain
        FolderListParamBean folderListParamBean = new FolderListParamBean();
        folderListParamBean.setHomeId(selectHomeId);
        if (isRootEnter) {  //根目录进入
            // At the first level the empty path asks for the contents of the home directory
            // itself.
            folderListParamBean.setPath("");
        } else {
            Log.i("", "--------28913841031531-----1----");
            // Sends the part of the path after the home path. For example, home "/h" and file
            // "/h/docs/a" split once on the literal "/h/" give ["", "docs/a"], so "docs/a" is
            // sent. The file path must start with the home path.
            String[] split = selectFilePath.split(Pattern.quote(selectHomePath + "/"), 2);
            for (int i = 0; i < split.length; i++) {
                Log.i("", "--------28913841031531-----1----" + i + "***" + split[i]);
            }
            folderListParamBean.setPath(split[1]);
        }
        Log.e("", "-------------8951156413312231-------1----" + GsonUtil.toJson(folderListParamBean));
        OkGo.<String>post( "http://127.0.0.1:8584/rest/homedir/dircontain")//
                .tag(this)//
                .cacheKey("cachePostKey")//
                .cacheMode(CacheMode.NO_CACHE)//
                .upJson(GsonUtil.toJson(folderListParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String  result = response.body();
                        Log.e("", "-------------8951156413312231-------2----" + result);
                        FolderListBean folderListBean = GsonUtil.fromJson(result, FolderListBean.class);
                        // A failed listing has no data and leaves the list as it was.
                        if (folderListBean != null && folderListBean.getData() != null) {
                            List<FolderListBean.DataBean> data = folderListBean.getData();
                            // The list is cleared before filtering, so a reload after creating a
                            // folder does not duplicate entries.
                            keepFolderList.clear();
                            for (FolderListBean.DataBean folderBean : data) {
                                // Only entries of type 1 (directories) are kept; files are dropped
                                // from the picker.
                                if (folderBean.getType() == 1) { //目录 是目录时保存
                                    keepFolderList.add(folderBean);
                                }
                            }
                            // With folders, the adapter data is replaced. Without folders, the
                            // adapter's list is cleared and the empty view is set, so the
                            // placeholder shows instead of old rows.
                            if (!keepFolderList.isEmpty()) {
                                keepFolderListAdapter.replaceData(keepFolderList);
                            } else {//没数据了
                                keepFolderListAdapter.getData().clear();
                                keepFolderListAdapter.setEmptyView(noDataView);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Failures are only logged, and the current list stays on screen.
                        super.onError(response);
                        Log.e("", "-------------8951156413312231-------3----" + response.body());
                    }
                });
    }

    private void showCreateFolderNameDialog() {
        // Builds the dialog from the add-folder layout. Cancel and OK both dismiss it, and only OK
        // reads the typed name.
        Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        //加载dialog布局
        View inflate = getLayoutInflater().inflate(R.layout.dialog_add_newfolder_name, null);
        dialog.setContentView(inflate);
        EditText et_new_folder_name = (EditText) inflate.findViewById(R.id.et_new_folder_name);

        View dialog_cancel = inflate.findViewById(R.id.tv_cancel);
        View ok = inflate.findViewById(R.id.tv_ok);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss(); //关闭dialog
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the name is checked, so an empty name shows an info
                // toast and the user has to reopen the dialog.
                dialog.dismiss(); //关闭dialog
                String folderName = et_new_folder_name.getText().toString();
                if (!TextUtils.isEmpty(folderName)) { //创建文件夹
                    creatNewFolder(folderName);
                } else {
                    RxToast.info("输入的文件名称不能为空");
                }
            }
        });
        dialog.show();

    }

    private void creatNewFolder(String name) {
        // The request carries the home id, the current selectFilePath and the typed folder name.
        CreatFolderParamBean creatFolderParamBean = new CreatFolderParamBean();
        creatFolderParamBean.setHomeId(selectHomeId);
        creatFolderParamBean.setPath(selectFilePath);
        creatFolderParamBean.setDirName(name);
        Log.e("", "-------------8413247931254-------1----" + GsonUtil.toJson(creatFolderParamBean));
        OkGo.<String>post( "http://127.0.0.1:8584/rest/homedir/adddir")//
                .tag(this)//
                .cacheKey("cachePostCreatFolder")//
                .cacheMode(CacheMode.NO_CACHE)//
                .upJson(GsonUtil.toJson(creatFolderParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String  result = response.body();
                        Log.e("", "-------------8413247931254-------2----" + result);
                        MsgBean msgBean = GsonUtil.fromJson(result, MsgBean.class);
                        // On result 0 it shows a toast and calls getFolderListData, which clears
                        // and refills the list so the new folder appears. A null parse or any
                        // other code does nothing visible.
                        if (msgBean != null && msgBean.getResult() == 0) {
                            RxToast.info("文件夹创建成功");
                            getFolderListData();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "-------------8413247931254-------3----" + response.body());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled child leaves this level open for further
        // browsing.
        if (resultCode == RESULT_OK) { //notice resultCode property is RESULT_OK,same to -1.
            switch (requestCode) {
                case REQUEST_CODE_SELECT_KEEP_FOLDER1:
                    // Both branches forward the child's device id, home id and path unchanged and
                    // then finish, so a selection made deep in the tree passes up through every
                    // level.
                    if (isRootEnter) { //是根目录进入
                        Intent folderIntent = new Intent();
                        folderIntent.putExtra("file_dev_device_id", data.getStringExtra("file_dev_device_id"));
                        folderIntent.putExtra("file_dev_home_id", data.getStringExtra("file_dev_home_id"));
                        folderIntent.putExtra("file_dev_path", data.getStringExtra("file_dev_path"));
                        setResult(RESULT_OK, folderIntent);
                        finish();
                    } else {
                        Intent folderIntent = new Intent();
                        folderIntent.putExtra("file_dev_device_id", data.getStringExtra("file_dev_device_id"));
                        folderIntent.putExtra("file_dev_home_id", data.getStringExtra("file_dev_home_id"));
                        folderIntent.putExtra("file_dev_path", data.getStringExtra("file_dev_path"));
                        setResult(RESULT_OK, folderIntent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_keep, R.id.iv_upload_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and cancel finish without setting a result, so the parent level receives
            // RESULT_CANCELED and stays open.
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_upload_file:
                showCreateFolderNameDialog();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_keep:
                // Keep returns this level's own folder as the chosen location, and both branches
                // build the same result.
                if (isRootEnter) { //是根目录进入
                    Intent intent = new Intent();
                    intent.putExtra("file_dev_device_id", selectDeviceId);
                    intent.putExtra("file_dev_home_id", selectHomeId);
                    intent.putExtra("file_dev_path", selectFilePath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("file_dev_device_id", selectDeviceId);
                    intent.putExtra("file_dev_home_id", selectHomeId);
                    intent.putExtra("file_dev_path", selectFilePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Binds each listing entry to a row showing an icon and a name, and makes the row container
     * the clickable child.
     */
    class KeepFolderListAdapter extends BaseQuickAdapter<FolderListBean.DataBean, BaseViewHolder> {

        public KeepFolderListAdapter(int layoutRes, @Nullable List<FolderListBean.DataBean> data) {
            super(layoutRes, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderListBean.DataBean item) {
            ImageView iv_file_type = helper.getView(R.id.iv_file_type);
            // Type 1 gets the folder icon. Any other type gets the icon that FileUtils picks from
            // the entry name.
            if (item.getType() == 1) {//目录
                iv_file_type.setImageResource(R.mipmap.file_type_folder);
            } else {//文件
                iv_file_type.setImageResource(FileUtils.getFileTypeImgResource(item.getName()));
            }
            helper.setText(R.id.tv_fplder_name, item.getName());
            // Registers ll_item_folder so taps reach the listener in initRvView that opens the
            // subfolder.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }
}
