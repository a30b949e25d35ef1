/*
 * Edits per-device settings for a list of devices passed in as JSON, one device at a time, and
 * posts the whole list to a local REST endpoint. The settings are a scheme code, an enabled flag,
 * and upload and download limits. onCreate parses the intent extra into deviceList and calls
 * fillData, which draws the device at selectIndex. Three bottom dialogs write choices straight
 * into deviceList or move selectIndex, and fillData redraws where needed. Typed limits are copied
 * into deviceList only for scheme 3, just before switching device or saving, and a save reply with
 * result 0 closes the screen.
 */
package com.jaldalio.nbox.activities.hangup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.HangDeviceListBean;
import com.jaldalio.nbox.bean.ModifyHangParamBean;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.views.LogoutDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import crossoverone.statuslib.StatusUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ModifyHangActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.ll_scheme)
    LinearLayout llScheme;
    @BindView(R.id.ll_self)
    LinearLayout llSelf;
    @BindView(R.id.ll_open)
    LinearLayout llOpen;
    @BindView(R.id.tv_keep)
    TextView tvKeep;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_scheme_name)
    TextView tvSchemeName;
    @BindView(R.id.tv_open_name)
    TextView tvOpenName;
    @BindView(R.id.et_upload_limit)
    EditText etUploadLimit;
    @BindView(R.id.et_load_limit)
    EditText etLoadLimit;
    /**
     * Raw JSON from the device_list extra. getStringExtra gives null when the extra is missing,
     * and the isEmpty check below treats that like an empty string.
     */
    private String strDeviceList = "";

    /**
     * Working copy of every device's settings. Edits to any device stay here and are all sent by
     * modifyHangUp; it stays unset when the extra is empty or missing.
     */
    private List<HangDeviceListBean.DataBean> deviceList;
    /**
     * Index into deviceList of the device on screen. It starts at the first device and changes
     * only when a row in the device dialog is tapped.
     */
    private int selectIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_hang);
        ButterKnife.bind(this);
        //设置白底黑字状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            strDeviceList = intent.getStringExtra("device_list");
        }

        if (!TextUtils.isEmpty(strDeviceList)) {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds DataBean
            // objects rather than generic maps.
            Type deviceListType = new TypeToken<List<HangDeviceListBean.DataBean>>() {
            }.getType();
            Gson deviceGson = new Gson();
            deviceList = deviceGson.fromJson(strDeviceList, deviceListType);
        }

        // fillData reads deviceList.get(selectIndex), so it needs at least one device parsed
        // above.
        fillData();
    }

    /**
     * - 挂机设置
     * set
     * http://127.0.0.1:8584/rest/mining/set
     */
    private void modifyHangUp() {
        // Copies each device into a request entry in list order. Upload becomes uplimit, download
        // becomes downlimit, and the id, enable flag and scheme code carry over unchanged.
        ModifyHangParamBean paramBean = new ModifyHangParamBean();
        List<ModifyHangParamBean.DevsBean> postDeviceList = new ArrayList<>();
        for (HangDeviceListBean.DataBean dataBean: deviceList) {
            ModifyHangParamBean.DevsBean postDevice = new ModifyHangParamBean.DevsBean();
            postDevice.setDeviceId(dataBean.getDeviceId());
            postDevice.setDownlimit(dataBean.getDownload());
            postDevice.setEnable(dataBean.isEnable());
            postDevice.setSolution(dataBean.getSolution());
            postDevice.setUplimit(dataBean.getUpload());
            postDeviceList.add(postDevice);
        }
        paramBean.setDevs(postDeviceList);

        Log.e("35415616544", "-1-" + GsonUtil.toJson(paramBean));
        // Posts the JSON built above, tagged with this activity and with caching off.
        PostRequest request = OkGo.post("http://127.0.0.1:8584/rest/mining/set")
                .tag(this)
                .cacheKey("cachePostModifyHangup")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(paramBean));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("35415616544", "-2-" + response.body());
                MsgBean reply = GsonUtil.fromJson(response.body(), MsgBean.class);
                // Result 0 closes the screen. Any other result keeps it open with the edits still
                // in deviceList, so the user can save again.
                if (reply.getResult() == 0) {
                    RxToast.info("挂机修改成功");
                    finish();
                } else {
                    RxToast.info("挂机策略修改失败");
                }
            }
            @Override
            public void onError(Response<String> response) {
                // A failed request also keeps the screen and deviceList as they are.
                super.onError(response);
                Log.e("35415616544", "-3-" + response.body());
                RxToast.info("挂机策略修改失败");
            }
        });
    }

    /**
     * Redraws every field from the selected device. It runs after a device or scheme change, so
     * the screen mirrors deviceList rather than the other way round.
     */
    private void fillData() {
        HangDeviceListBean.DataBean dataBean = deviceList.get(selectIndex);
        tvName.setText(dataBean.getDeviceName());

        // Scheme codes 0 to 3 each get their own label. Any other code shows the same label as 0
        // but is left unchanged in deviceList, so a device stored with 7 is still posted with 7.
        switch (dataBean.getSolution()){
            case 0:
                tvSchemeName.setText("Y挂优先");
                break;
            case 1:
                tvSchemeName.setText("上网优先");
                break;
            case 2:
                tvSchemeName.setText("智能Y挂");
                break;
            case 3:
                tvSchemeName.setText("自定义");
                break;
            default:
                tvSchemeName.setText("Y挂优先");
                break;
        }

        if(dataBean.isEnable()){
            tvOpenName.setText("已启用");
        } else {
            tvOpenName.setText("未启用");
        }

        // Both inputs are refilled even when the limit panel is hidden, so they always hold the
        // selected device's stored limits.
        etUploadLimit.setText(String.valueOf(dataBean.getUpload()));
        etLoadLimit.setText(String.valueOf(dataBean.getDownload()));

        // Only scheme 3 shows the limit panel. This matches the click handlers, which copy the
        // inputs back only for scheme 3.
        if (dataBean.getSolution() == 3){
            llSelf.setVisibility(View.VISIBLE);
        } else {
            llSelf.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back,R.id.ll_device,R.id.ll_scheme,R.id.ll_open,R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_device://选择设备
                // The typed limits live only in the EditTexts. Picking a device calls fillData,
                // which rewrites the fields, so they are copied first. An empty field keeps the
                // stored value; a number too big for an int is refused with a toast.
                if (deviceList.get(selectIndex).getSolution() == 3){//自定义策略限速值 切换设备时保存
                    String strUp = etUploadLimit.getText().toString();
                    String strDown = etLoadLimit.getText().toString();
                    try {
                        if (!TextUtils.isEmpty(strUp)){
                            deviceList.get(selectIndex).setUpload(Integer.parseInt(strUp));
                        }
                        if (!TextUtils.isEmpty(strDown)){
                            deviceList.get(selectIndex).setDownload(Integer.parseInt(strDown));
                        }
                    } catch (NumberFormatException e) {
                        // The break leaves the switch, so the device dialog does not open. If the
                        // upload parsed before the download failed, the new upload value is
                        // already stored.
                        RxToast.info("请输入正确的限速值");
                        break;
                    }
                }
                // Reached only when the scheme is not 3 or both inputs parsed.
                showSelectDeviceDialog();
                break;
            case R.id.ll_scheme://挂机策略
                showSelectSchemeDialog();
                break;
            case R.id.ll_open://启用禁用
                showSelectOpenDialog();
                break;
            case R.id.tv_keep://保存
                // Does the same copy as the ll_device case, before posting. For example, a
                // download of 3000000000 overflows int, so parseInt throws, the toast shows, and
                // the break skips modifyHangUp; nothing is sent.
                if (deviceList.get(selectIndex).getSolution() == 3){
                    String strUp = etUploadLimit.getText().toString();
                    String strDown = etLoadLimit.getText().toString();
                    try {
                        if (!TextUtils.isEmpty(strUp)){
                            deviceList.get(selectIndex).setUpload(Integer.parseInt(strUp));
                        }
                        if (!TextUtils.isEmpty(strDown)){
                            deviceList.get(selectIndex).setDownload(Integer.parseInt(strDown));
                        }
                    } catch (NumberFormatException e) {
                        RxToast.info("请输入正确的限速值");
                        break;
                    }
                }
                // Posts every device in deviceList, not only the one on screen.
                modifyHangUp();
                break;
            default:
                break;
        }
    }

    /**
     * - 弹窗提示选择启用禁用
     */
    private void showSelectOpenDialog(){
        // All three dialogs share one pattern. A choice writes to the selected device and
        // dismisses. The other two then call fillData; this one sets only its label, so limits
        // typed but not yet copied stay in the inputs. Cancel changes nothing.
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        // Inflated with no parent, so the layout's own root size is ignored; the window setLayout
        // call below gives full width and wrapped height.
        View view = getLayoutInflater().inflate(R.layout.dialog_select_open,null);
        TextView tvOpen = view.findViewById(R.id.tv_open);
        TextView tvClose = view.findViewById(R.id.tv_close);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deviceList.get(selectIndex).setEnable(true);
                tvOpenName.setText("已启用");
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deviceList.get(selectIndex).setEnable(false);
                tvOpenName.setText("未启用");
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Anchors the dialog at the bottom of the screen with the menu animation; the scheme and
        // device dialogs use the same window setup.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * - 弹窗提示选择挂机策略
     */
    private void showSelectSchemeDialog(){
        // The four options set scheme codes 0, 1, 2 and 3 in order. Picking the fourth, for
        // example, stores 3, and fillData then shows the limit panel.
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_scheme,null);
        TextView tvScheme1 = view.findViewById(R.id.tv_scheme1);
        TextView tvScheme2 = view.findViewById(R.id.tv_scheme2);
        TextView tvScheme3 = view.findViewById(R.id.tv_scheme3);
        TextView tvScheme4 = view.findViewById(R.id.tv_scheme4);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvScheme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deviceList.get(selectIndex).setSolution(0);
                fillData();
            }
        });
        tvScheme2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deviceList.get(selectIndex).setSolution(1);
                fillData();
            }
        });
        tvScheme3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deviceList.get(selectIndex).setSolution(2);
                fillData();
            }
        });
        tvScheme4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deviceList.get(selectIndex).setSolution(3);
                fillData();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * - 弹窗提示选择设备
     */
    private void showSelectDeviceDialog(){
        // Lists deviceList directly. Tapping a row's name makes that row's position the new
        // selectIndex and redraws the screen.
        final Dialog dialog = new LogoutDialog(this, R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_device,null);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RecyclerView rvDevice = view.findViewById(R.id.rv_device);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDevice.setLayoutManager(layoutManager);
        rvDevice.setAdapter(new CommonAdapter<HangDeviceListBean.DataBean>(this,R.layout.item_rv_dialog_select_device,deviceList) {
            @Override
            protected void convert(ViewHolder holder, HangDeviceListBean.DataBean item, final int position) {
                TextView tvDeviceName = holder.getView(R.id.tv_device_name);
                tvDeviceName.setText(item.getDeviceName());
                tvDeviceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        selectIndex = position;
                        fillData();
                    }
                });
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
