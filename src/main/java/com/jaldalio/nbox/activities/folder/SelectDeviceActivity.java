/*
 * Lets the user pick one device as the first step of choosing where a file is kept. On creation it
 * reads the file action type from the launching intent, builds an empty vertical list, and posts
 * an empty JSON body to the local file service to fetch the devices. A reply with result 0
 * replaces the list contents. Tapping a device row opens SelectKeepSpaceActivity for a result,
 * passing the action type and the chosen device bean. When that screen returns RESULT_OK, its
 * device id, home id and path are copied into this screen's own result together with the action
 * type, and this screen finishes.
 */
package com.jaldalio.nbox.activities.folder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.DeviceFileBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends BaseActivity {

    /**
     * Request code that onActivityResult uses to recognise the reply from SelectKeepSpaceActivity.
     */
    public static final int REQUEST_CODE_SELECT_KEEP_SPACE = 10013;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_keep_device)
    RecyclerView rvKeepDevice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Starts as an empty list so the adapter can be built before the network reply arrives; a
     * successful reply repoints this field at the response's list.
     */
    private List<DeviceFileBean.DataBean> keepDeviceList;
    private KeepDeviceListAdapter keepDeviceListAdapter;
    /**
     * Read from the "file_action_type" extra, defaulting to 1 when the extra is absent. It is
     * passed on to the next screen and echoed back in this screen's result.
     */
    private int fileActionType; //文件操作类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_keep_device);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)//5.0以上需要修改的代码
        {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);//白底黑字
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            fileActionType = intent.getIntExtra("file_action_type", 1);
        }
        // The order matters. initList must run before initRvView because the adapter is built over
        // keepDeviceList, and initRvView must run before getDeviceData because the success
        // callback calls replaceData on the adapter.
        initList();
        initRvView();
        getDeviceData();
    }

    private void getDeviceData() {
        Log.e("", "-------------824105266441-------0----");
        // Posts an empty JSON object. The request is tagged with this activity so OkGo can cancel
        // it by tag, and NO_CACHE makes every call go to the network.
        OkGo.<String>post( "http://127.0.0.1:8584/rest/file/devhomelist")//
                .tag(this)//
                .cacheKey("cacheGetDeviceFile")//
                .cacheMode(CacheMode.NO_CACHE)//
                .upJson("{}")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String  result = response.body();
                        Log.e("", "-------------824105266441-------1----" + result);
                        Gson gson = new Gson();
                        DeviceFileBean deviceFileBean = gson.fromJson(result, DeviceFileBean.class);
                        if (deviceFileBean != null) {
                            // Only a result code of 0 updates the list. A null parse or any other
                            // code leaves whatever is shown unchanged.
                            if (deviceFileBean.getResult() == 0) {
                                keepDeviceList = deviceFileBean.getData();
                                keepDeviceListAdapter.replaceData(keepDeviceList);
                            }
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "-------------824105266441-------2----" + response.body());
                    }
                });
    }

    private void initList() {
        keepDeviceList = new ArrayList<>();
    }

    private void initRvView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直
        rvKeepDevice.setLayoutManager(linearLayoutManager);
        keepDeviceListAdapter = new KeepDeviceListAdapter(R.layout.item_rv_keep_device, keepDeviceList);
        // Fires for the row's ll_item_folder child registered in convert. Offline rows disable
        // that view, so they do not open the next screen.
        keepDeviceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceFileBean.DataBean bean = (DeviceFileBean.DataBean) adapter.getItem(position);
                Intent intent = new Intent(SelectDeviceActivity.this, SelectKeepSpaceActivity.class);
                intent.putExtra("file_action_type", fileActionType);
                // The whole bean travels as an extra, so DeviceFileBean.DataBean must be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("device_home_list", bean);
                startActivityForResult(intent, REQUEST_CODE_SELECT_KEEP_SPACE);
            }
        });
        rvKeepDevice.setAdapter(keepDeviceListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled. If the next screen is cancelled, this screen stays open so
        // the user can choose another device.
        if (resultCode == RESULT_OK) { //notice resultCode property is RESULT_OK,same to -1.
            switch (requestCode) {
                case REQUEST_CODE_SELECT_KEEP_SPACE:
                    Intent intent = new Intent();
                    // Forwards the three location values unchanged and adds the action type, so
                    // the screen that opened this one gets all four values in a single result.
                    intent.putExtra("file_dev_device_id", data.getStringExtra("file_dev_device_id"));
                    intent.putExtra("file_dev_home_id", data.getStringExtra("file_dev_home_id"));
                    intent.putExtra("file_dev_path", data.getStringExtra("file_dev_path"));
                    intent.putExtra("file_action_type", fileActionType);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Both views finish without calling setResult, so the caller receives RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * Binds each device entry to an item_rv_keep_device row and makes the row's container the
     * clickable child.
     */
    class KeepDeviceListAdapter extends BaseQuickAdapter<DeviceFileBean.DataBean, BaseViewHolder> {
        public KeepDeviceListAdapter(int layoutRes, @Nullable List<DeviceFileBean.DataBean> data) {
            super(layoutRes, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceFileBean.DataBean item) {
            helper.setText(R.id.tv_device_name, item.getDeviceName());
            ImageView iv_device_type = helper.getView(R.id.iv_device_type);//设备类型
            TextView tv_device_name = helper.getView(R.id.tv_device_name);//设备名称
            LinearLayout ll_item_folder = helper.getView(R.id.ll_item_folder);
            // Only an onlineOffline value of 1 counts as online. Any other value shows the offline
            // icon and a gray name, and disables the row.
            if (item.getOnlineOffline() == 1) {//1：在线
                iv_device_type.setImageResource(R.mipmap.computer);//设备在线才能选择保存目录
                tv_device_name.setTextColor(getResources().getColor(R.color.own_font_black_color2));
                ll_item_folder.setEnabled(true);
            } else {
                iv_device_type.setImageResource(R.mipmap.own_computer_un_online);
                tv_device_name.setTextColor(getResources().getColor(R.color.own_font_gray_color9));
                ll_item_folder.setEnabled(false);
            }
            // Registers ll_item_folder so its clicks reach the OnItemChildClickListener set in
            // initRvView.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }
}
