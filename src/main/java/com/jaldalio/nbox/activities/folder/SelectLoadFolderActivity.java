/*
 * Browses the folders of one storage space through a device service and lets the user choose a
 * folder or create a new one there. Each instance shows a single directory: onCreate reads the
 * home id, home path and current full path from the intent. getFolderListData then posts a listing
 * request and keeps only the directory entries for the list. Tapping a folder starts another
 * instance one level deeper for a result, and pressing keep returns the current path. Each level
 * copies the returned path into its own result and finishes, so the stack unwinds back to the
 * first caller. Creating a folder posts to the service and reloads the listing on success.
 */
package com.jaldalio.nbox.activities.folder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择文件目录
 * */
public class SelectLoadFolderActivity extends BaseActivity {

  TextView tvCancel;
  TextView tvKeep;
  ImageView ivBack;
  ImageView ivUploadFile;
  ImageView ivMoreFile;
  RecyclerView rvKeepFolder;
  private String selectHomeId;
  private String selectHomePath;
  /**
   * Full path of the directory shown here; each deeper level appends "/" and the tapped folder
   * name, so "/a/home" becomes "/a/home/docs".
   */
  private String selectFilePath;
  private KeepFolderListAdapter keepFolderListAdapter;
  /**
   * Holds only the directory entries from the last successful listing and is passed to the adapter
   * as its initial data.
   */
  private List<FolderListBean.DataBean> keepFolderList;

  /**
   * True for the level opened first; its listing request then sends an empty path instead of a
   * path relative to the home.
   */
  private boolean isRootEnter;

  private View noDataView;

  /**
   * Request code for the deeper level started by a row tap.
   */
  public final static int REQUEST_CODE_SELECT_KEEP_FOLDER1 = 10016;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_keep_folder);
    ButterKnife.bind(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
      StatusUtil.setSystemStatus(this, false, true);
    }
    Intent intent=getIntent();
    if(intent!=null){
      selectHomeId = intent.getStringExtra("select_home_id");//从上级传下来
      selectHomePath = intent.getStringExtra("select_home_path");//空间路径不变，进入下级目录时原样传递
      selectFilePath = intent.getStringExtra("select_file_path");//接找接口列出文件完整路径   不断传递
      // Defaults to true when the extra is missing, so an instance started without it lists with
      // an empty path.
      isRootEnter = intent.getBooleanExtra("is_root_enter", true);
    }
    // The list must exist before the adapter is built, and the adapter before the first listing
    // arrives, so these three calls stay in this order.
    initList();
    initRvView();
    getFolderListData();
  }


  private void initList() {
    keepFolderList=new ArrayList<>();
  }

  private void initRvView() {
    // Inflated against the list's parent without attaching, so it gets that parent's layout params
    // but appears only once it is set as the adapter's empty view.
    noDataView = SelectLoadFolderActivity.this.getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvKeepFolder.getParent(), false);
    // Setting a listener that does nothing still makes the placeholder clickable, so taps on it
    // are consumed there.
    noDataView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvKeepFolder.setLayoutManager(layoutManager);
    keepFolderListAdapter = new KeepFolderListAdapter(R.layout.item_rv_select_keep_folder, keepFolderList);
    keepFolderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FolderListBean.DataBean dataBean = (FolderListBean.DataBean) adapter.getItem(position);
        Intent intent = new Intent(SelectLoadFolderActivity.this, SelectLoadFolderActivity.class);
        intent.putExtra("select_home_id", selectHomeId);
        intent.putExtra("select_home_path", selectHomePath);
        // Builds the child's full path: "/a/home/docs" with folder "x" gives "/a/home/docs/x"; the
        // home id and home path pass unchanged.
        intent.putExtra("select_file_path", selectFilePath + "/" + dataBean.getName());
        // Every deeper level is non-root, so its listing uses the home-relative path.
        intent.putExtra("is_root_enter", false);
        startActivityForResult(intent, REQUEST_CODE_SELECT_KEEP_FOLDER1);
      }
    });
    rvKeepFolder.setAdapter(keepFolderListAdapter);
  }

  // 获取文件目录列表
  private void getFolderListData() {
    FolderListParamBean folderListParamBean = new FolderListParamBean();
    folderListParamBean.setHomeId(selectHomeId);
    if (isRootEnter) {
      folderListParamBean.setPath("");
    } else {
      Log.i("","--------28913841031531-----1----");
      // Splitting once on the literal home path plus "/" leaves the space-relative part in str[1].
      // For example, "/a/home/docs/x" split by "/a/home/" gives ["", "docs/x"], so the request
      // path is "docs/x".
      String [] str=selectFilePath.split(Pattern.quote(selectHomePath+"/"), 2);
      for(int i=0;i<str.length;i++){
        Log.i("","--------28913841031531-----1----"+i+"***"+str[i]);
      }
      // str[1] exists only when the current path contains the home path followed by "/".
      folderListParamBean.setPath(str[1]);
    }
    Log.e("", "-------------8951156413312231-------1----" + GsonUtil.toJson(folderListParamBean));
    // NO_CACHE sends every listing to the service even though a cache key is set; the tag ties the
    // request to this activity.
    PostRequest<String> request = OkGo.<String>post("http://127.0.0.1:8584/rest/homedir/dircontain")
            .tag(this)
            .cacheKey("cachePostKey")
            .cacheMode(CacheMode.NO_CACHE);
    request.upJson(GsonUtil.toJson(folderListParamBean)).execute(new StringCallback() {
      @Override
      public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
      }

      @Override
      public void onSuccess(Response<String> response) {
        Log.e("", "-------------8951156413312231-------2----" + response.body());
        FolderListBean folderListBean = GsonUtil.fromJson(response.body(), FolderListBean.class);
        // When parsing yields null, or a failed listing has no data, the list is left as it was.
        if (folderListBean != null && folderListBean.getData() != null) {
          List<FolderListBean.DataBean> fileList = folderListBean.getData();
          // The list is rebuilt from scratch on each successful reply, so entries from an earlier
          // listing do not linger.
          keepFolderList.clear();
          for (FolderListBean.DataBean dataBean : fileList) {
            // Type 1 is a directory; all other entries are dropped, so files never appear in this
            // picker.
            if(dataBean.getType()==1){
              keepFolderList.add(dataBean);
            }

          }
          if (!keepFolderList.isEmpty()) {
            keepFolderListAdapter.replaceData(keepFolderList);
          } else {
            // With no folders left, the adapter's data is emptied and the placeholder view is
            // shown instead of rows.
            keepFolderListAdapter.getData().clear();
            keepFolderListAdapter.setEmptyView(noDataView);
          }
        }
      }

      @Override
      public void onError(Response<String> response) {
        // Errors are only logged; the list keeps its last contents and the user sees no message.
        super.onError(response);
        Log.e("", "-------------8951156413312231-------3----" + response.body());
      }
    });
  }



  private void showCreateFolderNameDialog() {
    // The dialog shows the new-folder layout; each of its two buttons dismisses it first.
    final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
    View inflate = SelectLoadFolderActivity.this.getLayoutInflater().inflate(R.layout.dialog_add_newfolder_name, null);
    dialog.setContentView(inflate);
    final EditText etNewFolderName = (EditText) inflate.findViewById(R.id.et_new_folder_name);
    inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    inflate.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog closes before the name is checked, so after an empty name the toast shows and
        // the user must reopen the dialog.
        dialog.dismiss();
        String newFolderName = etNewFolderName.getText().toString();
        if (!TextUtils.isEmpty(newFolderName)) {
          //输入名称不为空
          creatNewFolder(newFolderName);
        } else {
          RxToast.info("输入的文件名称不能为空");
        }
      }
    });
    dialog.show();
  }


  // 创建文件夹
  private void creatNewFolder(String dirName) {
    CreatFolderParamBean creatFolderParamBean = new CreatFolderParamBean();
    creatFolderParamBean.setHomeId(selectHomeId);
    // The new folder goes under the full path of the directory shown, not the home-relative path
    // that the listing request uses.
    creatFolderParamBean.setPath(selectFilePath);
    creatFolderParamBean.setDirName(dirName);
    Log.e("", "-------------8413247931254-------1----" + GsonUtil.toJson(creatFolderParamBean));
    PostRequest<String> request = OkGo.<String>post("http://127.0.0.1:8584/rest/homedir/adddir")
            .tag(this)
            .cacheKey("cachePostCreatFolder")
            .cacheMode(CacheMode.NO_CACHE);
    request.upJson(GsonUtil.toJson(creatFolderParamBean)).execute(new StringCallback() {
      @Override
      public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
      }

      @Override
      public void onSuccess(Response<String> response) {
        Log.e("", "-------------8413247931254-------2----" + response.body());
        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
        int result = msgBean == null ? -1 : msgBean.getResult();
        // Result 0 means success. Any other result, or a reply that does not parse, gives no
        // feedback to the user.
        if (result == 0) {
          RxToast.info("文件夹创建成功");
          // The listing reloads 300 ms later, not at once, through a Handler on the thread running
          // this callback.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              getFolderListData();
            }
          }, 300);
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_SELECT_KEEP_FOLDER1:
          // Both branches copy the child's chosen path into this level's result and finish, so a
          // pick several levels down reaches the first caller one level at a time.
          if (isRootEnter) {
            Intent intent = new Intent();
            intent.putExtra("file_dev_path", data.getStringExtra("file_dev_path"));
            setResult(RESULT_OK, intent);
            finish();
          } else {
            Intent intent = new Intent();
            intent.putExtra("file_dev_path", data.getStringExtra("file_dev_path"));
            setResult(RESULT_OK, intent);
            finish();
          }
          break;
      }
    }
  }

  // 文件夹列表 适配器
  class KeepFolderListAdapter extends BaseQuickAdapter<FolderListBean.DataBean, BaseViewHolder> {
    public KeepFolderListAdapter(int layoutResId, List<FolderListBean.DataBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderListBean.DataBean item) {
      // Because the list holds only directories, the folder icon is the usual case; for any other
      // entry, FileUtils picks an icon from the name.
      ImageView ivFileType = helper.getView(R.id.iv_file_type);
      // 类型 1:目录
      if (item.getType() == 1) {
        ivFileType.setImageResource(R.mipmap.file_type_folder);
      } else {
        ivFileType.setImageResource(FileUtils.getFileTypeImgResource(item.getName()));
      }
      helper.setText(R.id.tv_fplder_name, item.getName());
      // Only the row registers a child click, which fires the navigation listener set in
      // initRvView.
      helper.addOnClickListener(R.id.ll_item_folder);
    }
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      // The upload icon opens the create-folder dialog.
      case R.id.iv_upload_file:
        showCreateFolderNameDialog();
        break;
      case R.id.tv_cancel:
        finish();
        break;
      case R.id.tv_keep:
        // Keep returns the full path of the directory shown here, in either branch.
        if(isRootEnter){
          Intent intent = new Intent();
          intent.putExtra("file_dev_path", selectFilePath);
          setResult(RESULT_OK, intent);
          finish();
        }else{
          Intent intent = new Intent();
          intent.putExtra("file_dev_path", selectFilePath);
          setResult(RESULT_OK, intent);
          finish();
        }
        break;
    }
  }
}
