/*
 * Shows the user's point totals and a list of devices that can be switched on or off, and lets the
 * user send points to another account. Counts are fetched once when the view is built, and the
 * device list is fetched again on every resume. A tap on a row only flips that device's flag in
 * memory; nothing reaches the server until the hang-up button sends the whole list. total, recent
 * and balance hold the last good reply, and the give dialog checks its amount against balance.
 */
package com.jaldalio.nbox.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.folder.bean.GiveIntegralParamBean;
import com.jaldalio.nbox.activities.folder.bean.IntegralDataBean;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.activities.folder.bean.NoParamBean;
import com.jaldalio.nbox.activities.hangup.IntegralDetailActivity;
import com.jaldalio.nbox.activities.hangup.ModifyHangActivity;
import com.jaldalio.nbox.bean.HangDeviceListBean;
import com.jaldalio.nbox.bean.ModifyHangParamBean;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.util.Util;
import com.jaldalio.nbox.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must be MainActivity, because onViewCreated casts to it and the menu button calls its
 * openDrawer.
 */
public class HangUpFragment extends Fragment {

    /**
     * Clears the view fields in onDestroyView, so they are null between that call and the next
     * onCreateView.
     */
    Unbinder unbinder;
    ImageView ivMenu;
    TextView tvSeeDetail;
    TextView tvGiveOther;
    TextView tvTotalCount;
    TextView tvOneCount;
    TextView tvNowCount;
    TextView tvModify;
    RecyclerView rvDevice;

    TextView tvHangUp;
    private MainActivity mActivity;
    /**
     * Reads the same rows as deviceList, so a flag flipped through deviceList shows up when this
     * adapter redraws.
     */
    private DeviceListAdapter deviceListAdapter;

    /**
     * The list that modifyHangUp and the modify button serialize; after each good list reply it
     * points at the parsed server list.
     */
    private List<HangDeviceListBean.DataBean> deviceList;

    /**
     * These keep the last good income reply and stay 0 until one arrives; balance is the upper
     * limit in the give dialog.
     */
    private int total;
    private int recent;
    private int balance;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hang_up, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if another activity hosts this fragment.
        mActivity = (MainActivity) getActivity();
        // The reply comes back later and touches only the three count views, which are bound
        // already, so it can be sent before the list and adapter exist.
        getIntegralData();
        // Must run before initView, because the adapter is built on this list.
        initList();
        initView();
    }

    private void initList() {
        deviceList = new ArrayList<>();
    }

    private void initView() {
        rvDevice.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        deviceListAdapter = new DeviceListAdapter(R.layout.item_rv_hang_device, deviceList);
        rvDevice.setAdapter(deviceListAdapter);
        // Row clicks reach this listener because convert registers ll_device as a child click
        // target.
        deviceListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_device) {
                    // Flips the flag in memory only, so a second tap undoes the first; the server
                    // learns of it only when the hang-up button sends the list.
                    if (deviceList.get(position).isEnable()) {
                        deviceList.get(position).setEnable(false);
                    } else {
                        deviceList.get(position).setEnable(true);
                    }
                    // Redraws every row, so each check icon is set again from its flag.
                    deviceListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts an empty parameter body with caching off, so each call hits the server and gets fresh
     * counts.
     */
    private void getIntegralData() {
        NoParamBean getParamBean = new NoParamBean();
        OkGo.<String>post("http://127.0.0.1:8584/rest/mining/income")
                .tag(this)
                .cacheKey("cacheGetIntegralData")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(getParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("385413543154165", "-2-" + response.body());
                        IntegralDataBean integralDataBean = GsonUtil.fromJson(response.body(),
                                IntegralDataBean.class);
                        // A result of 0 with data is treated as success; otherwise the displayed
                        // counts and cached values are left unchanged. A reply that lands after
                        // the view is gone is dropped; a new view asks again.
                        if (getView() != null && integralDataBean.getResult() == 0 && integralDataBean.getData() != null) {
                            // The fields are stored as well as shown, so the give dialog and the
                            // local update after a gift use these numbers.
                            total = integralDataBean.getData().getTotal();
                            recent = integralDataBean.getData().getRecent();
                            balance = integralDataBean.getData().getBalance();
                            tvTotalCount.setText(String.valueOf(total));
                            tvOneCount.setText(String.valueOf(recent));
                            tvNowCount.setText(String.valueOf(balance));
                        }
                    }

                    // A failed request is only logged; the counts keep their earlier values, which
                    // are 0 before any good reply.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("385413543154165", "-3-" + response.body());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, for example after ModifyHangActivity closes,
        // so edits made there show up here.
        getHangDeviceListData();
    }

    private void getHangDeviceListData() {
        NoParamBean getParamBean = new NoParamBean();
        OkGo.<String>post("http://127.0.0.1:8584/rest/mining/policylist")
                .tag(this)
                .cacheKey("cacheGetHangDeviceListData")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(getParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("389471653416516", "-2-" + response.body());
                        HangDeviceListBean hangDeviceListBean = GsonUtil.fromJson(response.body(),
                                HangDeviceListBean.class);
                        // Unlike the income reply, this one does not check getView, so it touches
                        // only the adapter and the list field.
                        if (hangDeviceListBean.getResult() == 0 && hangDeviceListBean.getData() != null) {
                            // The field now points at the server's list, so later toggles, hang-up
                            // sends and modify launches all work on these rows.
                            deviceList = hangDeviceListBean.getData();
                            deviceListAdapter.replaceData(deviceList);

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("389471653416516", "-3-" + response.body());
                    }
                });
    }


    class DeviceListAdapter extends BaseQuickAdapter<HangDeviceListBean.DataBean, BaseViewHolder> {

        public DeviceListAdapter(int layoutResId, List<HangDeviceListBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Called for each row as it is bound; the check icon always follows the row's enable flag.
         */
        @Override
        protected void convert(BaseViewHolder helper, HangDeviceListBean.DataBean item) {
            TextView tvDeviceName = helper.getView(R.id.tv_device_name);
            ImageView ivCheck = helper.getView(R.id.iv_check);
            tvDeviceName.setText(item.getDeviceName());
            if (item.isEnable()) {
                ivCheck.setImageResource(R.mipmap.hang_up_device_check);
            } else {
                ivCheck.setImageResource(R.mipmap.hang_up_device_uncheck);
            }
            // Sends clicks on ll_device to the child click listener set in initView, not to a
            // plain row click listener.
            helper.addOnClickListener(R.id.ll_device);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why the income reply checks getView
        // before it writes the counts.
        unbinder.unbind();
    }

    /**
     * The binding class calls this for the five clickable ids; other ids fall through to default
     * and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                mActivity.openDrawer();
                break;
            case R.id.tv_give_other:
                shouGiveDialog();
                break;
            case R.id.tv_hang_up:
                modifyHangUp();
                break;
            case R.id.tv_modify:
                // Sends the current list, with any toggles not yet sent, as JSON in the
                // "device_list" extra.
                String jsonData = GsonUtil.toJson(deviceList);
                Intent intent = new Intent(getActivity(), ModifyHangActivity.class);
                intent.putExtra("device_list",jsonData);
                startActivity(intent);
                break;
            case R.id.tv_see_detail:
                startActivity(new Intent(getActivity(), IntegralDetailActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Copies each device into a request row: id, enable flag, solution, download as downlimit and
     * upload as uplimit. It then posts the whole list in one request.
     */
    private void modifyHangUp() {
        ModifyHangParamBean modifyHangParamBean = new ModifyHangParamBean();
        List<ModifyHangParamBean.DevsBean> devsBeans = new ArrayList<>();
        // An empty list still posts, with an empty devs array.
        for (HangDeviceListBean.DataBean bean : deviceList) {
            ModifyHangParamBean.DevsBean devsBean = new ModifyHangParamBean.DevsBean();
            devsBean.setDeviceId(bean.getDeviceId());
            devsBean.setDownlimit(bean.getDownload());
            devsBean.setEnable(bean.isEnable());
            devsBean.setSolution(bean.getSolution());
            devsBean.setUplimit(bean.getUpload());
            devsBeans.add(devsBean);
        }
        modifyHangParamBean.setDevs(devsBeans);
        Log.e("35415616544", "-1-" + GsonUtil.toJson(modifyHangParamBean));
        OkGo.<String>post("http://127.0.0.1:8584/rest/mining/set")
                .tag(this)
                .cacheKey("cachePostModifyHangup")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(modifyHangParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("35415616544", "-2-" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        // Any other result is ignored with no message, and the local toggles stay
                        // as they are.
                        if (msgBean.getResult() == 0) {
                            RxToast.info("挂机修改成功");
                            // Reloads the list so the rows show what the server now holds.
                            getHangDeviceListData();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("35415616544", "-3-" + response.body());
                    }
                });
    }

    /**
     * Builds the give dialog; tvGive checks the input and, only when all checks pass, closes the
     * dialog and sends the request.
     */
    private void shouGiveDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_give_other, null);

        EditText etReceiverAccount = view.findViewById(R.id.et_receiver_account);
        EditText etGiveCount = view.findViewById(R.id.et_give_count);
        TextView tvGive = view.findViewById(R.id.tv_give);

        //使用builder创建出对话框对象
        AlertDialog giveDialog = Util.getAlertDialogBuilder(
                getActivity())
                .setView(view)//自定义dialog
                .create();

        tvGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String receiverAccount = etReceiverAccount.getText().toString();
                String giveCountString = etGiveCount.getText().toString();
                // Stays 0 when the field is empty; that case is caught by the empty-count check
                // below.
                int giveCount = 0;
                if (!TextUtils.isEmpty(giveCountString)) {
                    try {
                        giveCount = Integer.parseInt(giveCountString);
                    } catch (NumberFormatException e) {
                        // Too many digits for an int: more than any balance.
                        giveCount = Integer.MAX_VALUE;
                    }
                }
                // Checks run in order: account, then count text, then amount. With balance 50,
                // "30" is sent, while "60" or "99999999999" (parsed as Integer.MAX_VALUE) shows
                // the limit toast.
                if (TextUtils.isEmpty(receiverAccount)) {
                    RxToast.info("请输入转增的账号");
                } else if (TextUtils.isEmpty(giveCountString)) {
                    RxToast.info("请输入转增的数量");
                } else if (giveCount > balance) {
                    RxToast.info("输入转增的数量不能大于剩余数量");
                } else {
                    // The dialog closes before the request is sent, so a failed gift leaves no
                    // dialog open and is only logged.
                    giveDialog.dismiss();
                    giveOtherIntegral(receiverAccount, giveCount);
                }
            }
        });

        // A clear window background lets the custom layout's own shape show through.
        giveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        giveDialog.show();
    }


    /**
     * Posts the account and the count; on success it shows a new balance at once and then reloads
     * the real figures.
     */
    private void giveOtherIntegral(String receiverAccount, int giveCount) {
        GiveIntegralParamBean giveIntegralParamBean = new GiveIntegralParamBean();
        giveIntegralParamBean.setAccount(receiverAccount);
        giveIntegralParamBean.setCoins(giveCount);
        Log.e("694849216262", "-1-" + GsonUtil.toJson(giveIntegralParamBean));
        OkGo.<String>post("http://127.0.0.1:8584/rest/mining/sendcoin")
                .tag(this)
                .cacheKey("cachePostGiveOtherIntegral")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(giveIntegralParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("694849216262", "-2-" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        // A non-zero result shows nothing and leaves the counts as they were.
                        if (msgBean.getResult() == 0) {
                            RxToast.info("转赠成功");
                            // A guess made locally: with balance 50 and a gift of 30 it shows 20.
                            // The balance field itself changes only when the reload below answers.
                            int intCount = balance - giveCount;
                            if (getView() != null) {
                                tvNowCount.setText(String.valueOf(intCount));
                            }
                            // Replaces the local guess with the server's total, recent and balance
                            // once that reply arrives.
                            getIntegralData();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("694849216262", "-3-" + response.body());
                    }
                });
    }


}
