/*
 * Shows this device's outgoing transfer tasks that are running or paused, as a list with a
 * progress ring, transfer rate and a slide-out delete button on each row. The host
 * TranslateListActivity holds the full task list; freshData filters it into transWorkList, and the
 * adapter renders that same list. Tapping a progress ring calls the pause or resume endpoint on a
 * local REST service, and on success the activity is asked to reload through getTranslateListData.
 * Delete removes matching rows locally once the server accepts it. swipeItemId records the task
 * whose slide menu is open, so refreshes can skip redrawing that row.
 */
package com.jaldalio.nbox.fragments.translate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.jaldalio.nbox.views.SimpleRoundProgress;
import com.jaldalio.nbox.views.SlidingButtonView;
import com.jaldalio.nbox.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class UploadingFragment extends Fragment {

    /**
     * Bound by the view binding; its label is switched between the pause-all and resume-all texts
     * in onViewClicked.
     */
    TextView tvAllPause;

    RecyclerView rvLoading;
    Unbinder unbinder;
    TextView tvTitleName;

    /**
     * The same list instance is handed to TranslateListAdapter, so it is cleared and refilled in
     * place and never replaced.
     */
    private List<TranslateListBean.DataBean> transWorkList;

    /**
     * Decides which batch action the all-pause button sends next; it is flipped locally before the
     * request, not read back from task states.
     */
    private boolean isAllPause = false;

    /**
     * Placeholder shown by the adapter when no task passes the filter.
     */
    private View noDataView;

    private TranslateListActivity translateListActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View loadingView = inflater.inflate(R.layout.fragment_uploading, container, false);
        // Fills tvTitleName, tvAllPause and rvLoading; the Unbinder is kept so onDestroyView can
        // release them.
        unbinder = ButterKnife.bind(this, loadingView);
        return loadingView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a TranslateListActivity; its translateListBean and
        // getTranslateListData are used later.
        translateListActivity = (TranslateListActivity) getActivity();
        // initList must come first, because initView passes transWorkList to the adapter.
        initList();
        initView();
    }

    //刷新数据
    public void freshData() {
        Log.e("684313513132213-1-", "");

        // The old size is read before clearing so the partial-refresh branch below can tell
        // whether the row count changed.
        int oldSize = transWorkList.size();
        transWorkList.clear();

        Log.e("684313513132213-2-", "" + translateListActivity.translateListBean.size());

        // Only tasks whose source device ID equals this user's device ID are kept.
        for (TranslateListBean.DataBean bean : translateListActivity.translateListBean) {

            if (bean.getSrcDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {

                //筛选状态为1（传输中）和2（已暂停）的任务
                int state = bean.getState();
                if (state == 1 || state == 2) {

                    Log.e("6841313132123-", "" + bean.getTaskID());

                    transWorkList.add(bean);

                    //按任务ID、源设备、目标设备排序
                    String[] sort = {"TaskID", "SrcDeviceId", "DestDeviceId"};
                    boolean[] isReverSort = {true, true, true};
                    // The sort runs after each added task, so the list is re-sorted once per
                    // match; the final order is the one from the last call.
                    ListUtils.sort(transWorkList, sort, isReverSort);
                }

            }
        }


        Log.e("684313513132213-3-", "" + transWorkList.size());

        // With no rows, the adapter is notified and the placeholder view is set.
        if (transWorkList.size() == 0) {

            Log.e("684313513132213-4-", "");


            translateListAdapter.notifyDataSetChanged();
            translateListAdapter.setEmptyView(noDataView);
        } else {
            Log.e("684313513132213-5-", "");

            //有菜单被打开时，只刷新除该项以外的其他项（行数变了则全部刷新）
            if (TextUtils.isEmpty(swipeItemId) || transWorkList.size() != oldSize) {
                translateListAdapter.notifyDataSetChanged();
            } else {
                //被打开的那一项；没有这一项时为-1，全部刷新
                int position = -1;
                // The loop keeps the last match. Example: with 4 rows and the open task at index
                // 2, the calls below become (0, 2) and (3, 1), refreshing rows 0, 1 and 3 and
                // leaving the open row's slide menu as it is.
                for (int i = 0; i < transWorkList.size(); i++) {
                    if (transWorkList.get(i).getTaskID().equals(swipeItemId)) {
                        position = i;
                    }
                }

                translateListAdapter.notifyItemRangeChanged(0, position);
                translateListAdapter.notifyItemRangeChanged(position + 1, transWorkList.size() - position - 1);
            }
        }
    }


    private void initView() {

        // 屏蔽adapter局部刷新时出现的闪动
        ((SimpleItemAnimator) rvLoading.getItemAnimator()).setSupportsChangeAnimations(false);
        //创建空view
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvLoading.getParent(), false);
        // The listener does nothing; it only makes the placeholder clickable.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Vertical layout manager for the task rows.
        rvLoading.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //创建适配器
        translateListAdapter = new TranslateListAdapter(R.layout.item_rv_translate_loading, transWorkList);
        rvLoading.setAdapter(translateListAdapter);



        // Receives clicks on the views registered with addOnClickListener in convert; of those,
        // only rl_progress is handled, so tv_add_speed clicks fall through the switch.
        translateListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The row's bean is taken from the adapter by the clicked position.
                TranslateListBean.DataBean dataBean = (TranslateListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {

                    case R.id.rl_progress:    //点击进度条

                        ArrayList<String> taskIds = new ArrayList<>();
                        taskIds.add(dataBean.getTaskID());

                        int state = dataBean.getState();
                        // State 1 sends pause and state 2 sends resume; any other state is
                        // ignored. The row is not redrawn here; it only changes after the activity
                        // reloads its list.
                        switch (state) {

                            case 1:     //传输中,点击暂停

                                pauseTranslateTask(taskIds);

                                break;
                            case 2:     //已暂停，点击开启

                                recoveryTranslateTask(taskIds);

                                break;
                            default:
                                break;
                        }
                        break;
                }

            }
        });
    }

    //删除传输任务     请求方法：POST
    private void deleteTranslateTask(ArrayList<String> taskIds) {

        // The body is a TranslateWorkActionBean holding the task IDs, sent as JSON.
        TranslateWorkActionBean bean = new TranslateWorkActionBean();
        bean.setTaskId(taskIds);

        Log.e("64163547103821-", "2-" + GsonUtil.toJson(bean));

        // The request goes to a service on the loopback address, port 8584, and is tagged with
        // this fragment; NO_CACHE means the cache key is not used.
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/deletetask")
                .tag(this)
                .cacheKey("cachePostDeleteTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(bean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);


                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("64163547103821-", "3-" + response.body());

                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        // Only a response that parses and has result 0 changes anything; any other
                        // reply is ignored.
                        if (msgBean != null) {
                            if (msgBean.getResult() == 0) {

                                // The open-menu record is cleared because the deleted row's menu
                                // was closed before the request.
                                swipeItemId = "";

                                // Found by task id, since a refresh may have moved or dropped the
                                // row after the tap.
                                for (int i = transWorkList.size() - 1; i >= 0; i--) {
                                    if (taskIds.contains(transWorkList.get(i).getTaskID())) {
                                        // Walking from the end backwards keeps the indices of rows
                                        // not yet visited valid while items are removed.
                                        transWorkList.remove(i);
                                    }
                                }

                                // A full refresh, because rows were removed.
                                translateListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Failures are only logged and the row stays.
                        Log.e("64163547103821-", "4-" + response.body());


                    }
                });


    }

    //恢复传输任务     请求方法：POST
    private void recoveryTranslateTask(ArrayList<String> taskIds) {

        TranslateWorkActionBean bean = new TranslateWorkActionBean();
        bean.setTaskId(taskIds);

        // Same request shape as delete, sent to the resume endpoint.
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/resumetask")
                .tag(this)
                .cacheKey("cachePostRecoveryTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(bean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);


                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("9841613134820-1", response.body());

                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null) {
                            // On success the activity reloads its data; this fragment's list is
                            // not touched here.
                            if (msgBean.getResult() == 0) {

                                //通知TranslateListActivity更新数据
                                translateListActivity.getTranslateListData();

                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Failures are only logged.
                        Log.e("", "-------------9841613134820-------3----" + response.body());

                    }
                });


    }

    //暂停传输任务     请求方法：POST
    private void pauseTranslateTask(ArrayList<String> taskIds) {
        // Same body as resume and delete: a JSON list of task IDs.
        TranslateWorkActionBean bean = new TranslateWorkActionBean();
        bean.setTaskId(taskIds);

        Log.e("38468416410385-1-", "" + GsonUtil.toJson(bean));

        // Sent to the pause endpoint of the same local service.
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/pausetask")
                .tag(this)
                .cacheKey("cachePostPauseTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(bean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("38468416410385-2-", response.body());

                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null) {
                            // As with resume, a result of 0 triggers a reload in the activity.
                            if (msgBean.getResult() == 0) {
                                //通知TranslateListActivity更新数据
                                translateListActivity.getTranslateListData();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Failures are only logged.
                        Log.e("38468416410385-3-", "" + response.body());
                    }
                });
    }


    /**
     * Created in initView, so freshData needs onViewCreated to have run first.
     */
    private TranslateListAdapter translateListAdapter;
    //记录当前打开了菜单的item的任务id
    private static String swipeItemId = "";
    /**
     * Renders one task per row and also listens to each row's SlidingButtonView, keeping at most
     * one slide menu open: touching or clicking another row closes the one held in mMenu.
     */
    class TranslateListAdapter extends BaseQuickAdapter<TranslateListBean.DataBean, BaseViewHolder> implements SlidingButtonView.IonSlidingButtonListener {
        /**
         * The slide view whose menu is currently open, or null when none is.
         */
        private SlidingButtonView mMenu = null;

        public TranslateListAdapter(int layoutResId, @Nullable List<TranslateListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TranslateListBean.DataBean item) {
            // The sliding container that holds the row content and the delete button.
            final SlidingButtonView slidingBtn = helper.getView(R.id.slidingbt);
            //item的内容布局
            RelativeLayout rl_item = helper.getView(R.id.rl_item);

            //获取到屏幕的宽
            DisplayMetrics dm = new DisplayMetrics();
            // Real metrics include the system bars; the content layout is given the full screen
            // width.
            UploadingFragment.this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            //设置Item的长度为屏幕的宽
            ViewGroup.LayoutParams lp = rl_item.getLayoutParams();
            lp.width = dm.widthPixels;

            String srcAbsPath = item.getSrcAbsPath();
            // The name is the last path segment, e.g. "/a/b/report.pdf" gives "report.pdf"; split
            // drops trailing empty strings, so "/a/b/" gives "b".
            String[] pathSplit = srcAbsPath.split("/");
            String name = pathSplit[pathSplit.length - 1];

            //类型
            ImageView ivFileType = helper.getView(R.id.iv_file_type);
            // The type icon is chosen from the file name.
            ivFileType.setImageResource(FileUtils.getFileTypeImgResource(name));
            //名称
            helper.setText(R.id.tv_name, name);
            //已传输大小单位换算
            String transCompleted = FolderUtil.getFileSizeUnit(item.getTransCompleted());
            // The size text shows the amount transferred so far, not the total size.
            helper.setText(R.id.tv_size, transCompleted);
            //传输进度
            SimpleRoundProgress srp_stroke = helper.getView(R.id.srp_stroke);
            // A zero size would make the division below fail, so either zero shows 0%.
            if (item.getTransCompleted() == 0 || item.getSize() == 0) {
                srp_stroke.setProgress(0);
            } else {
                BigDecimal bigTransCompleted = new BigDecimal(String.valueOf(item.getTransCompleted()));
                BigDecimal bigHundred = new BigDecimal(String.valueOf(100));
                BigDecimal size = new BigDecimal(String.valueOf(item.getSize()));
                // Percent is completed × 100 / size, rounded half-up; e.g. 250 of 1000 bytes gives
                // 25.
                int progress = bigTransCompleted.multiply(bigHundred).divide(size, RoundingMode.HALF_UP).intValue();
                srp_stroke.setProgress(progress);
            }


            //传输速率
            TextView tvTranslateRate = helper.getView(R.id.tv_translate_rate);
            ImageView ivLoadState = helper.getView(R.id.iv_load_state);
            String downloadRate = FolderUtil.getDownloadRate(item.getTransRrate());
            tvTranslateRate.setText(downloadRate);

            // A running task shows the own_continue icon and its live rate; any other state shows
            // own_stop with a fixed "0kb/s" rate.
            if (item.getState() == 1) {
                ivLoadState.setImageResource(R.mipmap.own_continue);
            } else {
                ivLoadState.setImageResource(R.mipmap.own_stop);
                tvTranslateRate.setText("0kb/s");
            }


            // Routes taps to the child-click listener set in initView.
            helper.addOnClickListener(R.id.rl_progress);
            helper.addOnClickListener(R.id.tv_add_speed);
            // Delete uses its own listener instead of the child-click route.
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("64163547103821-", "1");

                    // The row is looked up by the holder's position at click time, not by the item
                    // captured when the row was bound.
                    TranslateListBean.DataBean dataBean = transWorkList.get(helper.getPosition());
                    ArrayList<String> taskIds = new ArrayList<>();
                    taskIds.add(dataBean.getTaskID());

                    // The menu is closed before the request is sent.
                    slidingBtn.closeMenu();

                    deleteTranslateTask(taskIds);
                }
            });
            // Registers this adapter with the row's task ID, so open and close callbacks report
            // which task they belong to.
            slidingBtn.setSlidingButtonListener(this, item.getTaskID());
        }

        //当菜单打开或者关闭的时候记录当前项的id
        @Override
        public void onMenuIsOpen(View view, String taskId) {
            //每次打开都做一次记录
            mMenu = (SlidingButtonView) view;
            // Each open overwrites the previous record, so only the latest opened task is kept.
            UploadingFragment.swipeItemId = taskId;
        }

        @Override
        public void onMenuIsClose(View view, String taskId) {
            // A closed menu is no longer the open one.
            if (mMenu == view) {
                mMenu = null;
            }
            //仅当记录的id与当前关闭的id相同时才清空记录
            if (TextUtils.equals(UploadingFragment.swipeItemId, taskId)) {
                // Logs the recorded ID and the closed ID.
                Log.e("6543143135136513-", "1" + UploadingFragment.swipeItemId);
                Log.e("6543143135136513-", "2" + taskId);

                UploadingFragment.swipeItemId = "";
            }
        }

        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            // Touching a row while another row's menu is open closes that menu; touching the open
            // row itself leaves it open.
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }

        @Override
        public void onClick(SlidingButtonView view) {
            Log.e("3843544646584", "-1-");

            // Same rule as onDownOrMove, applied to clicks.
            if (menuIsOpen()) {
                Log.e("3843544646584", "-2-");
                if (mMenu != view) {
                    Log.e("3843544646584", "-3-");

                    closeMenu();
                }
            }
        }

        /**
         * 关闭Menu
         */
        public void closeMenu() {
            // Requires mMenu to be non-null; both callers check menuIsOpen first.
            mMenu.closeMenu();
            mMenu = null;
        }

        /**
         * 判断是否有菜单打开
         */
        public Boolean menuIsOpen() {
            // Returns a boxed Boolean that is true only while a menu is recorded.
            if (mMenu != null) {
                return true;
            }
            Log.i("asd", "mMenu为null");
            return false;
        }
    }


    private void initList() {
        // Called once per onViewCreated; it creates the list that the adapter and freshData share.
        transWorkList = new ArrayList<>();
    }


    /**
     * Bound to clicks on both tv_title_name and tv_all_pause, but only tv_all_pause is handled.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_pause:
                ArrayList<String> taskIds = new ArrayList<>();
                // Collects the IDs of all rows shown now; with no rows, an empty list is still
                // sent.
                for (TranslateListBean.DataBean bean : transWorkList) {
                    taskIds.add(bean.getTaskID());
                }

                // The flag and label change before the server answers, so a failed request leaves
                // them switched anyway.
                if (isAllPause) {
                    isAllPause = false;
                    tvAllPause.setText("暂停全部");

                    recoveryTranslateTask(taskIds);

                } else {
                    isAllPause = true;
                    tvAllPause.setText("恢复全部");

                    pauseTranslateTask(taskIds);
                }

                break;
        }
    }
}
