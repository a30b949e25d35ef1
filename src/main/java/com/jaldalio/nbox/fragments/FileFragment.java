/*
 * Fragment listing the homes (top-level folders) of the currently selected device, where tapping a
 * row opens FolderListActivity at that home's root. The set-up order matters. onCreateView binds
 * views with ButterKnife. onViewCreated then creates the empty backing list, builds the adapter on
 * it in initView, and loads data in freshData. freshData finds the device whose ID equals
 * Constant.SELECT_DEVICE_ID in the activity's deviceFileBean. It either replaces the rows after a
 * short delay or clears them and shows the empty view, so it depends on listAdapter and noDataView
 * already existing.
 */
package com.jaldalio.nbox.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.SearchActivity;
import com.jaldalio.nbox.activities.TestActivity;
import com.jaldalio.nbox.activities.TranslateListActivity;
import com.jaldalio.nbox.activities.folder.FolderListActivity;
import com.jaldalio.nbox.base.Constant;
import com.jaldalio.nbox.bean.DeviceFileBean;

import java.util.ArrayList;
import java.util.List;

public class FileFragment extends Fragment {
    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;
    ImageView ivUploadFile;
    RecyclerView rvFile;
    ImageView ivTransmission;
    ImageView ivMenu;
    TextView tvSearch;
    FrameLayout flEmpty;
    ImageView ivOrderFile;
    private MainActivity mActivity;
    private ListAdapter listAdapter;
    /**
     * Backing list handed to the adapter; it is created in initList before initView builds the
     * adapter on it.
     */
    private List<DeviceFileBean.DataBean.HomeListBean> homeList;
    private View noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity = (MainActivity) getActivity();
        // initList must run before initView, which passes homeList to the adapter, and freshData
        // needs the listAdapter and noDataView that initView creates.
        initList();
        Log.e("", "---------5686651584351454------1---");
        initView();
        freshData();
    }

    private void initList() {
        homeList = new ArrayList<>();
    }

    /**
     * If the data is empty or no device matches, nothing changes and the rows from an earlier run
     * stay on screen.
     */
    public void freshData() {
        Log.e("", "---------5686651584351454------50---");
        Log.e("38418716444", "-7-");
        if (mActivity.deviceFileBean != null && mActivity.deviceFileBean.getData() != null && mActivity.deviceFileBean.getData().size() > 0) {
            for (int i = 0; i < mActivity.deviceFileBean.getData().size(); i++) {
                if (mActivity.deviceFileBean.getData().get(i).getDeviceId().equals(Constant.SELECT_DEVICE_ID)) {
                    Log.e("38418716444", "-8-");
                    // Raw list type, so it is handed to replaceData without an element type check.
                    final List orList = mActivity.deviceFileBean.getData().get(i).getHomeList();
                    if (orList != null && orList.size() > 0) {
                        Log.e("38418716444", "-10-" + listAdapter);
                        // The replacement is deferred by 100 ms on a Handler tied to the current
                        // thread's Looper.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listAdapter.replaceData(orList);
                            }
                        }, 100);

                    } else {
                        // With no homes, the adapter's data list is cleared in place, and setting
                        // the empty view and notifying shows noDataView instead of rows.
                        listAdapter.getData().clear();
                        listAdapter.setEmptyView(noDataView);
                        listAdapter.notifyDataSetChanged();
                    }
                    // Only the first device with a matching ID is considered.
                    break;
                }
            }
        }
    }

    private void initView() {
        // The RecyclerView's parent is passed only for layout parameters; false keeps the empty
        // view detached until the adapter shows it.
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvFile.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);

        rvFile.setLayoutManager(linearLayoutManager);

        rvFile.setNestedScrollingEnabled(false);// 强制关闭
        Log.e("128648643872134","-1-");
        listAdapter = new ListAdapter(R.layout.item_rv_file_frag, homeList);
        rvFile.setAdapter(listAdapter);

        // Fires for child views registered with addOnClickListener in convert, that is, the
        // ll_file_item row.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DeviceFileBean.DataBean.HomeListBean bean = (DeviceFileBean.DataBean.HomeListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), FolderListActivity.class);
                if (mActivity.deviceFileBean != null && mActivity.deviceFileBean.getData() != null && mActivity.deviceFileBean.getData().size() > 0) {
                    for (int i = 0; i < mActivity.deviceFileBean.getData().size(); i++) {
                        if (mActivity.deviceFileBean.getData().get(i).getDeviceId().equals(mActivity.deviceId)) {
                            // user_home_id is the first home of the device matching
                            // mActivity.deviceId; a device without homes gives none.
                            if (mActivity.deviceFileBean.getData().get(i).getHomeList() != null && mActivity.deviceFileBean.getData().get(i).getHomeList().size() > 0) {
                                intent.putExtra("user_home_id", mActivity.deviceFileBean.getData().get(i).getHomeList().get(0).getHomeId());
                            }
                            break;
                        }
                    }
                }
                // Marks whether the tapped home belongs to this phone, by comparing its device ID
                // with the local one.
                if (bean.getDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {
                    intent.putExtra("is_local_device", true);
                } else {
                    intent.putExtra("is_local_device", false);
                }
                intent.putExtra("local_device_id", SyncthingApp.getUserInfo().getDeviceID());
                intent.putExtra("select_device_id", bean.getDeviceId());
                intent.putExtra("home_id", bean.getHomeId());
                intent.putExtra("home_path", bean.getHomePath());
                // The file path starts out equal to the home path, because the folder opens at its
                // root, as is_root_folder says.
                intent.putExtra("file_path", bean.getHomePath());
                intent.putExtra("folder_name", bean.getHomeName());
                intent.putExtra("is_root_folder", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("","-------------1861313213213-------9--1--");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the ButterKnife bindings once the view is gone; the view fields must not be used
        // after this.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        // Only four IDs have an action; any other ID falls to default and does nothing, even
        // though default is listed first.
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_menu:
                mActivity.openDrawer();
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_transmission:
                startActivity(new Intent(getActivity(), TranslateListActivity.class));
                break;
            case R.id.iv_upload_file:
                startActivity(new Intent(getActivity(), TestActivity.class));
                break;
        }
    }


    class ListAdapter extends BaseQuickAdapter<DeviceFileBean.DataBean.HomeListBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<DeviceFileBean.DataBean.HomeListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceFileBean.DataBean.HomeListBean item) {
            // Each row shows the home's name and registers ll_file_item as a clickable child, so
            // taps on it reach the child-click listener set in initView.
            helper.setText(R.id.tv_file_name, item.getHomeName());
            helper.addOnClickListener(R.id.ll_file_item);
        }
    }
}
