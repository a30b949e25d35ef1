/*
 * Shows the file-name search results. onCreate reads the search text and home id from the
 * launching intent, titles the screen with the text and sets up the list. getSearchData then posts
 * both as JSON to a findfile endpoint on the loopback address. The activity and its adapter share
 * searchList, which the OkGo success callback clears and refills. Each row shows a folder icon or
 * an icon chosen from the file name, with the entry's name and path.
 */
package com.jaldalio.nbox.activities.folder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.bean.SearchDataBean;
import com.jaldalio.nbox.activities.folder.bean.SearchParamBean;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：按 search_content 在 home_id 的空间里查找文件名（没有 home_id 时由服务查找全部空间）。
 */
public class SearchContentActivity extends BaseActivity {

    /**
     * The adapter is built over this same list object, so results are loaded by clearing and
     * refilling it rather than by assigning a new list.
     */
    private List<SearchDataBean.DataBean> searchList;
    private SearchContentAdapter searchContentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_content);
        // Status-bar colouring is applied only from Lollipop (API 21) up; older versions keep
        // their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        Intent intent = getIntent();
        // May be null if the extra is absent; it is shown in the title and sent as the search key
        // unchanged.
        String strSearchContent = intent.getStringExtra("search_content");
        ((TextView) findViewById(R.id.tv_title)).setText("搜索：" + strSearchContent);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        searchList = new ArrayList<>();
        RecyclerView rvSearchContent = findViewById(R.id.rv_search_content);
        // Inflated with the RecyclerView's parent only for its layout params and not attached
        // (false); the adapter shows it whenever the list has no rows.
        View noDataView = getLayoutInflater().inflate(R.layout.show_empty_view, (ViewGroup) rvSearchContent.getParent(), false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchContent.setLayoutManager(layoutManager);
        // Reuses the folder list row layout; convert hides the parts that do not apply to search
        // hits.
        searchContentAdapter = new SearchContentAdapter(R.layout.item_folder_list_activity, searchList);
        searchContentAdapter.setEmptyView(noDataView);
        rvSearchContent.setAdapter(searchContentAdapter);

        // The request starts only after the adapter is set, so the callback always finds
        // searchContentAdapter in place.
        getSearchData(intent.getStringExtra("home_id"), strSearchContent);
    }

    /**
     * Fills a SearchParamBean with homeId and key, serialises it with GsonUtil and posts it as the
     * JSON body, tagged with this activity.
     */
    private void getSearchData(String homeId, String key) {
        SearchParamBean searchParamBean = new SearchParamBean();
        searchParamBean.setHomeId(homeId);
        searchParamBean.setKey(key);
        OkGo.<String>post("http://127.0.0.1:8584/rest/homedir/findfile")
                .tag(this)
                .upJson(GsonUtil.toJson(searchParamBean))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("", "-------------7841365412-------1----" + response.body());
                        // A null parse or any non-zero result counts as failure: the toast is
                        // shown and the rows already listed stay as they are.
                        SearchDataBean searchDataBean = GsonUtil.fromJson(response.body(), SearchDataBean.class);
                        if (searchDataBean != null && searchDataBean.getResult() == 0) {
                            // Cleared first so a new result set replaces earlier rows instead of
                            // adding to them; with null data the list stays empty and the empty
                            // view appears.
                            searchList.clear();
                            if (searchDataBean.getData() != null) {
                                searchList.addAll(searchDataBean.getData());
                            }
                            searchContentAdapter.replaceData(searchList);
                        } else {
                            RxToast.info("搜索失败");
                        }
                    }

                    // Network or HTTP failures land here; the superclass handler runs first, then
                    // the same toast as a bad result.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        RxToast.info("搜索失败");
                    }
                });
    }

    class SearchContentAdapter extends BaseQuickAdapter<SearchDataBean.DataBean, BaseViewHolder> {
        public SearchContentAdapter(int layoutResId, List<SearchDataBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchDataBean.DataBean item) {
            // 类型 1:目录
            helper.setImageResource(R.id.iv_file_type, item.getType() == 1 ? R.mipmap.file_type_folder : FileUtils.getFileTypeImgResource(item.getName()));
            helper.setText(R.id.tv_file_name, item.getName());
            helper.setText(R.id.tv_file_info, item.getPath());
            // Search rows have no per-item menu, so the row layout's more button is hidden.
            helper.getView(R.id.tv_more).setVisibility(View.GONE);
        }
    }
}
