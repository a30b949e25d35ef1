/*
 * Shows the shares listed by a local REST service in a RecyclerView of slide-to-reveal rows, and
 * lets the user delete a share or open the dialog that fetches one by link and code. onResume
 * reloads the list each time; a successful reply is copied into shareContentList by freshData,
 * which refreshes rows without resetting the row whose slide menu is open. The static swipeItemId
 * holds that open row's id; the adapter's menu callbacks set and clear it, and a successful delete
 * clears it. Network failures are only logged.
 */
package com.jaldalio.nbox.fragments.translate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.TranslateListActivity;
import com.jaldalio.nbox.activities.folder.TakeShareActivity;
import com.jaldalio.nbox.activities.folder.bean.MsgBean;
import com.jaldalio.nbox.bean.DeleteShareWorkParamBean;
import com.jaldalio.nbox.bean.GetShareContentBean;
import com.jaldalio.nbox.bean.GetShareContentParamBean;
import com.jaldalio.nbox.bean.ShareContentListBean;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.util.Util;
import com.jaldalio.nbox.views.SlidingButtonView;
import com.jaldalio.nbox.views.WrapContentLinearLayoutManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class FriendShareFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound view
     * fields are only valid between those two calls.
     */
    Unbinder unbinder;
    TextView tvTitleName;
    TextView tvAllReceiver;
    RecyclerView rvFriendShare;
    private View noDataView;
    /**
     * Last list received from the server; null until the first successful reply, so freshData must
     * not run before then.
     */
    private List<ShareContentListBean.DataBean> shareDataList;
    /**
     * List the adapter was built with; freshData and deleteShareTask edit it and then notify the
     * adapter.
     */
    private List<ShareContentListBean.DataBean> shareContentList;
    private ShareContentListAdapter shareContentListAdapter;

    /**
     * Id of the row whose slide menu is open, or "" when none is. Being static, it is shared by
     * every instance of this fragment.
     */
    private static String swipeItemId = "";

    /**
     * Host activity; the cast in onViewCreated fails if the fragment sits in any other activity.
     */
    private TranslateListActivity translateListActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_share, container, false);
        // Fills tvTitleName, tvAllReceiver and rvFriendShare and wires their clicks to
        // onViewClicked through FriendShareFragment_ViewBinding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners so the destroyed view hierarchy is not held.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        translateListActivity = (TranslateListActivity) getActivity();
        // initList must run before initView because the adapter is built from shareContentList.
        initList();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from TakeShareActivity reloads the list.
        getShareContentList();
    }

    private void initList() {
        shareContentList = new ArrayList<>();
    }

    private void initView() {
        ((SimpleItemAnimator) rvFriendShare.getItemAnimator()).setSupportsChangeAnimations(false);
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvFriendShare.getParent(), false);
        // A click listener makes the empty view clickable, so taps on it are consumed there.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rvFriendShare.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Each row uses item_rv_share_content, which holds the SlidingButtonView and the delete
        // button.
        shareContentListAdapter = new ShareContentListAdapter(R.layout.item_rv_share_content, shareContentList);
        rvFriendShare.setAdapter(shareContentListAdapter);
    }

    private void getShareContentList() {
        GetShareContentParamBean param = new GetShareContentParamBean();
        // An empty parameter bean is posted as JSON; with NO_CACHE every call goes to the network
        // and no reply is stored.
        OkGo.<String>post("http://127.0.0.1:8584/rest/share/getsharelist")
                .tag(this)
                .cacheKey("cacheGetShareContentList")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(param))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("3662969415414-2-", "" + response.body());
                        ShareContentListBean dataBean = GsonUtil.fromJson(response.body(), ShareContentListBean.class);
                        // Only result 0 counts as success; any other result leaves the shown list
                        // as it was.
                        if (dataBean.getResult() == 0) {
                            shareDataList = dataBean.getData();
                            freshData();
                        }
                    }

                    // A failed request only logs, so the previous list stays on screen.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("3662969415414-3-", "" + response.body());
                    }

                });
    }

    /**
     * Copies shareDataList into the adapter's list and picks the cheapest refresh that keeps an
     * open slide menu in place.
     */
    public void freshData() {
        Log.e("684313513132213-1-", "");
        // Size is taken before clearing so that a change in row count can be detected.
        int oldSize = shareContentList.size();
        shareContentList.clear();
        Log.e("684313513132213-2-", "" + shareDataList.size());
        shareContentList.addAll(shareDataList);
        Log.e("684313513132213-3-", "" + shareContentList.size());
        // With no rows, the empty view is set after the refresh so it replaces the old rows.
        if (shareContentList.size() == 0) {
            Log.e("684313513132213-4-", "");
            shareContentListAdapter.notifyDataSetChanged();
            shareContentListAdapter.setEmptyView(noDataView);
        } else {
            Log.e("684313513132213-5-", "");
            // Rows added or removed rebind every row as well.
            if (TextUtils.isEmpty(swipeItemId) || shareContentList.size() != oldSize) {
                shareContentListAdapter.notifyDataSetChanged();
            } else {
                // If no row matches swipeItemId, position stays -1 and every row is refreshed.
                int position = -1;
                // The loop does not break, so if several rows share the id, the last match wins.
                for (int i = 0; i < shareContentList.size(); i++) {
                    if (String.valueOf(shareContentList.get(i).getId()).equals(swipeItemId)) {
                        position = i;
                    }
                }
                // Refreshes every row except the open one, whose rebind would close its menu. With
                // 5 rows and the open row at 2: (0, 2) covers rows 0–1, then (3, 5 − 2 − 1 = 2)
                // covers rows 3–4.
                shareContentListAdapter.notifyItemRangeChanged(0, position);
                shareContentListAdapter.notifyItemRangeChanged(position + 1, shareContentList.size() - position - 1);
            }
        }
    }

    /**
     * Click target for the four views wired by the binding class; among them, only tv_take_share
     * starts an action here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_receiver:
                break;
            // Opens the screen for taking a share; onResume reloads the list when the user comes
            // back.
            case R.id.tv_take_share:
                Intent intent = new Intent(getActivity(), TakeShareActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_all_delete:
                break;
        }
    }

    /**
     * Binds share rows and tracks the one open slide menu through SlidingButtonView callbacks, so
     * opening or touching another row closes the current one.
     */
    class ShareContentListAdapter extends BaseQuickAdapter<ShareContentListBean.DataBean, BaseViewHolder>
            implements SlidingButtonView.IonSlidingButtonListener {

        /**
         * The slide menu now open, or null; closeMenu and menuIsOpen rely on it.
         */
        private SlidingButtonView mMenu = null;

        public ShareContentListAdapter(int layoutResId, List<ShareContentListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareContentListBean.DataBean item) {
            // Both the menu view and the row's position are read when a click happens, not at bind
            // time, so recycled holders act on the row they show.
            final SlidingButtonView slidingButtonView = helper.getView(R.id.slidingbt);
            RelativeLayout relativeLayout = helper.getView(R.id.rl_item);

            DisplayMetrics dm = new DisplayMetrics();
            // The row content is widened to the display's full real pixel width.
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            params.width = dm.widthPixels;

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, item.getCreateTimeStr());

            helper.addOnClickListener(R.id.rl_item);

            helper.setOnClickListener(R.id.iv_receiver, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("64163547103821-", "" + 1);

                }
            });

            helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("64163547103821-", "" + 1);
                    // The position is read at click time, so the item is taken from the list as it
                    // is now.
                    ShareContentListBean.DataBean dataBean = shareContentList.get(helper.getPosition());
                    // The menu is closed before the request; the row stays until the server
                    // confirms the delete.
                    slidingButtonView.closeMenu();
                    deleteShareTask(dataBean.getId());
                }
            });

            // Passing the item id lets onMenuIsOpen and onMenuIsClose record which row's menu
            // moved.
            slidingButtonView.setSlidingButtonListener(this, String.valueOf(item.getId()));
        }

        @Override
        public void onMenuIsOpen(View view, String id) {
            // Remembering the view lets a touch on another row close this menu.
            mMenu = (SlidingButtonView) view;
            swipeItemId = id;
        }

        @Override
        public void onMenuIsClose(View view, String id) {
            // A close event from an older menu must not clear the reference to a newer open one.
            if (mMenu == view) {
                mMenu = null;
            }
            Log.e("6543143135136513-", "1" + swipeItemId);
            Log.e("6543143135136513-", "2" + id);
            // The id is cleared only if it is still the open one; if row A closes after row B
            // opened, swipeItemId keeps B.
            if (swipeItemId.equals(id)) {
                swipeItemId = "";
            }
        }

        @Override
        public void onDownOrMove(SlidingButtonView slidingButtonView) {
            // Touching a different row while a menu is open closes it, so at most one menu stays
            // open.
            if (menuIsOpen()) {
                if (mMenu != slidingButtonView) {
                    closeMenu();
                }
            }
        }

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
         * 关闭菜单
         */
        public void closeMenu() {
            // Expects mMenu to be non-null; both callers check menuIsOpen first.
            mMenu.closeMenu();
            mMenu = null;
        }

        /**
         * @return 菜单状态
         */
        public Boolean menuIsOpen() {
            // Open means a menu was recorded by onMenuIsOpen and not yet cleared.
            if (mMenu != null) {
                return true;
            }
            Log.i("asd", "mMenu为null");
            return false;

        }
    }

    private void getShareContent(String downloadUrl, String takePcw) {
        GetShareContentParamBean param = new GetShareContentParamBean();
        param.setUrl(downloadUrl);
        param.setPwd(takePcw);
        Log.e("6416448403542-1-", "" + GsonUtil.toJson(param));
        // Posts the entered link and code as JSON to the share-content endpoint.
        OkGo.<String>post("http://127.0.0.1:8584/rest/share/getsharecontent")
                .tag(this)
                .cacheKey("cacheGetShareContent")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(param))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("6416448403542-2-", "" + response.body());
                        // The reply is parsed into GetShareContentBean; the fragment's list is not
                        // changed here.
                        GetShareContentBean dataBean = GsonUtil.fromJson(response.body(), GetShareContentBean.class);
                        dataBean.getResult();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("6416448403542-3-", "" + response.body());
                    }
                });

    }

    /**
     * Clearing swipeItemId makes later refreshes rebind every row.
     */
    private void deleteShareTask(int shareId) {
        DeleteShareWorkParamBean param = new DeleteShareWorkParamBean();
        param.setId(shareId);
        Log.e("34861351312312-", "2-" + GsonUtil.toJson(param));
        // Posts the share id to the delete endpoint; the row is removed only after a reply with
        // result 0.
        OkGo.<String>post("http://127.0.0.1:8584/rest/share/delshare")
                .tag(this)
                .cacheKey("cachePostDeleteShareTask")
                .cacheMode(CacheMode.NO_CACHE)
                .upJson(GsonUtil.toJson(param))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("34861351312312-", "3-" + response.body());
                        MsgBean msgBean = GsonUtil.fromJson(response.body(), MsgBean.class);
                        // A reply that cannot be parsed gives a null bean, so the null check keeps
                        // a malformed body from crashing the callback.
                        if (msgBean != null && msgBean.getResult() == 0) {
                            swipeItemId = "";
                            // Found by id: a refresh may have moved or dropped the row between the
                            // click and the reply.
                            for (int i = shareContentList.size() - 1; i >= 0; i--)
                                if (shareContentList.get(i).getId() == shareId)
                                    shareContentList.remove(i);
                            // A full refresh is used because row count and positions may both have
                            // changed.
                            shareContentListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.e("34861351312312-", "4-" + response.body());
                    }
                });

    }

    public void showShareQrCodeDialog() {
        // The dialog is inflated with no parent because AlertDialog supplies its own container.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_take_share, null);

        EditText etLoadUrl = (EditText) dialogView.findViewById(R.id.et_load_url);
        EditText etTakePassward = (EditText) dialogView.findViewById(R.id.et_take_passward);
        TextView tvTakeLink = (TextView) dialogView.findViewById(R.id.tv_take_link);
        TextView tvTakeScan = (TextView) dialogView.findViewById(R.id.tv_take_scan);

        AlertDialog.Builder builder = Util.getAlertDialogBuilder(getActivity());
        builder.setView(dialogView);
        final AlertDialog mQrCodeDialog = builder.create();
        // The transparent window background lets only the layout's own background show.
        mQrCodeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        tvTakeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the fields are checked, so an empty link or code
                // shows a toast with the dialog already closed.
                mQrCodeDialog.dismiss();

                String downloadUrl = etLoadUrl.getText().toString();
                String takePcw = etTakePassward.getText().toString();
                if (TextUtils.isEmpty(downloadUrl)) {
                    RxToast.info("提取链接不能为空");
                } else if (TextUtils.isEmpty(takePcw)) {
                    RxToast.info("提取码不能为空");
                } else {
                    getShareContent(downloadUrl, takePcw);
                }

            }
        });

        tvTakeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQrCodeDialog.dismiss();

                // Scanning is handed to the host activity.
                translateListActivity.scanShareQrcode();
            }
        });

        mQrCodeDialog.show();
    }
}
