/*
 * Shows the transfer tasks that are headed to this device and are in state 1 or 2, one row per
 * task with progress, speed and a sliding delete menu. The owning TranslateListActivity holds the
 * full task list, and freshData copies the matching tasks into transWorkList, which the adapter
 * renders. Row taps and the pause-all button post pause, resume or delete requests to a local REST
 * task service. After a pause or resume the activity is asked to reload, while a delete removes
 * its rows here. The task ID of the row whose menu is open is kept in swipeItemId, so a refresh
 * can leave that row unbound.
 */
package com.jaldalio.nbox.fragments.translate;

import android.os.Bundle;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The host must be a TranslateListActivity, because onViewCreated casts the activity to that type
 * and freshData reads its translateListBean.
 */
public class LoadingFragment extends Fragment {

    /**
     * Filled by LoadingFragment_ViewBinding, along with tvAllPause and rvLoading.
     */
    TextView tvTitleName;
    TextView tvAllPause;

    /**
     * Decides what the pause-all button sends next: false sends pause and true sends resume. It
     * flips on each click, not on the server's reply.
     */
    private boolean isAllPause = false;

    private Unbinder unbinder;
    RecyclerView rvLoading;

    /**
     * Holds the filtered, sorted copy of the activity's tasks. The adapter also uses this list as
     * its data, so freshData clears and refills it in place instead of replacing it.
     */
    private List<TranslateListBean.DataBean> transWorkList;
    private TranslateListAdapter mTranslateListAdapter;
    private View noDataView;

    /**
     * Holds the task ID of the row whose sliding menu is open, or an empty string when no menu is
     * open. It is static, so every instance of this fragment shares it.
     */
    private static String swipeItemId = "";

    private TranslateListActivity translateListActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        // The returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes their click listeners. A second call throws.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        translateListActivity = (TranslateListActivity) getActivity();
        // initList must run before initView, because the adapter is built on transWorkList and
        // keeps that same list.
        initList();
        initView();
    }

    /**
     * Rebuilds transWorkList from the activity's current tasks and then notifies the adapter. It
     * needs onViewCreated to have run first, since it uses the list, the adapter and noDataView.
     */
    public void freshData() {
        Log.e("684313513132213-1-", "");
        // The old size is used below to tell whether rows were added or removed.
        int oldSize = transWorkList.size();
        transWorkList.clear();
        Log.e("684313513132213-2-", translateListActivity.translateListBean.size() + "");
        for (TranslateListBean.DataBean dataBean : translateListActivity.translateListBean) {
            // Only tasks whose destination ID matches this device's ID are kept, and only in state
            // 1 or 2, the two states a row tap pauses or resumes.
            if (dataBean.getDestDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())) {
                if (dataBean.getState() == 1 || dataBean.getState() == 2) {
                    Log.e("6841313132123-", dataBean.getTaskID() + "");
                    transWorkList.add(dataBean);
                    String[] params = new String[]{"TaskID", "SrcDeviceId", "DestDeviceId"};
                    boolean[] reverse = new boolean[]{true, true, true};
                    // ListUtils sorts by TaskID, then SrcDeviceId, then DestDeviceId, each with
                    // its reverse flag set. The sort runs after every added row, so the list is
                    // sorted by the time the loop ends.
                    ListUtils.sort(transWorkList, params, reverse);
                }
            }
        }
        Log.e("684313513132213-3-", transWorkList.size() + "");
        if (transWorkList.size() == 0) {
            Log.e("684313513132213-4-", "");
            mTranslateListAdapter.notifyDataSetChanged();
            // When no task matches, the adapter shows noDataView instead of rows.
            mTranslateListAdapter.setEmptyView(noDataView);
        } else {
            Log.e("684313513132213-5-", "");
            // With no menu open, or with rows added or removed, every row is rebound.
            if (TextUtils.isEmpty(swipeItemId) || transWorkList.size() != oldSize) {
                mTranslateListAdapter.notifyDataSetChanged();
            } else {
                // refresh everything except the row whose sliding menu is open
                int position = -1;
                // The loop does not stop at a match, so if two rows shared a task ID, the last one
                // would be used.
                for (int i = 0; i < transWorkList.size(); i++) {
                    if (transWorkList.get(i).getTaskID().equals(swipeItemId)) {
                        position = i;
                    }
                }
                // Example: with 5 rows and the menu open on row 2, rows 0–1 are refreshed, then
                // rows 3–4. An open menu on the first or last row gives a zero-length range. When
                // no row holds that task, position stays -1 and every row is refreshed.
                mTranslateListAdapter.notifyItemRangeChanged(0, position);
                mTranslateListAdapter.notifyItemRangeChanged(position + 1, transWorkList.size() - position - 1);
            }
        }
    }

    private void initView() {
        ((SimpleItemAnimator) rvLoading.getItemAnimator()).setSupportsChangeAnimations(false);

        // The empty view is inflated with the RecyclerView's parent only to get layout params and
        // is not attached. freshData hands it to the adapter when the list is empty.
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvLoading.getParent(), false);
        // The empty handler makes the empty view clickable, so it takes taps instead of passing
        // them on.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rvLoading.setLayoutManager(new WrapContentLinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        mTranslateListAdapter = new TranslateListAdapter(R.layout.item_rv_translate_loading, transWorkList);
        rvLoading.setAdapter(mTranslateListAdapter);
        // Only the rl_progress child is handled. State 1 pauses the task, state 2 resumes it, and
        // each request carries that single task ID. Clicks on tv_add_speed are registered in
        // convert but fall to default and do nothing.
        mTranslateListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TranslateListBean.DataBean dataBean = (TranslateListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_progress:
                        ArrayList<String> list = new ArrayList<>();
                        list.add(dataBean.getTaskID());
                        switch (dataBean.getState()) {
                            case 1:
                                pauseTranslateTask(list);
                                break;
                            case 2:
                                recoveryTranslateTask(list);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Binds one task to each row and tracks the single open sliding menu in mMenu. It registers
     * itself as the listener of each row's SlidingButtonView.
     */
    class TranslateListAdapter extends BaseQuickAdapter<TranslateListBean.DataBean,
            BaseViewHolder> implements SlidingButtonView.IonSlidingButtonListener {

        /**
         * Holds the open row menu, or null when none is open. At most one menu is tracked at a
         * time.
         */
        private SlidingButtonView mMenu = null;

        public TranslateListAdapter(int layoutResId, @Nullable List<TranslateListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TranslateListBean.DataBean item) {
            SlidingButtonView slidingbt = helper.getView(R.id.slidingbt);
            RelativeLayout rl_item = helper.getView(R.id.rl_item);
            DisplayMetrics screen = new DisplayMetrics();
            // The row content is given the display's real pixel width, so it spans the full screen
            // inside the sliding view.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(screen);
            rl_item.getLayoutParams().width = screen.widthPixels;

            // The display name is the part after the last slash, so /a/b/c.mp4 gives c.mp4.
            // Because split drops trailing empty parts, a path ending in a slash gives its last
            // folder name.
            String[] strings = item.getSrcAbsPath().split("/");
            String name = strings[strings.length - 1];
            ImageView iv_file_type = helper.getView(R.id.iv_file_type);
            iv_file_type.setImageResource(FileUtils.getFileTypeImgResource(name));
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(name);

            TextView tv_size = helper.getView(R.id.tv_size);
            tv_size.setText(FolderUtil.getFileSizeUnit(item.getTransCompleted()));
            SimpleRoundProgress srp_stroke = helper.getView(R.id.srp_stroke);
            // Zero completed or a zero size shows 0%. This also keeps the division below from
            // dividing by zero.
            if (item.getTransCompleted() == 0 || item.getSize() == 0) {
                srp_stroke.setProgress(0);
            } else {
                // The percentage is completed × 100 / size, rounded half up: 250 of 1000 gives
                // 25000 / 1000 = 25. Building each BigDecimal from its string form keeps the
                // values exact.
                BigDecimal bigTransCompleted = new BigDecimal(String.valueOf(item.getTransCompleted()));
                BigDecimal bigHundred = new BigDecimal(String.valueOf(100));
                BigDecimal bigSize = new BigDecimal(String.valueOf(item.getSize()));
                srp_stroke.setProgress(bigTransCompleted.multiply(bigHundred).divide(bigSize, RoundingMode.HALF_UP).intValue());
            }

            TextView tv_translate_rate = helper.getView(R.id.tv_translate_rate);
            ImageView iv_load_state = helper.getView(R.id.iv_load_state);
            tv_translate_rate.setText(FolderUtil.getDownloadRate(item.getTransWrate()));
            // State 1 shows the own_continue icon and the reported rate. Any other state shows
            // own_stop and a fixed rate of 0kb/s.
            if (item.getState() == 1) {
                iv_load_state.setImageResource(R.mipmap.own_continue);
            } else {
                iv_load_state.setImageResource(R.mipmap.own_stop);
                tv_translate_rate.setText("0kb/s");
            }

            // These child clicks reach the fragment's OnItemChildClickListener.
            helper.addOnClickListener(R.id.rl_progress);
            helper.addOnClickListener(R.id.tv_add_speed);
            // Delete does not go through that listener. At click time it reads the row's task by
            // holder position, closes the menu, and then requests deletion of that one task.
            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("64163547103821-", "1");
                    TranslateListBean.DataBean dataBean = transWorkList.get(helper.getPosition());
                    ArrayList<String> deleteTaskList = new ArrayList<>();
                    deleteTaskList.add(dataBean.getTaskID());
                    slidingbt.closeMenu();
                    deleteTranslateTask(deleteTaskList);
                }
            });

            // The task ID is passed so the menu callbacks below can record which task's menu
            // opened or closed.
            slidingbt.setSlidingButtonListener(this, item.getTaskID());
        }

        @Override
        public void onMenuIsOpen(View view, String taskId) {
            mMenu = (SlidingButtonView) view;
            swipeItemId = taskId;
        }

        /**
         * Clears mMenu and swipeItemId only when they belong to the row that is closing. A late
         * close from an older row therefore cannot wipe the state of a menu opened since.
         */
        @Override
        public void onMenuIsClose(View view, String taskId) {
            if (mMenu == view) {
                mMenu = null;
            }
            Log.e("6543143135136513-", "1" + swipeItemId);
            Log.e("6543143135136513-", "2" + taskId);
            if (swipeItemId.equals(taskId)) {
                swipeItemId = "";
            }
        }

        /**
         * A touch on any row other than the one with the open menu closes that menu first.
         */
        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }

        /**
         * The same rule applies to clicks: clicking another row closes the open menu, while
         * clicking the open row leaves it open.
         */
        @Override
        public void onClick(SlidingButtonView view) {
            Log.e("3843544646584", "-1-");
            if (menuIsOpen()) {
                Log.e("3843544646584", "-2-");
                if (mMenu != view) {
                    Log.e("3843544646584", "-3-");
                    closeMenu();
                }
            }
        }

        /**
         * mMenu must not be null here, so callers check menuIsOpen first. swipeItemId is not reset
         * here; that happens in onMenuIsClose when the view reports that it closed.
         */
        public void closeMenu() {
            mMenu.closeMenu();
            mMenu = null;
        }

        public Boolean menuIsOpen() {
            if (mMenu != null) {
                return true;
            } else {
                Log.i("asd", "mMenu为null");
                return false;
            }
        }
    }

    /**
     * On result 0, removes the rows of the deleted tasks, found by task ID, since a refresh may
     * have moved them since the click. On error, the list is left unchanged.
     */
    private void deleteTranslateTask(ArrayList<String> transTaskIdList) {
        TranslateWorkActionBean translateWorkActionBean = new TranslateWorkActionBean();
        translateWorkActionBean.setTaskId(transTaskIdList);
        Log.e("64163547103821-", "2-" + GsonUtil.toJson(translateWorkActionBean));
        // Posts the task IDs as JSON to the local task service's delete endpoint with caching off,
        // tagged with this fragment.
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/deletetask")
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
                            // Clearing the open-menu ID makes the next freshData rebind every row.
                            swipeItemId = "";
                            // Walking backwards keeps the remaining indices valid while rows are
                            // removed.
                            for (int i = transWorkList.size() - 1; i >= 0; i--) {
                                if (transTaskIdList.contains(transWorkList.get(i).getTaskID())) {
                                    transWorkList.remove(i);
                                }
                            }
                            mTranslateListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("64163547103821-", "4-" + response.body());
                    }
                });
    }

    //启动传输任务
    private void recoveryTranslateTask(ArrayList<String> tatkIdList) {
        // Same request shape as delete, sent to the resume endpoint. On result 0 it asks the
        // activity to reload its task list instead of changing rows here. An error is only logged.
        TranslateWorkActionBean translateActionBean = new TranslateWorkActionBean();
        translateActionBean.setTaskId(tatkIdList);
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/resumetask")
                .tag(this)
                .cacheKey("cachePostRecoveryTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(translateActionBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("9841613134820-1", response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null && msgBean.getResult() == 0) {
                            translateListActivity.getTranslateListData();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("", "-------------9841613134820-------3----" + response.body());
                    }
                });
    }

    //暂停传输任务
    private void pauseTranslateTask(ArrayList<String> tatkIdList) {
        // Works like recoveryTranslateTask but posts to the pause endpoint. On result 0 the
        // activity reloads its task list.
        TranslateWorkActionBean translateActionBean = new TranslateWorkActionBean();
        translateActionBean.setTaskId(tatkIdList);
        Log.e("38468416410385-1-", "" + GsonUtil.toJson(translateActionBean));
        OkGo.<String>post("http://127.0.0.1:8584/rest/task/pausetask")
                .tag(this)
                .cacheKey("cachePostPauseTranslateTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(translateActionBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("38468416410385-2-", response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        if (msgBean != null && msgBean.getResult() == 0) {
                            translateListActivity.getTranslateListData();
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
     * Only tv_all_pause is handled; clicks on tv_title_name, which the view binding also routes
     * here, do nothing. The button sends every listed task ID. It pauses when isAllPause is false
     * and resumes when it is true, and it switches the flag and label at once, before any reply.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_pause:
                ArrayList<String> list = new ArrayList<>();
                for (TranslateListBean.DataBean dataBean : transWorkList) {
                    list.add(dataBean.getTaskID());
                }
                if (isAllPause) {
                    isAllPause = false;
                    tvAllPause.setText("暂停全部");
                    recoveryTranslateTask(list);
                } else {
                    isAllPause = true;
                    tvAllPause.setText("恢复全部");
                    pauseTranslateTask(list);
                }
                break;
        }
    }
}
