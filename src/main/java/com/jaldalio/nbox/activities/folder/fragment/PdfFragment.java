/*
 * Lists only the files of type 1, drawn with the pdf icon, from the hosting SelectTextActivity's
 * acTextFileList, and toggles a file's selection when its row is tapped. onViewCreated creates
 * textFileList, builds the vertical RecyclerView and its adapter on that list, then filters the
 * activity's files into it. The beans are the activity's own objects, not copies, so the flags set
 * here are the activity's. setAllFileStatus sets every listed file at once, and hiding the
 * fragment clears them all.
 */
package com.jaldalio.nbox.activities.folder.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.SelectTextActivity;
import com.jaldalio.nbox.activities.folder.bean.TextFileBean;

import java.util.ArrayList;
import java.util.List;

public class PdfFragment extends Fragment {
    RecyclerView rvTextList;
    Unbinder unbinder;

    private boolean isFirstLoad = true;    //是否第一次加载数据
    private TxtFileListAdapter txtFileListAdapter;
    private SelectTextActivity selectTextActivity;
    public ArrayList<TextFileBean> textFileList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_txt, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectTextActivity = (SelectTextActivity) getActivity();

        // initList runs first so the adapter is built on textFileList itself. setUserVisibleHint
        // can then rely on the adapter existing whenever the list does.
        initList();
        initRvView();
        getTextData();
    }

    /**
     * Skipped while textFileList is null, which is the case before onViewCreated. After that the
     * adapter exists as well.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //切换到别的分类时，需重置选中
        if (!isVisibleToUser && textFileList != null) {
            for (int i = 0; i < textFileList.size(); i++) {
                textFileList.get(i).setIsSelected(false);
            }
            txtFileListAdapter.notifyDataSetChanged();
        }
    }

    private void initList() {
        textFileList = new ArrayList<>();
    }

    private void initRvView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);//此处设置RecyclerView为纵向显示
        rvTextList.setLayoutManager(linearLayoutManager);
        txtFileListAdapter = new TxtFileListAdapter(R.layout.item_rv_text_file, textFileList);
        txtFileListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the adapter but writes through textFileList at the same position.
                // Both refer to the same filtered beans in the same order.
                TextFileBean textFileBean = (TextFileBean) adapter.getItem(position);
                if (textFileBean.getIsSelected()) {
                    textFileList.get(position).setIsSelected(false);
                } else {
                    textFileList.get(position).setIsSelected(true);
                }
                txtFileListAdapter.notifyDataSetChanged();
            }
        });
        rvTextList.setAdapter(txtFileListAdapter);
    }

    private void getTextData() {
        textFileList.clear();
        // Filters a copy of the activity's list. For example, with types [1, 3, 1, 5] the result
        // is the two type-1 beans in their original order; with none of type 1 the list stays
        // empty.
        ArrayList<TextFileBean> acTextFileList = new ArrayList<>();
        acTextFileList.addAll(selectTextActivity.acTextFileList);
        for (TextFileBean textFileBean : acTextFileList) {
            if (textFileBean.getType() == 1) {
                textFileList.add(textFileBean);
            }
        }
        txtFileListAdapter.replaceData(textFileList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Sets every listed file to the same selection and redraws the list. Calling it before
     * onViewCreated throws NullPointerException, because neither textFileList nor the adapter
     * exists yet.
     */
    public void setAllFileStatus(boolean isSelect) {
        for (int i = 0; i < textFileList.size(); i++) {
            textFileList.get(i).setIsSelected(isSelect);
        }
        txtFileListAdapter.notifyDataSetChanged();
    }

    class TxtFileListAdapter extends BaseQuickAdapter<TextFileBean, BaseViewHolder> {

        public TxtFileListAdapter(int layoutResId, List<TextFileBean> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, TextFileBean item) {
            helper.setText(R.id.tv_file_name, item.getName());//设置文件名称

            ImageView ivCheck = helper.getView(R.id.iv_check);
            ImageView ivFileType = helper.getView(R.id.iv_file_type);

            // Type codes map to icons: 1 pdf, 2 word, 3 excel, 4 ppt, 5 txt, 6 other. Any other
            // value leaves the icon as it was, which for a reused row is the previous item's icon.
            switch (item.getType()) {
                case 1:
                    ivFileType.setImageResource(R.mipmap.file_type_pdf);
                    break;
                case 2:
                    ivFileType.setImageResource(R.mipmap.file_type_word);
                    break;
                case 3:
                    ivFileType.setImageResource(R.mipmap.file_type_excel);
                    break;
                case 4:
                    ivFileType.setImageResource(R.mipmap.file_type_ppt);
                    break;
                case 5:
                    ivFileType.setImageResource(R.mipmap.file_type_txt);
                    break;
                case 6:
                    ivFileType.setImageResource(R.mipmap.file_type_other);
                    break;
                default:
                    break;
            }

            if (item.getIsSelected())
                ivCheck.setImageResource(R.mipmap.own_check_select);
            else
                ivCheck.setImageResource(R.mipmap.own_check_unselect);
            // Makes taps on the row container reach the OnItemChildClickListener set in
            // initRvView.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }

}
