/*
 * Fetches a list of entries from a local REST endpoint and shows them in a RecyclerView, one row
 * per entry with its remark, date and signed amount. onCreate builds the shared list, then the
 * adapter over that list, then sends the request. The order matters because the reply callback
 * uses the list, the adapter and the empty view. A successful reply replaces the list's contents
 * and refreshes the adapter, and a reply without a data array shows an empty-state view instead.
 * The back icon closes the screen.
 */
package com.jaldalio.nbox.activities.hangup;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.bean.NoParamBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.IntegralDetailBean;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_integral_detail)
    RecyclerView rvIntegralDetail;

    private IntegralListAdapter integralListAdapter;
    /**
     * Backing list for the adapter. initList creates it before initView hands it to the adapter,
     * and each successful reply clears and refills it in place.
     */
    private List<IntegralDetailBean.DataBean> integralDetailList;
    /**
     * Empty-state view, inflated once in initView and given to the adapter only when a successful
     * reply has no data array.
     */
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);

        //设置白底黑字状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }

        // initList must run first because initView passes integralDetailList to the adapter. The
        // request's callback then needs both the list and the adapter to exist.
        initList();
        initView();
        getIntegralDetailList();
    }

    /**
     * - 获取流水信息列表接口
     * 无参数 返回信息列表
     */
    private void getIntegralDetailList() {
        NoParamBean noParamBean = new NoParamBean();
        // POSTs the JSON of an empty parameter bean. The tag ties the request to this activity so
        // it can be cancelled by that tag, and NO_CACHE means no cached reply is used.
        PostRequest request = OkGo.post("http://127.0.0.1:8584/rest/mining/coindetail")
                .tag(this)
                .cacheKey("cacheGetIntegralDetail")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(noParamBean));
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.e("893654541541231", "-2-" + response.body());
                // A body that does not parse to a bean, or a result other than 0, leaves the
                // screen unchanged.
                IntegralDetailBean reply = GsonUtil.fromJson(response.body(), IntegralDetailBean.class);
                if (reply != null && reply.getResult() == 0) {
                    List<IntegralDetailBean.DataBean> dataList = reply.getData();
                    // Clearing first makes a reload replace the rows instead of appending to them.
                    integralDetailList.clear();
                    if (dataList != null) {
                        for (IntegralDetailBean.DataBean dataBean : dataList){
                            integralDetailList.add(dataBean);
                        }
                    }
                    // Only a missing data array sets the empty view. An empty array goes to
                    // replaceData and leaves an empty list without it.
                    if (dataList != null){
                        integralListAdapter.replaceData(integralDetailList);
                    } else {
                        integralListAdapter.getData().clear();
                        integralListAdapter.setEmptyView(noDataView);
                    }
                }
            }
            @Override
            public void onError(Response<String> response) {
                // Errors are only logged, and rows from an earlier load stay on screen.
                super.onError(response);
                Log.e("893654541541231", "-3-" + response.body());
            }
        });
    }

    private void initList() {
        integralDetailList = new ArrayList<>();
    }

    private void initView() {
        // Inflated against the RecyclerView's parent so its layout params resolve, but not
        // attached, because it is handed to the adapter rather than added here.
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view,(ViewGroup)rvIntegralDetail.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rvIntegralDetail.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        integralListAdapter = new IntegralListAdapter(R.layout.item_rv_integral_detail, integralDetailList);
        rvIntegralDetail.setAdapter(integralListAdapter);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Binds each entry to a row of item_rv_integral_detail, and its data list is the activity's
     * integralDetailList.
     */
    class IntegralListAdapter extends BaseQuickAdapter<IntegralDetailBean.DataBean, BaseViewHolder> {

        public IntegralListAdapter(int layoutResId, @Nullable List<IntegralDetailBean.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Only positive amounts get a leading plus: 5 shows as +5, -3 as -3, and 0 as 0.
         */
        @Override
        protected void convert(BaseViewHolder helper, IntegralDetailBean.DataBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            TextView tvDate = helper.getView(R.id.tv_date);
            TextView tvCount = helper.getView(R.id.tv_count);
            tvName.setText(item.getRemark());
            tvDate.setText(item.getCreateDate());
            // amount 数字不带加减需要加上
            if (item.getAmount() > 0)
                tvCount.setText("+" + String.valueOf(item.getAmount()));
            else
                tvCount.setText(String.valueOf(item.getAmount()));
        }
    }
}
