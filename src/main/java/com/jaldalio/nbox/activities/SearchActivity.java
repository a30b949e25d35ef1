/*
 * Search entry screen: shows saved search terms as tappable tags and opens SearchContentActivity
 * for a tapped tag or typed text. The browsing context arrives as intent extras in onCreate; the
 * device ids, local flag, home id, paths and folder name are passed on with the chosen term. The
 * term list is copied from SyncthingApp at start; submitting appends a term unless already present
 * and writes the list back, and the delete button empties and writes it back before rebuilding the
 * tag adapter.
 */
package com.jaldalio.nbox.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.SearchContentActivity;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.RxToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import crossoverone.statuslib.StatusUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tfl_flowlayout)
    TagFlowLayout tflFlowlayout;
    /**
     * Working copy of the saved terms; each tag adapter is built over this list, so edits must
     * happen before the adapter is rebuilt.
     */
    private List<String> serchDatas;
    private String strHomeId,strUserHomeId, strSelectDeviceId, strLocalDeviceId, strHomePath, strFilePath, strFolderName;
    private boolean isLocalDevice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // is_local_device defaults to true when absent; missing string extras stay null and
            // are forwarded as null.
            isLocalDevice = intent.getBooleanExtra("is_local_device", true);
            strLocalDeviceId = intent.getStringExtra("local_device_id");
            strSelectDeviceId = intent.getStringExtra("select_device_id");
            strUserHomeId = intent.getStringExtra("user_home_id");
            strHomeId= intent.getStringExtra("home_id");
            strHomePath = intent.getStringExtra("home_path");
            strFilePath = intent.getStringExtra("file_path");
            strFolderName = intent.getStringExtra("folder_name");
        }
        serchDatas=new ArrayList<>();
        // Copying into a new list keeps edits here separate from the list getSearchData returned
        // until setSearchData is called.
        serchDatas.addAll(SyncthingApp.getSearchData());
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag is a TextView inflated from flowlayout_text without attaching it, so the flow
        // layout can place it itself.
        tflFlowlayout.setAdapter(new TagAdapter<String>(serchDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvClass = (TextView) mInflater
                        .inflate(R.layout.flowlayout_text, tflFlowlayout, false);
                tvClass.setText(s);
                return tvClass;
            }
        });
        // A tap opens results for the term at the tapped position.
        tflFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //进入
                enterSearchContent(serchDatas.get(position));
                return true;
            }
        });
    }

    private void enterSearchContent(String strContent) {
        Intent intent = new Intent(this, SearchContentActivity.class);
        intent.putExtra("local_device_id", strLocalDeviceId);
        intent.putExtra("select_device_id", strSelectDeviceId);
        intent.putExtra("is_local_device", isLocalDevice);
        intent.putExtra("home_id", strHomeId);
        intent.putExtra("home_path", strHomePath);
        intent.putExtra("file_path", strFilePath);
        intent.putExtra("folder_name", strFolderName);
        intent.putExtra("search_content", strContent);
        startActivity(intent);

    }


    @OnClick({R.id.iv_left, R.id.tv_right, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Empty input only shows a toast. A repeated term such as "abc" is not added
                // twice, but the list is still saved and the search still runs.
                String strContent = etSearch.getText().toString();
                if (TextUtils.isEmpty(strContent)) {
                    RxToast.info("输入的搜索内容不能为空");
                } else {
                    if (!serchDatas.contains(strContent)){
                        serchDatas.add(strContent);
                    }
                    SyncthingApp.setSearchData(serchDatas);
                    enterSearchContent(strContent);
                }
                break;
            case R.id.iv_delete:
                // Clears and saves the empty list, then replaces the adapter so the tags
                // disappear.
                serchDatas.clear();
                SyncthingApp.setSearchData(serchDatas);
                freshData();
                break;
            default:
                break;
        }
    }
    /**
     * Builds a fresh adapter over serchDatas in the same way initView does.
     */
    private void freshData(){
        LayoutInflater mInflater = LayoutInflater.from(this);
        tflFlowlayout.setAdapter(new TagAdapter<String>(serchDatas) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvClass = (TextView) mInflater
                        .inflate(R.layout.flowlayout_text, tflFlowlayout, false);
                tvClass.setText(s);
                return tvClass;
            }
        });
    }
}
