/*
 * Shows transfer tasks running between other devices, meaning this device's ID is neither the
 * source nor the destination, and lets the user pause, resume or delete them. freshData filters
 * the activity's translateListBean into transWorkList, keeping only tasks in state 1 or 2. It then
 * refreshes the RecyclerView adapter, which wraps that same list instance. Pause and resume POST
 * task IDs to a local REST service and, on success, ask the activity to reload its data. Delete
 * removes the rows locally instead. The static swipeItemId records which row has its sliding menu
 * open, so refreshes leave that row alone.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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

public class DiffDeviceTraningFragment extends Fragment {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_all_pause)
    TextView tvAllPause;
    @BindView(R.id.rv_loading)
    RecyclerView rvLoading;
    /**
     * Assigned in onViewCreated; it supplies the task list read by freshData and the reload that
     * runs after a pause or resume succeeds.
     */
    private TranslateListActivity translateListActivity;
    Unbinder unbinder;
    /**
     * Tracks only the last press of the all-tasks button; single-row pause or resume taps do not
     * update it.
     */
    private boolean isAllPause = false;

    //转发数据
    private List<TranslateListBean.DataBean> transWorkList;
    /**
     * Built over transWorkList itself, so any change to that list must be followed by a notify
     * call on this adapter.
     */
    private TranslateListAdapter translateListAdapter;
    private View noDataView;
    /**
     * Static, so it is shared by every instance of this fragment. An empty string means no menu is
     * open. It is set in onMenuIsOpen and cleared by onMenuIsClose or a successful delete.
     */
    private static String swipeItemId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_diff_device_trancing, container, false);
        // Kept so onDestroyView can release the bound views and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        translateListActivity = (TranslateListActivity) getActivity();
        // initList must run first because initView hands transWorkList to the adapter constructor.
        initList();
        initView();
    }

    /**
     * Precondition: onViewCreated has run, so the list, adapter and activity exist. The list is
     * cleared and refilled in place rather than replaced, so the adapter keeps seeing it.
     */
    public void freshData() {
        Log.e("684313513132213-1-", "");
        // Captured before clearing, so the new row count can be compared with the old one below.
        int oldSize = transWorkList.size();
        transWorkList.clear();
        Log.e("684313513132213-2-", "" + translateListActivity.translateListBean.size());
        for (TranslateListBean.DataBean transWorkListBean : translateListActivity.translateListBean) {
            // Tasks where this device is either end are skipped; only transfers between two other
            // devices are listed here.
            if (transWorkListBean.getDestDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID()) || transWorkListBean.getSrcDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {

            } else {
                // The click handler pauses state 1 and resumes state 2. convert shows a live rate
                // only for state 1.
                if (transWorkListBean.getState() == 1 || transWorkListBean.getState() == 2) {
                    Log.e("6841313132123-", "" + transWorkListBean.getTaskID());
                    transWorkList.add(transWorkListBean);
                    String[] sortArr = {"TaskID", "SrcDeviceId", "DestDeviceId"};
                    boolean[] flags = {true, true, true};
                    // Sorts by TaskID, then SrcDeviceId, then DestDeviceId, with a true flag for
                    // each key. It runs after every add, so the list is sorted again each time a
                    // task is added.
                    ListUtils.sort(transWorkList, sortArr, flags);
                }
            }
        }
        Log.e("684313513132213-3-", "" + transWorkList.size());
        if (transWorkList.size() == 0) {
            Log.e("684313513132213-4-", "");
            translateListAdapter.notifyDataSetChanged();
            translateListAdapter.setEmptyView(noDataView);
        } else {
            Log.e("684313513132213-5-", "");
            // Rows added or removed rebind every row as well.
            if (TextUtils.isEmpty(swipeItemId) || transWorkList.size() != oldSize) {
                translateListAdapter.notifyDataSetChanged();
            } else {
                // Refresh every row except the one whose sliding menu is open
                int swipePosition = -1;
                // Without a break, the last matching row wins. If no row matches, swipePosition
                // stays -1 and every row is refreshed.
                for (int i = 0; i < transWorkList.size(); i++) {
                    if (transWorkList.get(i).getTaskID().equals(swipeItemId)) {
                        swipePosition = i;
                    }
                }
                // Example with 5 rows and the open menu at index 2: this call refreshes rows 0–1,
                // and the next call starts at 3 with count 5-2-1=2, refreshing rows 3–4. Row 2 is
                // not rebound, so its menu stays open.
                translateListAdapter.notifyItemRangeChanged(0, swipePosition);
                translateListAdapter.notifyItemRangeChanged(swipePosition + 1, transWorkList.size() - swipePosition - 1);
            }
        }
    }

    private void initView() {
        ((SimpleItemAnimator) rvLoading.getItemAnimator()).setSupportsChangeAnimations(false);
        // Inflated against the RecyclerView's parent to get layout params, but not attached; the
        // adapter shows it through setEmptyView.
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvLoading.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        rvLoading.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        translateListAdapter = new TranslateListAdapter(R.layout.item_rv_translate_loading, transWorkList);
        rvLoading.setAdapter(translateListAdapter);
        translateListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter at click time, so it matches the row's current
                // position.
                TranslateListBean.DataBean dataBean = (TranslateListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_progress:
                        ArrayList<String> taskID = new ArrayList<>();
                        taskID.add(dataBean.getTaskID());
                        // States other than 1 and 2 do nothing when tapped.
                        switch (dataBean.getState()) {
                            case 1:
                                pauseTranslateTask(taskID);
                                break;
                            case 2:
                                recoveryTranslateTask(taskID);
                                break;
                        }
                        break;
                }

            }
        });
    }

    /**
     * Also listens to each row's SlidingButtonView and keeps at most one menu open: touching or
     * clicking a different row closes the open one.
     */
    class TranslateListAdapter extends BaseQuickAdapter<TranslateListBean.DataBean, BaseViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

        /**
         * The row whose menu is open, or null when none is open.
         */
        private SlidingButtonView mMenu = null;

        public TranslateListAdapter(int layoutResId, @Nullable List<TranslateListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TranslateListBean.DataBean item) {
            SlidingButtonView slidingbt = helper.getView(R.id.slidingbt);
            RelativeLayout rlItem = helper.getView(R.id.rl_item);

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int screenWidth = dm.widthPixels;
            // Forces the row content to the full real display width on every bind. getRealMetrics
            // measures the whole display, including system decoration areas.
            rlItem.getLayoutParams().width = screenWidth;
            // Takes the last path segment: "a/b/c.txt" gives "c.txt". Because split drops trailing
            // empty strings, "a/b/" gives "b".
            String[] nameArr = item.getSrcAbsPath().split("/");
            String fileName = nameArr[nameArr.length - 1];
            helper.setImageResource(R.id.iv_file_type, FileUtils.getFileTypeImgResource(fileName));
            helper.setText(R.id.tv_name, fileName);
            // Shows bytes transferred so far, not the file's total size.
            helper.setText(R.id.tv_size, FolderUtil.getFileSizeUnit(item.getTransCompleted()));
            SimpleRoundProgress simpleRoundProgress = helper.getView(R.id.srp_stroke);
            int progress = 0;
            if (item.getTransCompleted()!=0&&item.getSize() != 0) {
                BigDecimal bigTransCompleted = new BigDecimal(String.valueOf(item.getTransCompleted()));
                BigDecimal bigHundred = new BigDecimal(String.valueOf(100));
                BigDecimal bigSize = new BigDecimal(String.valueOf(item.getSize()));
                // The result keeps the dividend's scale of 0, so it is a whole percent. Example: 1
                // of 3 bytes gives 100/3 = 33.3, rounded to 33; 2 of 3 gives 66.7, rounded to 67.
                // The zero-size guard above prevents an ArithmeticException.
                BigDecimal bigDecimal = bigTransCompleted.multiply(bigHundred).divide(bigSize, RoundingMode.HALF_UP);
                progress = bigDecimal.intValue();
            }
            simpleRoundProgress.setProgress(progress);

            TextView tvTranslateRate = helper.getView(R.id.tv_translate_rate);
            ImageView ivLoadState = helper.getView(R.id.iv_load_state);
            long rate = 0;
            if (item.getTransWrate() != 0) {
                rate = item.getTransWrate();
            }
            // When both rates are non-zero, the read rate wins because it is assigned last.
            if (item.getTransRrate() != 0) {
                rate = item.getTransRrate();
            }

            tvTranslateRate.setText(FolderUtil.getDownloadRate(rate));
            if (item.getState() == 1) {
                ivLoadState.setImageResource(R.mipmap.own_continue);
            } else {
                ivLoadState.setImageResource(R.mipmap.own_stop);
                tvTranslateRate.setText("0kb/s");
            }
            // Registered child clicks are routed to the OnItemChildClickListener set in initView.
            helper.addOnClickListener(R.id.rl_progress);
            helper.addOnClickListener(R.id.tv_add_speed);
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("64163547103821-", "1");
                    // The position is resolved when the click happens, not when the row was bound,
                    // so a row that has since moved still maps to its own task.
                    TranslateListBean.DataBean dataBean = transWorkList.get(helper.getPosition());
                    ArrayList<String> taskID = new ArrayList<>();
                    taskID.add(dataBean.getTaskID());
                    slidingbt.closeMenu();
                    deleteTranslateTask(taskID);
                }
            });
            // Passes the task ID so the menu callbacks can record which task's row is swiped open.
            slidingbt.setSlidingButtonListener(this, item.getTaskID());
        }

        @Override
        public void onMenuIsOpen(View view, String id) {
            mMenu = (SlidingButtonView) view;
            swipeItemId = id;
        }

        @Override
        public void onMenuIsClose(View view, String id) {
            // Clears only when the closing view is the tracked one, because another row's close
            // can arrive after a new menu has opened.
            if (mMenu == view) {
                mMenu = null;
            }
            if (TextUtils.equals(swipeItemId, id)) {
                Log.e("6543143135136513-", "1" + swipeItemId);
                Log.e("6543143135136513-", "2" + id);
                swipeItemId = "";
            }

        }

        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            // A touch on any other row while a menu is open closes that menu first.
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }

        @Override
        public void onClick(SlidingButtonView slidingButtonView) {
            Log.e("3843544646584", "-1-");
            if (menuIsOpen()) {
                Log.e("3843544646584", "-2-");
                if (mMenu != slidingButtonView) {
                    Log.e("3843544646584", "-3-");
                    closeMenu();
                }
            }
        }

        /**
         * Precondition: mMenu is non-null. Every caller checks menuIsOpen first.
         */
        public void closeMenu() {
            mMenu.closeMenu();
            mMenu = null;
        }

        /**
         * Returns a boxed Boolean that is never null.
         */
        public Boolean menuIsOpen() {
            if (mMenu != null) {
                return true;
            }
            Log.i("asd", "mMenu为null");
            return false;
        }
    }

    //删除
    private void deleteTranslateTask(ArrayList<String> taskID) {
        // Sends the task IDs as a JSON body. A parsed result of 0 is treated as success.
        String urlStr = "http://127.0.0.1:8584/rest/task/deletetask";
        TranslateWorkActionBean translateWorkActionBean = new TranslateWorkActionBean();
        translateWorkActionBean.setTaskId(taskID);
        Log.e("64163547103821-", "2-" + GsonUtil.toJson(translateWorkActionBean));
        // tag(this) groups the request under this fragment for OkGo's tag-based cancelling. With
        // NO_CACHE, the response is neither read from nor written to the cache.
        OkGo.<String>post(urlStr)
                .tag(this)
                .cacheKey("cachePostDeleteTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(translateWorkActionBean))
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("64163547103821-", "3-" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null && msgBean.getResult() == 0) {
                            // The swiped row is being deleted, so no menu should be treated as
                            // open during later refreshes.
                            swipeItemId = "";
                            // Found by task id: freshData may have moved or dropped the row between
                            // the click and the response.
                            for (int i = transWorkList.size() - 1; i >= 0; i--) {
                                // Removing while counting down keeps the indices still to be
                                // visited from shifting.
                                if (taskID.contains(transWorkList.get(i).getTaskID())) {
                                    transWorkList.remove(i);
                                }
                            }
                            translateListAdapter.notifyDataSetChanged();
                        }
                    }

                    // A failed request only logs, so the rows stay as they were.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("64163547103821-", "4-" + response.body());
                    }
                });

    }

    //恢复指定的用户传输工作
    private void recoveryTranslateTask(ArrayList<String> taskID) {
        // On success the activity reloads all tasks; the row's state is not updated locally.
        String urlStr = "http://127.0.0.1:8584/rest/task/resumetask";
        TranslateWorkActionBean translateWorkActionBean = new TranslateWorkActionBean();
        translateWorkActionBean.setTaskId(taskID);
        OkGo.<String>post(urlStr)
                .tag(this)
                .cacheKey("cachePostRecoveryTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(translateWorkActionBean))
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
                            if (msgBean.getResult() == 0) {
                                translateListActivity.getTranslateListData();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "-------------9841613134820-------3----" + response.body());
                    }
                });

    }

    //暂停指定的用户传输工作
    private void pauseTranslateTask(ArrayList<String> taskID) {
        // On success the activity reloads all tasks, which is how the row's icon and rate get
        // updated.
        String urlStr = "http://127.0.0.1:8584/rest/task/pausetask";
        TranslateWorkActionBean translateWorkActionBean = new TranslateWorkActionBean();
        translateWorkActionBean.setTaskId(taskID);
        Log.e("38468416410385-1-", "" + GsonUtil.toJson(translateWorkActionBean));
        OkGo.<String>post(urlStr)
                .tag(this)
                .cacheKey("cachePostPauseTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(translateWorkActionBean))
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
                            if (msgBean.getResult() == 0) {
                                translateListActivity.getTranslateListData();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("38468416410385-3-", "" + response.body());
                    }
                });


    }

    private void initList() {
        transWorkList = new ArrayList<>();
    }

    /**
     * tv_title_name is routed here too but has no case, so its clicks fall through the switch.
     */
    @OnClick({R.id.tv_title_name, R.id.tv_all_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_pause:
                // Collects every listed task ID; with no rows, an empty ID list is sent.
                ArrayList<String> taskID = new ArrayList<>();
                for (TranslateListBean.DataBean dataBean : transWorkList) {
                    taskID.add(dataBean.getTaskID());
                }
                // The flag and the label flip before the request returns, whatever the server
                // answers.
                if (isAllPause) {
                    isAllPause = false;
                    tvAllPause.setText("暂停全部");
                    recoveryTranslateTask(taskID);
                } else {
                    isAllPause = true;
                    tvAllPause.setText("恢复全部");
                    pauseTranslateTask(taskID);
                }
                break;
        }
    }
}
