/*
 * Shows, in a vertical list, the entries of the host SelectTextActivity's acTextFileList whose
 * type is 2, and lets the user mark them as selected. onViewCreated runs the setup in a fixed
 * order: it creates textFileList, builds the adapter on it, and only then fills it, since
 * getTextData calls the adapter. Selection lives in the TextFileBean objects; a row tap toggles
 * it, setAllFileStatus sets it for all entries, and losing visibility clears it.
 */
package com.jaldalio.nbox.activities.folder.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.activities.folder.SelectTextActivity;
import com.jaldalio.nbox.activities.folder.bean.TextFileBean;

import java.util.ArrayList;
import java.util.List;

public class WordFragment extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.rv_text_list)
    RecyclerView rvTextList;
    private SelectTextActivity selectTextActivity;
    private TxtFileListAdapter txtFileListAdapter;

    /**
     * Holds only the filtered entries; it is null until initList runs and is replaced each time
     * the view is created again.
     */
    public ArrayList<TextFileBean> textFileList;
    private boolean isFirstLoad = true;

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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectTextActivity= (SelectTextActivity) getActivity();
        initList();
        initRvView();
        getTextData();
    }

    /**
     * 对用户不可见时，清除所有文件的选中状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs every visibility change before acting on it.
        Log.e("12345678900000000","-1-"+isVisibleToUser);

        // textFileList is null before onViewCreated, so an early hint skips the loop and the
        // adapter call, which is null then too.
        if (!isVisibleToUser && textFileList != null) {
            for (int i = 0; i < textFileList.size(); i++) {
                textFileList.get(i).setIsSelected(false);
            }
            txtFileListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logs; nothing is reloaded when the fragment resumes.
        Log.e("12345678900000000","-2");

    }

    private void initList() {
        textFileList = new ArrayList<>();
    }

    private void initRvView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTextList.setLayoutManager(mLayoutManager);
        // The click handler reads state through the adapter and writes it through textFileList at
        // the same position, so both must keep one order.
        txtFileListAdapter = new TxtFileListAdapter(R.layout.item_rv_text_file, textFileList);
        txtFileListAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Flips the tapped entry: true becomes false and false becomes true.
                        if (((TextFileBean) adapter.getItem(position)).getIsSelected()) {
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
        // Clearing first keeps entries from doubling if the list is filled again.
        textFileList.clear();
        ArrayList<TextFileBean> tempList=new ArrayList<>();
        // The copy holds the same TextFileBean references as the activity's list, so selection set
        // here shows there too.
        tempList.addAll(selectTextActivity.acTextFileList);
        for(TextFileBean textFileBean:tempList){
            // Keeps only type 2, the code the adapter draws with file_type_word; for types [2, 5,
            // 2, 6] two entries are kept, in their original order.
            if(textFileBean.getType()==2){
                textFileList.add(textFileBean);
            }
        }
        txtFileListAdapter.replaceData(textFileList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets rvTextList to null; unbinding twice without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Sets every entry to the given state, then redraws; call it only after onViewCreated, as the
     * list and adapter are null before.
     */
    public void setAllFileStatus(boolean isSelect){
        for (int i = 0; i < textFileList.size(); i++) {
            textFileList.get(i).setIsSelected(isSelect);
        }
        txtFileListAdapter.notifyDataSetChanged();
    }

    /**
     * Draws each TextFileBean as a row: its name, an icon chosen by type, and a check icon showing
     * its selection state.
     */
    class TxtFileListAdapter extends BaseQuickAdapter<TextFileBean, BaseViewHolder> {

        public TxtFileListAdapter(int layoutResId, @Nullable List<TextFileBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TextFileBean item) {
            helper.setText(R.id.tv_file_name, item.getName());

            ImageView ivCheck = helper.getView(R.id.iv_check);
            ImageView ivFileType = helper.getView(R.id.iv_file_type);

            // Values outside 1 to 6 set no type icon.
            switch (item.getType()) {
                case 1: //pdf
                    ivFileType.setImageResource(R.mipmap.file_type_pdf);
                    break;
                case 2: //word
                    ivFileType.setImageResource(R.mipmap.file_type_word);
                    break;
                case 3: //excel
                    ivFileType.setImageResource(R.mipmap.file_type_excel);
                    break;
                case 4: //ppt
                    ivFileType.setImageResource(R.mipmap.file_type_ppt);
                    break;
                case 5://txt
                    ivFileType.setImageResource(R.mipmap.file_type_txt);
                    break;
                case 6://其他文件
                    ivFileType.setImageResource(R.mipmap.file_type_other);
                    break;
            }
            if (item.getIsSelected()) {
                ivCheck.setImageResource(R.mipmap.own_check_select);
            } else {
                ivCheck.setImageResource(R.mipmap.own_check_unselect);
            }
            // Sends taps on the row container to the OnItemChildClickListener set in initRvView.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }
}
