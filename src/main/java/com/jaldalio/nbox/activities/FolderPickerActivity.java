/*
 * Lets the user browse local directories and returns the chosen one to the caller through
 * setResult. Callers build the Intent with createIntent and read EXTRA_RESULT_DIRECTORY on
 * RESULT_OK. All navigation goes through displayFolder, which records the folder in mLocation and
 * reloads folderList with its subdirectories. The up button, item taps and the choice of starting
 * folder all call displayFolder, and the select button reads mLocation.
 */
package com.jaldalio.nbox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldalio.nbox.R;
import com.jaldalio.nbox.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择本机文件夹：从 initialDir（为空时从第一个 root，再没有时从外部存储）开始，可进入下级或返回上一级，
 * “选择”返回当前文件夹的绝对路径。
 */
public class FolderPickerActivity extends BaseActivity {

    private static final String EXTRA_INITIAL_DIRECTORY = "com.jaldalio.nbox.activities.FolderPickerActivity.INITIAL_DIRECTORY";
    private static final String EXTRA_ROOT_DIRECTORIES = "com.jaldalio.nbox.activities.FolderPickerActivity.ROOT_DIRECTORIES";
    public static final String EXTRA_RESULT_DIRECTORY = "com.jaldalio.nbox.activities.FolderPickerActivity.RESULT_DIRECTORY";

    private TextView tvTitle;
    private List<File> folderList;
    private FolderAdapter folderAdapter;
    /**
     * Set only by displayFolder; onCreate always calls that once, so the click handlers can read
     * it.
     */
    private File mLocation;

    public static Intent createIntent(Context context, String initialDir, List<String> roots) {
        Intent intent = new Intent(context, FolderPickerActivity.class);
        intent.putExtra(EXTRA_INITIAL_DIRECTORY, initialDir);
        // Roots are optional: a null list leaves the extra out, and onCreate then falls back
        // further. The copy provides the ArrayList that putStringArrayListExtra requires.
        if (roots != null) {
            intent.putStringArrayListExtra(EXTRA_ROOT_DIRECTORIES, new ArrayList<>(roots));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picker);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_up).setOnClickListener(v -> {
            // getParentFile is null at the filesystem root, where up does nothing.
            if (mLocation.getParentFile() != null) {
                displayFolder(mLocation.getParentFile());
            }
        });
        findViewById(R.id.tv_select).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_DIRECTORY, mLocation.getAbsolutePath());
            setResult(RESULT_OK, intent);
            finish();
        });

        folderList = new ArrayList<>();
        RecyclerView rvFolder = findViewById(R.id.rv_folder);
        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        folderAdapter = new FolderAdapter(R.layout.item_rv_select_keep_folder, folderList);
        folderAdapter.setOnItemChildClickListener((adapter, view, position) -> displayFolder(folderAdapter.getItem(position)));
        rvFolder.setAdapter(folderAdapter);

        String initialDir = getIntent().getStringExtra(EXTRA_INITIAL_DIRECTORY);
        ArrayList<String> roots = getIntent().getStringArrayListExtra(EXTRA_ROOT_DIRECTORIES);
        // The initial folder is used only if it exists as a directory; the first root is taken
        // without that check, and external storage is the last fallback.
        if (!TextUtils.isEmpty(initialDir) && new File(initialDir).isDirectory()) {
            displayFolder(new File(initialDir));
        } else if (roots != null && !roots.isEmpty()) {
            displayFolder(new File(roots.get(0)));
        } else {
            displayFolder(Environment.getExternalStorageDirectory());
        }
    }

    private void displayFolder(File folder) {
        mLocation = folder;
        tvTitle.setText(folder.getAbsolutePath());
        folderList.clear();
        // listFiles returns null for an unreadable folder or an I/O error, which leaves the list
        // empty instead of failing.
        File[] files = folder.listFiles();
        if (files != null) {
            // Sorts by File's natural order, which compares the path strings, so on Unix the names
            // come out in case-sensitive lexicographic order.
            Arrays.sort(files);
            for (File file : files) {
                // Plain files are skipped, so only subdirectories can be shown and entered.
                if (file.isDirectory()) {
                    folderList.add(file);
                }
            }
        }
        folderAdapter.replaceData(folderList);
    }

    class FolderAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
        public FolderAdapter(int layoutResId, List<File> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, File item) {
            helper.setImageResource(R.id.iv_file_type, R.mipmap.file_type_folder);
            helper.setText(R.id.tv_fplder_name, item.getName());
            // Taps on the row layout arrive through the child click listener set in onCreate,
            // which opens that folder.
            helper.addOnClickListener(R.id.ll_item_folder);
        }
    }
}
