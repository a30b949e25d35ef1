/*
 * Shows the finished transfer tasks in a list and lets the user open or delete them. The host
 * TranslateListActivity owns the full task list. freshData copies the entries with state 4 into
 * transWorkList, sorts them and refreshes the adapter. That adapter is built over the same list
 * object in onViewCreated, so freshData must not run before the view exists. Each row's delete
 * button, like the delete-all view, posts the chosen task ids to a local REST service and drops
 * them from the list on success. The adapter keeps at most one sliding menu open and records its
 * task id in swipeItemId, so refreshes can leave that row untouched.
 */
package com.jaldalio.nbox.fragments.translate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.TranslateListActivity;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.bean.TranslateListBean;
import com.jaldalio.nbox.bean.TranslateWorkActionBean;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.FolderUtil;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.ListUtils;
import com.jaldalio.nbox.util.OpenFileUtil;
import com.jaldalio.nbox.views.SlidingButtonView;
import com.jaldalio.nbox.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 1、typeName 说明 传输完成
* 2、参数说明 无
* 3、特殊情况 无
* */
public class CompleteFragment extends Fragment {
    /**
     * ButterKnife returns this in onCreateView and it is released in onDestroyView; the three view
     * fields below are filled by that binding.
     */
    Unbinder unbinder;
    TextView tvTitleName;
    TextView tvAllDelete;
    RecyclerView rvLoading;
    private List<TranslateListBean.DataBean> transWorkList;
    private TranslateListActivity translateListActivity;
    private TranslateListAdapter translateListAdapter;      //列表适配器
    private View noDataView;
    /**
     * Task id of the row whose sliding menu is open, or empty when none is. Being static, it is
     * shared by every instance of this fragment and outlives each view.
     */
    private static String swipeItemId = "";
    private boolean isAllPause = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        translateListActivity = (TranslateListActivity) getActivity();
        // Order matters: initList creates the list that initView constructs the adapter with.
        initList();
        initView();
    }

    //刷新数据
    public void freshData() {
        Log.e("684313513132213-1-", "");
        // Row count before the rebuild; comparing against it later decides whether a partial
        // refresh is enough.
        int oldSize = transWorkList.size();
        // Cleared and refilled in place, so the list object the adapter was created with stays the
        // one being updated.
        transWorkList.clear();
        Log.e("684313513132213-2-", "" + translateListActivity.translateListBean.size());
        for (TranslateListBean.DataBean dataBean : translateListActivity.translateListBean) {
            if (dataBean.getState() == 4) {  // State 4：已完成
                Log.e("6841313132123-", "" + dataBean.getTaskID());
                transWorkList.add(dataBean);
                String sortStr[] = new String[]{"CompleteTimeString", "DestAbsPath", "Size"};
                ListUtils.sort(transWorkList, sortStr,new boolean[]{false,true,false});   //按照完成时间、名字、大小排序
            }
        }
        Log.e("684313513132213-3-", "" + transWorkList.size());
        // An empty result still notifies the adapter, so stale rows go away before the empty view
        // is set.
        if (transWorkList.size() == 0) {
            Log.e("684313513132213-4-", "");
            translateListAdapter.notifyDataSetChanged();
            translateListAdapter.setEmptyView(noDataView);    //数据为空时，显示空数据视图
        } else {
            Log.e("684313513132213-5-", "");
            // A changed row count means positions may have shifted, so the swiped row's old index
            // cannot be relied on for a partial update.
            if (TextUtils.isEmpty(swipeItemId) || transWorkList.size() != oldSize) {   //当前没有滑动item，或行数变了
                translateListAdapter.notifyDataSetChanged();
            } else {
                // If swipeItemId is not in the list, position stays -1 and every row is refreshed.
                int position = -1;
                // There is no break, so if the id occurs more than once the last match wins.
                for (int i = 0; i < transWorkList.size(); i++) {
                    if (transWorkList.get(i).getTaskID().equals(swipeItemId)) {
                        position = i;
                    }
                }
                // Refreshes every row except the swiped one, so its open menu is not rebound.
                // Example: with 5 rows and the swiped row at 2, the calls are (0, 2) for rows 0–1
                // and (3, 5-2-1=2) for rows 3–4.
                translateListAdapter.notifyItemRangeChanged(0, position);
                translateListAdapter.notifyItemRangeChanged(position + 1, transWorkList.size() - position -1);
            }
        }
    }

    /**
     * Disables change animations so the frequent change notifications from freshData do not
     * cross-fade rows, then builds the empty view, layout manager and adapter.
     */
    private void initView() {
        ((SimpleItemAnimator) rvLoading.getItemAnimator()).setSupportsChangeAnimations(false);
        //创建暂无数据视图
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvLoading.getParent(), false);
        // An empty listener still makes the empty view clickable, so taps on it stop there.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rvLoading.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        translateListAdapter = new TranslateListAdapter(R.layout.item_rv_translate_complete, transWorkList);
        rvLoading.setAdapter(translateListAdapter);
        // Only rl_item is registered as a child click (see convert). A tap opens the destination
        // file with OpenFileUtil, but only when the transfer's destination is this device, the
        // same rule that decides whether iv_see_file is shown.
        translateListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TranslateListBean.DataBean dataBean = (TranslateListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_item:
                        //只有目的地是本机的才能看到
                        if (SyncthingApp.getUserInfo().getDeviceID().equals(dataBean.getDestDeviceId())) {
                            File file = new File(dataBean.getDestAbsPath());
                            OpenFileUtil.getInstance().openFile(getActivity(), file);
                        }
                        break;
                }
            }
        });
    }

    //删除传输任务
    private void deleteTranslateTask(ArrayList<String> taskID, SlidingButtonView slidingBtn) {
        // Sends all the ids in one JSON request body; an empty list from delete-all is still sent.
        TranslateWorkActionBean translateWorkActionBean = new TranslateWorkActionBean();
        translateWorkActionBean.setTaskId(taskID);
        Log.e("64163547103821-", "2-" + GsonUtil.toJson(translateWorkActionBean));
        // Posted to the local REST service with caching disabled, and the request is tagged with
        // this fragment.
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/deletetask")
                .tag(this)
                .cacheKey("cachePostDeleteTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(translateWorkActionBean ))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("64163547103821-", "3-" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null) {
                            // Only a result of 0 counts as success. Any other result, a null parse
                            // or a network error leaves the list and the open menu as they are.
                            if (msgBean.getResult() == 0) {
                                // The deleted row's menu is gone, so the recorded swipe id is
                                // cleared before the list changes.
                                swipeItemId = "";
                                if (slidingBtn != null) {
                                    slidingBtn.closeMenu();
                                }
                                // Found by task id, since a refresh may have moved rows since the
                                // click.
                                for (int i = transWorkList.size() - 1; i >= 0; i--) {
                                    // Walking backwards means each removal shifts only indices
                                    // already checked. Example: removing index 3 of 5 leaves
                                    // indices 0–2 in place for the checks still to come.
                                    if (taskID.contains(transWorkList.get(i).getTaskID())) {
                                        transWorkList.remove(i);
                                    }
                                }
                                translateListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Failures are only logged, and the list shown does not change.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("64163547103821-", "4-" + response.body());
                    }
                });
    }


    private void initList() {
        transWorkList = new ArrayList<>();
    }

    /**
     * The ViewBinding routes taps on both tv_title_name and tv_all_delete here, but only
     * tv_all_delete has a case, so a title tap does nothing. Delete-all collects the id of every
     * row shown and passes no sliding view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_delete:
                ArrayList<String> taskID = new ArrayList<>();
                for (TranslateListBean.DataBean dataBean : transWorkList) {
                    taskID.add(dataBean.getTaskID());
                }
                deleteTranslateTask(taskID, null);
                break;
        }
    }

    /**
     * Binds each row and listens to its SlidingButtonView. When a row is touched, any other open
     * menu is closed, so at most one stays open.
     */
    class TranslateListAdapter extends BaseQuickAdapter<TranslateListBean.DataBean, BaseViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

        /**
         * The sliding view whose menu is currently open, or null when none is.
         */
        private SlidingButtonView mMenu = null;

        public TranslateListAdapter(int layoutResId, List<TranslateListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TranslateListBean.DataBean dataBean) {
            SlidingButtonView slidingBtn = helper.getView(R.id.slidingbt);
            RelativeLayout rlItem = helper.getView(R.id.rl_item);
            DisplayMetrics dm = new DisplayMetrics();
            // Real metrics give the full physical display width. The row is set to that width so
            // its content alone fills the screen inside the sliding view.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            rlItem.getLayoutParams().width = dm.widthPixels;
            // split drops trailing empty strings, so "a/b/c.txt" gives "c.txt" and "a/b/" gives
            // "b".
            String[] srcAbsPaths = dataBean.getSrcAbsPath().split("/");      //求最后一段
            String srcAbsPath = srcAbsPaths[srcAbsPaths.length - 1];
            ImageView ivFileType = helper.getView(R.id.iv_file_type);
            ivFileType.setImageResource(FileUtils.getFileTypeImgResource(srcAbsPath));
            TextView tvFileName = helper.getView(R.id.tv_name);
            tvFileName.setText(srcAbsPath);
            TextView txSize = helper.getView(R.id.tv_size);
            txSize.setText(FolderUtil.getFileSizeUnit(dataBean.getSize()));
            helper.setText(R.id.tv_time, dataBean.getCompleteTimeString());
            ImageView ivSeeFile = helper.getView(R.id.iv_see_file);
            //只有目的地是本机的才能看到
            if (SyncthingApp.getUserInfo().getDeviceID().equals(dataBean.getDestDeviceId())) {
                ivSeeFile.setVisibility(View.VISIBLE);
            } else {
                ivSeeFile.setVisibility(View.GONE);
            }
            // Registers rl_item for the child-click listener set up in initView.
            helper.addOnClickListener(R.id.rl_item);
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("64163547103821-", "1");
                    // Reads the row at the holder's position at tap time and deletes that single
                    // task. It passes this row's sliding view so the view can be closed on
                    // success.
                    TranslateListBean.DataBean dataBean = transWorkList.get(helper.getPosition());
                    ArrayList<String> taskID = new ArrayList<>();
                    taskID.add(dataBean.getTaskID());
                    deleteTranslateTask(taskID, slidingBtn);
                }
            });

            // The task id given here comes back in onMenuIsOpen and onMenuIsClose.
            slidingBtn.setSlidingButtonListener(this, dataBean.getTaskID());
        }

        @Override
        public void onMenuIsOpen(View view,String taskId) {
            mMenu = (SlidingButtonView) view;
            swipeItemId = taskId;
        }

        @Override
        public void onMenuIsClose(View view,String taskId) {
            // Each field is cleared only when it matches the closing view or id. This way a late
            // close from another row cannot erase the record of a menu opened after it.
            if (mMenu == view) {
                mMenu = null;
            }
            if (TextUtils.equals(swipeItemId, taskId)) {
                Log.e("6543143135136513-","1"+ swipeItemId);
                Log.e("6543143135136513-","2"+ taskId);
                swipeItemId = "";
            }
        }


        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            Log.e("3843544646584", "-1-");
            if(menuIsOpen()){
                Log.e("3843544646584", "-2-");
                if(mMenu != slidingButtonView){
                    Log.e("3843544646584", "-3-");
                    closeMenu();
                }
            }
        }

        @Override
        public void onClick(SlidingButtonView slidingButtonView) {
            Log.e("3843544646584","-1-");
            if(menuIsOpen()){
                Log.e("3843544646584","-2-");
                if(mMenu != slidingButtonView){
                    Log.e("3843544646584","-3-");
                    closeMenu();
                }
            }
        }

        /**
         * 关闭菜单
         */
        public void closeMenu() {
            // mMenu must be non-null here, and both callers check menuIsOpen first.
            mMenu.closeMenu();
            mMenu = null;
        }

        public Boolean menuIsOpen() {
            if(mMenu != null){
                return true;
            }else{
                Log.i("asd","mMenu为null");
                return false;
            }
        }

    }
}
