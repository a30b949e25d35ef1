/*
 * Shows the sync folders that belong to this device as a list, reloading them from a local REST
 * service each time the fragment resumes. onCreateView binds the list view, and onViewCreated
 * creates the backing list before building the adapter around it. onResume fetches the folders and
 * keeps only those whose device id matches the app's user info. Tapping a folder opens the system
 * document picker near that folder; long-pressing asks for confirmation, posts a delete request,
 * and on success fetches the list again. syncFolderList is shared with the adapter and is cleared
 * and refilled on each successful fetch.
 */
package com.jaldalio.nbox.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.bean.DeleteSyncFolderParamBean;
import com.jaldalio.nbox.bean.SyncFolderListDataBean;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.views.LogoutDialog;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class FolderListFragment1 extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and null again once onDestroyView unbinds.
     */
    RecyclerView rvFriendShare;
    /**
     * Unbinding twice throws, so onDestroyView is its one caller per created view.
     */
    Unbinder unbinder;


    /**
     * Filtered result of the last successful fetch, also handed to the adapter as its data.
     */
    private List<SyncFolderListDataBean.DataBean.InfoBean> syncFolderList;
    private SyncFolderListAdapter syncFolderListAdapter;


    private ArrayList<Integer> dataList;
    private View noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sync_folder_list, container,
                false);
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
        // initList must run first, since initView hands syncFolderList to the adapter's
        // constructor.
        initList();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads each time the fragment returns to the
        // foreground, not only when it is first created.
        getSyncFolderData();
    }

    private void getSyncFolderData() {
        Log.e("354126874","-1-");
        // Posts an empty JSON object to the local service; onSuccess parses the reply into
        // SyncFolderListDataBean.
        OkGo.<String>post("http://127.0.0.1:8584/rest/file/getsyncdir")
                .tag(this)
                .cacheKey("cacheGetSyncFolderList")
                .cacheMode(CacheMode.NO_CACHE)//没有缓存模式
                .upJson("{}")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("354126874","-2-"+response.body());
                        SyncFolderListDataBean dataBean = new Gson()
                                .fromJson(response.body(), SyncFolderListDataBean.class);
                        if (dataBean != null) {
                            // Only a result of 0 counts as success; any other result, a null parse
                            // or missing data leaves the current list as it was.
                            if (dataBean.getResult() == 0){
                                if (dataBean.getData() != null && dataBean.getData().getInfo() != null){
                                    syncFolderList.clear();
                                    for (SyncFolderListDataBean.DataBean.InfoBean bean : dataBean.getData().getInfo()) {
                                        // Keeps only the folders whose device id equals the app
                                        // user's device id; for example, three folders with one
                                        // match give a one-item list.
                                        if(bean.getDev().getDeviceId().equals(SyncthingApp.getUserInfo().getDeviceID())){
                                            syncFolderList.add(bean);
                                        }
                                    }
                                    // When nothing matches, the cleared list is redrawn and the
                                    // empty view is shown in place of rows.
                                    if (syncFolderList.size() == 0){
                                        Log.e("684313513132213-4-","");

                                        syncFolderListAdapter.notifyDataSetChanged();
                                        syncFolderListAdapter.setEmptyView(noDataView);
                                    }else {
                                        syncFolderListAdapter.replaceData(syncFolderList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failures are only logged; the list keeps what it showed before.
                        Log.e("354126874","-3-"+response.body());
                    }
                });
    }

    private void initView() {
        // Inflated against the list's parent so its layout params fit, but not attached; the
        // adapter shows it only once it is set as the empty view.
        noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvFriendShare.getParent(), false);
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvFriendShare.setLayoutManager(layoutManager);

        syncFolderListAdapter = new SyncFolderListAdapter(R.layout.item_rv_sync_folder, syncFolderList);

        syncFolderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Open the system file picker at the folder's path relative to primary external storage
                String path = ((SyncFolderListDataBean.DataBean.InfoBean) adapter.getItem(position)).getDev().getPath();
                // Adding a trailing slash when it is missing lets the substring below drop the
                // separator, so the relative path never starts with "/".
                String root = Environment.getExternalStorageDirectory().toString().endsWith("/") ? Environment.getExternalStorageDirectory().toString() : Environment.getExternalStorageDirectory() + "/";
                String strInitURL_storage = "content://com.android.externalstorage.documents/document/primary:" + (path.startsWith(root) ? path.substring(root.length()) : "");
                // Example: with storage root /storage/emulated/0 and folder path
                // /storage/emulated/0/Sync/Docs, the text after the root is Sync/Docs, giving
                // ...primary:Sync/Docs. The root itself, or a folder outside it (an SD card), opens
                // the picker at the storage root.
                Uri uri = Uri.parse(strInitURL_storage);
                // GET_CONTENT with any MIME type and the openable category asks for a picker of
                // openable files; EXTRA_INITIAL_URI only hints where the picker starts.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                // If no app can handle the intent, startActivity throws and a short toast is shown
                // instead.
                try {
                    startActivity(intent);

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "没有正确打开文件管理器", Toast.LENGTH_SHORT).show();
                }
            }
        });
        syncFolderListAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                SyncFolderListDataBean.DataBean.InfoBean item = (SyncFolderListDataBean.DataBean.InfoBean) adapter.getItem(position);
                // The folder id is passed on rather than the position, so the delete still targets
                // the right folder if the list reloads while the dialog is open.
                showDeleteDialog(item.getFolderInf().getFolderID());
                // Returning true consumes the long press.
                return true;
            }
        });
        rvFriendShare.setAdapter(syncFolderListAdapter);

    }

    private void initList() {

        syncFolderList = new ArrayList<>();
    }

    private void showDeleteDialog(final String folderId) {
        // Reuses the delete layout with a custom title; cancel only dismisses, while OK dismisses
        // and then sends the removal.
        final Dialog dialog = new LogoutDialog(getActivity(), R.style.OwnDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("确定要移除此同步文件？");
        dialog.setContentView(view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeFolder(folderId);
            }
        });
        dialog.show();
    }

    private void removeFolder(String folderId) {
        // The request body is the JSON form of a bean that holds only the folder id.
        DeleteSyncFolderParamBean paramBean = new DeleteSyncFolderParamBean();
        paramBean.setFolderID(folderId);
        Log.e("348861232","-1-"+GsonUtil.toJson(paramBean));
        OkGo.<String>post("http://127.0.0.1:8584/rest/file/delsyncdir")
                .tag(this)
                .cacheKey("cacheDeleteSyncFolder")
                .cacheMode(CacheMode.NO_CACHE)//没有缓存模式
                .upJson(GsonUtil.toJson(paramBean))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("348861232","-2-"+response.body());
                        // The delete reply is parsed with the list bean only to read its result
                        // code; 0 triggers a fresh fetch so the removed folder disappears.
                        SyncFolderListDataBean dataBean = new Gson()
                                .fromJson(response.body(), SyncFolderListDataBean.class);
                        if (dataBean != null) {
                            if (dataBean.getResult() == 0){
                                getSyncFolderData();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed delete is only logged, and the list is not refreshed.
                        super.onError(response);
                        Log.e("348861232","-3-"+response.body());
                    }
                });
    }


    /**
     * Renders one row per folder showing its directory name, using the row layout passed in.
     */
    class SyncFolderListAdapter extends BaseQuickAdapter<SyncFolderListDataBean.DataBean.InfoBean, BaseViewHolder> {

        public SyncFolderListAdapter(int layoutResId, List<SyncFolderListDataBean.DataBean.InfoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SyncFolderListDataBean.DataBean.InfoBean item) {
            helper.setText(R.id.tv_device_name, item.getFolderInf().getDirName());
            LinearLayout llItem = helper.getView(R.id.ll_item_folder);
            // Registering ll_item_folder for both child click and long click is what makes the
            // fragment's item child listeners fire for the whole row.
            helper.addOnClickListener(R.id.ll_item_folder);
            helper.addOnLongClickListener(R.id.ll_item_folder);
        }
    }
}
