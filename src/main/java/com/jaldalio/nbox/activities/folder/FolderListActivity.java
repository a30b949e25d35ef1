/*
 * Browses one directory level of a storage space through the local REST endpoint and runs file
 * operations on its entries. Every request carries home_id. The listing sends a path relative to
 * the home, while create, rename, delete, details, share and copy or move send strFilePath-based
 * full paths. Changing calls go through doAction, which refreshes the list on success; the list
 * also reloads in onResume and on an RxBus event. Copy, move and upload finish in onActivityResult
 * after a selector activity returns.
 */
package com.jaldalio.nbox.activities.folder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.bean.CopyWorkParamBean;
import com.jaldalio.nbox.activities.folder.bean.CreatFolderParamBean;
import com.jaldalio.nbox.activities.folder.bean.CreatShareParamBean;
import com.jaldalio.nbox.activities.folder.bean.CreatShareWorkBean;
import com.jaldalio.nbox.activities.folder.bean.DeleteFolderParamBean;
import com.jaldalio.nbox.activities.folder.bean.FolderDetailInfoBean;
import com.jaldalio.nbox.activities.folder.bean.FolderListBean;
import com.jaldalio.nbox.activities.folder.bean.FolderListParamBean;
import com.jaldalio.nbox.activities.folder.bean.GetFolderDetailInfoParamBean;
import com.jaldalio.nbox.activities.folder.bean.ModifyFolderNameParamBean;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.FolderUtil;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxBus;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.views.LogoutDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 文件夹列表：一个存储空间里一级目录的内容。点文件夹以新的 file_path 再打开本页；
 * 每行的“操作”（或长按）可重命名、删除、看详情、复制/移动到其他设备、分享；标题栏可新建文件夹和上传本机文件。
 */
public class FolderListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each code ties a selector's result to the branch in onActivityResult that builds the
     * matching request, so the three must be distinct.
     */
    public static final int REQUEST_CODE_SELECT_DEVICE = 10020;
    public static final int REQUEST_CODE_UPLOAD_TEXT = 10021;
    public static final int REQUEST_CODE_UPLOAD_MUSIC = 10022;

    private RecyclerView rvFolderList;
    /**
     * Used only as the device of a share request, and passed on to the upload selectors.
     */
    private String strSelectDeviceId;
    private String strHomeId;
    /**
     * The home root path from the caller; getFolderListData removes it from strFilePath to get the
     * relative listing path.
     */
    private String strHomePath;
    /**
     * 本页目录的完整路径；根目录时等于 strHomePath。
     */
    private String strFilePath;
    /**
     * True when the extra is missing, so a page opened from outside counts as the root unless the
     * caller says otherwise.
     */
    private boolean isRootFolder;
    /**
     * The same list object the adapter was built with; it is cleared and refilled on each
     * successful load.
     */
    private List<FolderListBean.DataBean> folderList;
    private FolderListAdapter folderListAdapter;
    /**
     * 正在复制或移动的文件名，选好目标后使用。
     */
    private String strActionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        // The status bar styling runs only from Lollipop on; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        Intent intent = getIntent();
        strSelectDeviceId = intent.getStringExtra("select_device_id");
        strHomeId = intent.getStringExtra("home_id");
        strHomePath = intent.getStringExtra("home_path");
        strFilePath = intent.getStringExtra("file_path");
        isRootFolder = intent.getBooleanExtra("is_root_folder", true);
        folderList = new ArrayList<>();
        initView(intent.getStringExtra("folder_name"));

        // Any part of the app can post an EventBean whose nick name is freshFolderListActivityData
        // to make every subscribed instance of this page reload.
        Subscription rxSubscription = RxBus.getDefault().toObservable(EventBean.class)
                .subscribe(new Action1<EventBean>() {
                    @Override
                    public void call(EventBean eventBean) {
                        if (eventBean.getNickName().equals("freshFolderListActivityData")) {
                            getFolderListData();
                        }
                    }
                });
        // Added to the inherited rxBusList; this class keeps no other reference to the
        // subscription.
        rxBusList.add(rxSubscription);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in a subfolder page or a selector before
        // the user returns here.
        getFolderListData();
    }

    private void initView(String folderName) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(folderName);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_creat_folder).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        rvFolderList = findViewById(R.id.rv_folder_list);
        // The adapter shows this view whenever folderList is empty, including after a successful
        // load that returns no data.
        View noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvFolderList.getParent(), false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFolderList.setLayoutManager(layoutManager);
        folderListAdapter = new FolderListAdapter(R.layout.item_folder_list_activity, folderList);
        folderListAdapter.setEmptyView(noDataView);
        folderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FolderListBean.DataBean dataBean = folderListAdapter.getItem(position);
                // The more button opens the action menu; a tap elsewhere on the row acts only on
                // directories (type 1), and taps on plain files do nothing.
                if (view.getId() == R.id.tv_more) {
                    showActionDialog(dataBean.getName());
                } else if (dataBean.getType() == 1) {
                    // 进入下级目录：其余 extras 原样带下去
                    Intent intent = new Intent(getIntent());
                    // Copying the current Intent keeps select_device_id, home_id and home_path, so
                    // the child page lists the same space. Example: strFilePath /h/docs and the
                    // entry a give /h/docs/a.
                    intent.putExtra("file_path", strFilePath + "/" + dataBean.getName());
                    intent.putExtra("folder_name", dataBean.getName());
                    // Child pages therefore always take the relative-path branch in
                    // getFolderListData.
                    intent.putExtra("is_root_folder", false);
                    startActivity(intent);
                }
            }
        });
        folderListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                showActionDialog(folderListAdapter.getItem(position).getName());
                // Returning true consumes the long press, so it is not also handled as a click.
                return true;
            }
        });
        rvFolderList.setAdapter(folderListAdapter);
    }

    // 获取文件目录列表（Path 为空间内的相对路径，根目录为空）
    private void getFolderListData() {
        FolderListParamBean folderListParamBean = new FolderListParamBean();
        folderListParamBean.setHomeId(strHomeId);
        // Example: strHomePath /h and strFilePath /h/docs/a give docs/a, with the +1 dropping the
        // separator. Non-root pages therefore need strFilePath to start with strHomePath followed
        // by one separator character.
        folderListParamBean.setPath(isRootFolder ? "" : strFilePath.substring(strHomePath.length() + 1));
        OkGo.<String>post("http://127.0.0.1:8584/rest/homedir/dircontain")
                .tag(this)
                .upJson(GsonUtil.toJson(folderListParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------5216843513-------1----" + response.body());
                        FolderListBean folderListBean = GsonUtil.fromJson(response.body(), FolderListBean.class);
                        // A failed or unparsable response leaves the current list on screen
                        // untouched.
                        if (folderListBean != null && folderListBean.getResult() == 0) {
                            folderList.clear();
                            // Null data is treated as an empty directory, which brings up the
                            // empty view.
                            if (folderListBean.getData() != null) {
                                folderList.addAll(folderListBean.getData());
                            }
                            folderListAdapter.replaceData(folderList);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors are only logged, and the list keeps what it showed before.
                        Log.e("", "-------------5216843513-------2----" + response.body());
                    }
                });
    }

    private void showActionDialog(String name) {
        // The switch below is keyed on these positions, so reordering the array changes which
        // action each entry runs.
        String[] actions = {"重命名", "删除", "详情", "复制到…", "移动到…", "分享"};
        new AlertDialog.Builder(this)
                .setTitle(name)
                .setItems(actions, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            showRenameDialog(name);
                            break;
                        case 1:
                            showDeleteDialog(name);
                            break;
                        case 2:
                            getFolderDetailInfo(name);
                            break;
                        case 3:
                        case 4:
                            // file_action_type 1：复制，2：移动；选中的设备、空间和目录由 onActivityResult 收到
                            strActionName = name;
                            Intent intent = new Intent(this, SelectDeviceActivity.class);
                            // which - 2 maps entry 3 to 1 and entry 4 to 2.
                            intent.putExtra("file_action_type", which - 2);
                            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
                            break;
                        case 5:
                            creatShare(name);
                            break;
                    }
                })
                .show();
    }

    private void showCreateFolderNameDialog() {
        // The same LogoutDialog with the OwnDialog style frames every input and info dialog on
        // this page.
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_add_newfolder_name, null);
        dialog.setContentView(inflate);
        final EditText etNewFolderName = inflate.findViewById(R.id.et_new_folder_name);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the check, so an empty name closes it and the user
            // has to open it again.
            dialog.dismiss();
            String newFolderName = etNewFolderName.getText().toString();
            if (TextUtils.isEmpty(newFolderName)) {
                RxToast.info("输入的文件名称不能为空");
                return;
            }
            CreatFolderParamBean creatFolderParamBean = new CreatFolderParamBean();
            creatFolderParamBean.setHomeId(strHomeId);
            // The new folder is created inside this page's directory, sent as its full path.
            creatFolderParamBean.setPath(strFilePath);
            creatFolderParamBean.setDirName(newFolderName);
            doAction("http://127.0.0.1:8584/rest/homedir/adddir", GsonUtil.toJson(creatFolderParamBean), "文件夹创建成功", "文件夹创建失败");
        });
        dialog.show();
    }

    private void showRenameDialog(String oldName) {
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_folder_input, null);
        dialog.setContentView(inflate);
        final EditText etInput = inflate.findViewById(R.id.et_input);
        // Prefilled with the current name; an unchanged name is still sent.
        etInput.setText(oldName);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            String newName = etInput.getText().toString();
            if (TextUtils.isEmpty(newName)) {
                RxToast.info("输入的文件名称不能为空");
                return;
            }
            ModifyFolderNameParamBean paramBean = new ModifyFolderNameParamBean();
            paramBean.setHomeId(strHomeId);
            // Path is the parent directory, and the entry within it is identified by OldName.
            paramBean.setPath(strFilePath);
            paramBean.setOldName(oldName);
            paramBean.setNewName(newName);
            doAction("http://127.0.0.1:8584/rest/homedir/renamedir", GsonUtil.toJson(paramBean), "重命名成功", "重命名失败");
        });
        dialog.show();
    }

    private void showDeleteDialog(String name) {
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        dialog.setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText("确定要删除“" + name + "”吗？");
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Nothing is sent unless OK is pressed; cancel only closes the dialog.
            dialog.dismiss();
            DeleteFolderParamBean paramBean = new DeleteFolderParamBean();
            paramBean.setHomeId(strHomeId);
            paramBean.setPath(strFilePath);
            // Every row offers this action, so files and folders alike are sent through the
            // DirName field.
            paramBean.setDirName(name);
            doAction("http://127.0.0.1:8584/rest/homedir/deldir", GsonUtil.toJson(paramBean), "删除成功", "删除失败");
        });
        dialog.show();
    }

    /**
     * A read-only dialog shared by the details and share results; its only button closes it.
     */
    private void showInfoDialog(String title, String content) {
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_folder_info, null);
        dialog.setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(title);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText(content);
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // 详情
    private void getFolderDetailInfo(String name) {
        GetFolderDetailInfoParamBean paramBean = new GetFolderDetailInfoParamBean();
        paramBean.setHomeId(strHomeId);
        // Unlike the listing, FileName carries the full path: the page directory joined with the
        // entry name.
        paramBean.setFileName(strFilePath + "/" + name);
        OkGo.<String>post("http://127.0.0.1:8584/rest/homedir/getdirattribute")
                .tag(this)
                .upJson(GsonUtil.toJson(paramBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------5216843513-------3----" + response.body());
                        FolderDetailInfoBean detailInfoBean = GsonUtil.fromJson(response.body(), FolderDetailInfoBean.class);
                        if (detailInfoBean != null && detailInfoBean.getResult() == 0) {
                            FolderDetailInfoBean.DataBean data = detailInfoBean.getData();
                            // data is read directly once Result is 0, so a success reply must
                            // include it. The size is formatted by FolderUtil, and the other
                            // fields are shown as received.
                            showInfoDialog("详情", "名称：" + data.getName()
                                    + "\n位置：" + data.getPath()
                                    + "\n大小：" + FolderUtil.getFileSizeUnit(data.getSize())
                                    + "\n修改时间：" + data.getModifiedS()
                                    + "\n文件数：" + data.getFileCount()
                                    + "\n文件夹数：" + data.getDirCount());
                        } else {
                            RxToast.info("获取详情失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.info("获取详情失败");
                    }
                });
    }

    // 分享：成功后显示链接和提取码
    private void creatShare(String name) {
        CreatShareParamBean paramBean = new CreatShareParamBean();
        // Shares use the device id given to this page, not one read from the entry.
        paramBean.setDeviceId(strSelectDeviceId);
        paramBean.setHomeId(strHomeId);
        paramBean.setPath(strFilePath);
        paramBean.setName(name);
        // Every share is requested with Encrypt true and Expire 0; the user cannot choose either
        // value.
        paramBean.setEncrypt(true);
        paramBean.setExpire(0);
        OkGo.<String>post("http://127.0.0.1:8584/rest/share/addshare")
                .tag(this)
                .upJson(GsonUtil.toJson(paramBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------5216843513-------4----" + response.body());
                        CreatShareWorkBean shareWorkBean = GsonUtil.fromJson(response.body(), CreatShareWorkBean.class);
                        if (shareWorkBean != null && shareWorkBean.getResult() == 0) {
                            // On success the reply's url and pwd are shown in the info dialog;
                            // getData is read directly, so the reply must include it.
                            showInfoDialog("分享成功", "链接：" + shareWorkBean.getData().getUrl()
                                    + "\n提取码：" + shareWorkBean.getData().getPwd());
                        } else {
                            RxToast.info("分享失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.info("分享失败");
                    }
                });
    }

    /**
     * 发出一个只回 MsgBean 的请求：Result 为 0 时提示成功并刷新列表，否则提示失败。
     */
    private void doAction(String url, String json, String successMsg, String failMsg) {
        Log.e("", "-------------5216843513-------5----" + url + "***" + json);
        OkGo.<String>post(url)
                .tag(this)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------5216843513-------6----" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null && msgBean.getResult() == 0) {
                            RxToast.info(successMsg);
                            // Refreshing after every success makes the list reflect creates,
                            // renames, deletes, copies, moves and new upload tasks without leaving
                            // the page.
                            getFolderListData();
                        } else {
                            RxToast.info(failMsg);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network failure shows the same failure text as a non-zero Result.
                        RxToast.info(failMsg);
                    }
                });
    }

    private void showUploadDialog() {
        String[] items = {"上传文档", "上传音乐"};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> {
                    // 本机文件上传到本页目录
                    Intent intent = new Intent(this, which == 0 ? SelectTextActivity.class : SelectMusicActivity.class);
                    intent.putExtra("select_device_id", strSelectDeviceId);
                    intent.putExtra("home_id", strHomeId);
                    // home_path carries this page's directory rather than strHomePath, so the
                    // selector's request targets the folder being viewed.
                    intent.putExtra("home_path", strFilePath);
                    // Entry 0 opens the document selector and entry 1 the music selector, each
                    // with its own request code.
                    startActivityForResult(intent, which == 0 ? REQUEST_CODE_UPLOAD_TEXT : REQUEST_CODE_UPLOAD_MUSIC);
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selectors and empty results end here without sending any request.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_DEVICE:
                CopyWorkParamBean paramBean = new CopyWorkParamBean();
                // The target device, home and path come from the selector; the source is this
                // page's home and the entry chosen in the menu.
                paramBean.setDeviceId(data.getStringExtra("file_dev_device_id"));
                paramBean.setSrcHomeId(strHomeId);
                paramBean.setDestHomeId(data.getStringExtra("file_dev_home_id"));
                paramBean.setDestPath(data.getStringExtra("file_dev_path"));
                List<String> srcPath = new ArrayList<>();
                // There is one source path only: the entry picked in the action menu, joined to
                // this page's directory.
                srcPath.add(strFilePath + "/" + strActionName);
                paramBean.setSrcPath(srcPath);
                // The selector echoes file_action_type back: 2 moves, and anything else, including
                // a missing extra, copies.
                if (data.getIntExtra("file_action_type", 1) == 2) {
                    doAction("http://127.0.0.1:8584/rest/homedir/shearfile", GsonUtil.toJson(paramBean), "移动成功", "移动失败");
                } else {
                    doAction("http://127.0.0.1:8584/rest/homedir/copyfile", GsonUtil.toJson(paramBean), "复制成功", "复制失败");
                }
                break;
            case REQUEST_CODE_UPLOAD_TEXT:
                // Upload results reuse doAction, so creating a task also reloads this listing.
                doAction("http://127.0.0.1:8584/rest/task/submittask", data.getStringExtra("str_upload_text_param"), "上传任务创建成功", "上传任务创建失败");
                break;
            case REQUEST_CODE_UPLOAD_MUSIC:
                doAction("http://127.0.0.1:8584/rest/task/submittask", data.getStringExtra("str_upload_vodio_param"), "上传任务创建成功", "上传任务创建失败");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar only; row taps go through the adapter listeners.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_creat_folder:
                showCreateFolderNameDialog();
                break;
            case R.id.tv_upload:
                showUploadDialog();
                break;
        }
    }

    // 文件列表 适配器
    class FolderListAdapter extends BaseQuickAdapter<FolderListBean.DataBean, BaseViewHolder> {
        public FolderListAdapter(int layoutResId, List<FolderListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FolderListBean.DataBean item) {
            // 类型 1:目录
            if (item.getType() == 1) {
                helper.setImageResource(R.id.iv_file_type, R.mipmap.file_type_folder);
                // Directories show only their modified time; sizes are shown for files alone.
                helper.setText(R.id.tv_file_info, item.getModifiedS());
            } else {
                // File icons are chosen from the file name.
                helper.setImageResource(R.id.iv_file_type, FileUtils.getFileTypeImgResource(item.getName()));
                helper.setText(R.id.tv_file_info, FolderUtil.getFileSizeUnit(item.getSize()) + "  " + item.getModifiedS());
            }
            helper.setText(R.id.tv_file_name, item.getName());
            // Registering both the row and the more button as child views sends both taps to the
            // child click listener in initView, which tells them apart by view id.
            helper.addOnClickListener(R.id.ll_item_folder);
            helper.addOnClickListener(R.id.tv_more);
            // Only the row body takes long presses; the more button does not.
            helper.addOnLongClickListener(R.id.ll_item_folder);
        }
    }
}
