/*
 * Lists the storage spaces of a device record passed in by the caller and starts folder selection
 * in the space the user taps. onCreate reads the action type and the device record from the
 * intent, takes its home list as the adapter's data and sets up a vertical list. Tapping a row
 * opens SelectKeepFolderActivity at that space's root and waits for a result. When that result is
 * RESULT_OK, the device id, home id and path it chose are copied into this activity's own result,
 * and the activity finishes. The choice therefore passes straight through to whoever started this
 * screen.
 */
package com.jaldalio.nbox.activities.folder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.DeviceFileBean;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 存放空间列表
 * */
public class SelectKeepSpaceActivity extends BaseActivity {

  TextView tvCancel;

  ImageView ivBack;

  RecyclerView rvKeepSpace;



  private KeepSpaceListAdapter keepSpaceListAdapter;

  private List<DeviceFileBean.DataBean.HomeListBean> homeList;


  private int fileActionType;

  private DeviceFileBean.DataBean deviceHome;

  /**
   * Request code for the folder picker; onActivityResult handles only this code, so results for
   * any other request are ignored.
   */
  public final static int REQUEST_CODE_SELECT_KEEP_FOLDER = 10014;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_keep_space);
    ButterKnife.bind(this);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
      StatusUtil.setSystemStatus(this, false, true);
    }
    Intent intent=getIntent();
    if(intent!=null){
      // Defaults to 1 when the caller sets no action type; the value is only passed on to the
      // folder picker.
      fileActionType=intent.getIntExtra("file_action_type",1);
      deviceHome=(DeviceFileBean.DataBean)intent.getSerializableExtra("device_home_list");
    }
    // The empty list is replaced at once by whatever getHomeList returns, and that list becomes
    // the adapter's data.
    homeList=new ArrayList<>();
    homeList=deviceHome.getHomeList();
    initRvView();
  }


  private void initRvView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvKeepSpace.setLayoutManager(layoutManager);
    keepSpaceListAdapter = new KeepSpaceListAdapter(R.layout.item_rv_select_space_list, homeList);
    keepSpaceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        DeviceFileBean.DataBean.HomeListBean homeListBean = (DeviceFileBean.DataBean.HomeListBean) adapter.getItem(position);
        Intent intent = new Intent(SelectKeepSpaceActivity.this, SelectKeepFolderActivity.class);
        intent.putExtra("file_action_type",fileActionType);
        intent.putExtra("select_home_id", homeListBean.getHomeId());
        intent.putExtra("select_home_path", homeListBean.getHomePath());//根空间下家目录是空间路径本身
        intent.putExtra("select_file_path", homeListBean.getHomePath());//根空间下家目录是空间路径本身
        intent.putExtra("select_device_id", homeListBean.getDeviceId());
        // Tells the picker it starts at the space root rather than inside a subfolder.
        intent.putExtra("is_root_enter", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_KEEP_FOLDER);
      }
    });
    rvKeepSpace.setAdapter(keepSpaceListAdapter);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other result code, such as a cancelled picker, leaves this screen open so the user can
    // choose another space.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_CODE_SELECT_KEEP_FOLDER:
          Intent intent = new Intent();
          // Each extra is copied by name from the picker's reply; if the picker did not set one,
          // the forwarded value is null.
          intent.putExtra("file_dev_device_id",data.getStringExtra("file_dev_device_id"));
          intent.putExtra("file_dev_home_id",data.getStringExtra("file_dev_home_id"));
          intent.putExtra("file_dev_path",data.getStringExtra("file_dev_path"));
          setResult(RESULT_OK,intent);
          finish();
          break;
      }
    }
  }

  // 存放空间列表 适配器
  class KeepSpaceListAdapter extends BaseQuickAdapter<DeviceFileBean.DataBean.HomeListBean, BaseViewHolder> {
    public KeepSpaceListAdapter(int layoutResId, List<DeviceFileBean.DataBean.HomeListBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceFileBean.DataBean.HomeListBean item) {
      helper.setText(R.id.tv_space_name, item.getHomeName());
      // Only the row layout registers a child click, so only taps on it reach the listener set in
      // initRvView.
      helper.addOnClickListener(R.id.ll_item_folder);
    }
  }

    /**
     * Cancel and back both finish without calling setResult, so the caller receives
     * RESULT_CANCELED.
     */
    public void onViewClicked(View view) {
      switch (view.getId()) {
        case R.id.tv_cancel:
          finish();
          break;
        case R.id.iv_back:
          finish();
          break;
      }
    }
}
