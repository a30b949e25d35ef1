/*
 * Lets the user pick document files from the device's media store and hands them back to the
 * calling screen as a JSON list of upload tasks. onCreate reads the destination device id, home id
 * and home path from the launching intent. It then creates the loading dialog and the lists, and
 * starts testFunc, whose CursorLoader finds every external file whose path ends in one of the
 * DocumentType suffixes. onLoadFinished turns each row into a TextFileBean in acTextFileList, and
 * initView rebuilds the seven tabbed fragment pages. The select-all and upload buttons act on the
 * fragment of the tab that onTabSelected last recorded in tabPosition. Upload ends the activity
 * with RESULT_OK and the task list under the extra "str_upload_text_param".
 */
package com.jaldalio.nbox.activities.folder;

import android.app.LoaderManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldalio.nbox.R;
import com.jaldalio.nbox.SyncthingApp;
import com.jaldalio.nbox.activities.folder.adapter.PagerAdapter;
import com.jaldalio.nbox.activities.folder.bean.DocumentType;
import com.jaldalio.nbox.activities.folder.bean.FileMeta;
import com.jaldalio.nbox.activities.folder.bean.TextFileBean;
import com.jaldalio.nbox.activities.folder.bean.TranslateFileParamBean;
import com.jaldalio.nbox.activities.folder.fragment.AllTextFragment;
import com.jaldalio.nbox.activities.folder.fragment.ExcelFragment;
import com.jaldalio.nbox.activities.folder.fragment.OtherFragment;
import com.jaldalio.nbox.activities.folder.fragment.PdfFragment;
import com.jaldalio.nbox.activities.folder.fragment.PptFragment;
import com.jaldalio.nbox.activities.folder.fragment.TxtFragment;
import com.jaldalio.nbox.activities.folder.fragment.WordFragment;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.GsonUtil;
import com.jaldalio.nbox.util.RxToast;
import com.jaldalio.nbox.views.LoadingDailog;

import crossoverone.statuslib.StatusUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the tab listener so that initView can register the activity itself on the TabLayout
 * and track which page the buttons should act on.
 */
public class SelectTextActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {

    /**
     * 支持的文档 MIME 类型
     */
    public static HashSet<String> sDocMimeTypesSet = new HashSet<String>() {
        {
            add("text/plain");
            add("text/html");
            add("text/xml");
            add("application/pdf");
            add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            add("application/vnd.ms-powerpoint");
            add("application/msword");
            add("application/vnd.ms-excel");
            add("application/vnd.ms-excel");
            add("application/*");
        }
    };



    PagerAdapter mAdapter;
    List<String> mList;
    TabLayout tabLayout;
    ViewPager vpPager;
    ImageView ivBack;
    TextView tvFilePath;
    TextView tvAllSelect;
    TextView tvUpload;


    /**
     * Shared result list. initFragList creates it, onLoadFinished clears and refills it with each
     * new cursor, and searchDocumentListByType's observer appends to it.
     */
    public List<TextFileBean> acTextFileList;
    /**
     * References to the seven page fragments. initView replaces them on every rebuild, and the
     * button handlers read them to reach the page shown at tabPosition.
     */
    private ExcelFragment excelFragment;
    private OtherFragment otherFragment;
    private PdfFragment pdfFragment;
    private PptFragment pptFragment;
    private TxtFragment txtFragment;
    private WordFragment wordFragment;
    private AllTextFragment allTextFragment;



    /**
     * Page fragments in tab order. It is rebuilt together with mList so that index i in both lists
     * names the same page.
     */
    private List<Fragment> fragmentList;
    private int onwThreadCount = 1;


    /**
     * Loading dialog shown while a media-store query runs and cancelled when its results arrive.
     */
    private LoadingDailog meLoadingDialog;


    /**
     * Destination values from the launching intent. They are copied into every upload task and
     * stay null if the intent lacks the extras.
     */
    private String strSelectDeviceId;
    private String strHomeId;
    private String strHomePath;




    private boolean isFirstInitView = true;
    /**
     * Index of the selected tab. It starts at 0, the "all" page, and drives both switch statements
     * in onViewClicked.
     */
    private int tabPosition = 0;
    /**
     * One select-all flag shared by all tabs. onTabSelected resets it, so its value always refers
     * to the tab currently shown.
     */
    private boolean isAllSelected = false;
    private ArrayList<FileMeta> testDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_text);
        // Must follow setContentView: ButterKnife needs the inflated layout to wire the @OnClick
        // handler to its three views.
        ButterKnife.bind(this);

        // The status-bar colour and the dark-icon call (white background, black text) are applied
        // only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusUtil.setUseStatusBarColor(this, getResources().getColor(R.color.white), -2);
            StatusUtil.setSystemStatus(this, false, true);//白底黑字
        }
        Intent intent = getIntent();
        if (intent != null) {

            // Where the chosen files should go. These values become the destination fields of each
            // upload task and the path shown at the top.
            strSelectDeviceId = intent.getStringExtra("select_device_id");
            strHomeId = intent.getStringExtra("home_id");
            strHomePath = intent.getStringExtra("home_path");


        }

        tvFilePath.setText(strHomePath);


        // Order matters: testFunc shows meLoadingDialog, and its callback writes acTextFileList
        // and calls initView. Both would hit null references if these two calls came later.
        initDialog();
        initFragList();


        // All six document types are passed, so the loader's selection covers every suffix any
        // DocumentType lists, and the "all" page can show every matching file.
        ArrayList<DocumentType> allList = new ArrayList<>();
        allList.add(DocumentType.doc);
        allList.add(DocumentType.pdf);
        allList.add(DocumentType.xls);
        allList.add(DocumentType.ppt);
        allList.add(DocumentType.txt);
        allList.add(DocumentType.other);

        testFunc(allList);

    }


    /**
     * Runs a one-off media-store query, optionally narrowed by a title keyword, on an IO thread.
     * It appends the results to acTextFileList on the main thread and rebuilds the pages. A null
     * context or a null or empty type list returns at once, before the dialog is shown. Unlike the
     * loader path, earlier entries are kept.
     */
    public void searchDocumentListByType(final Context context, final List<DocumentType> fileTypeList, final String keyword) {
        if (context == null || fileTypeList == null || fileTypeList.size() == 0) {
            return;
        }

        meLoadingDialog.show();

        Observable.create(new ObservableOnSubscribe<List<TextFileBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TextFileBean>> e) throws Exception {

                // Only these five columns are read. The loop below uses DATA for the path and name
                // and SIZE for the byte count.
                String[] mediaColumns = {
                        MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.TITLE,
                        MediaStore.Files.FileColumns.DATE_ADDED,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.SIZE
                };

                ContentResolver resolver = context.getContentResolver();
                // The "external" Files table spans every media type, so the selection below is
                // what narrows it to documents.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                StringBuilder selection = new StringBuilder("");
                String[] selectionArgs = null;

                boolean hasKeyword = !TextUtils.isEmpty(keyword);
                // With a keyword, the selection begins "title like ? and ( ", so the keyword must
                // match and any suffix term may match. The matching " ) " is appended after the
                // last type.
                if (hasKeyword) {
                    // 关键字通过参数传入，避免拼接进 SQL
                    selection.append(MediaStore.Files.FileColumns.TITLE).append(" like ?").append(" and ( ");
                    // The keyword is wrapped as %keyword% to match anywhere in the title. A % or _
                    // typed inside the keyword still acts as a LIKE wildcard.
                    selectionArgs = new String[]{"%" + keyword + "%"};
                }
                for (int index = 0; index < fileTypeList.size(); index++) {
                    DocumentType documentType = fileTypeList.get(index);

                    String[] suffix = documentType.getSuffix();
                    int length = suffix.length;
                    for (int i = 0; i < length; i++) {
                        // " or " goes before every term except the very first one of the first
                        // type, so all types form one OR chain. If the first type had suffixes doc
                        // and docx and the next had pdf, the result is "_data like '%.doc' or
                        // _data like '%.docx' or _data like '%.pdf'".
                        if (!(index == 0 && i == 0)) {
                            selection.append(" or ");
                        }
                        selection.append(MediaStore.Files.FileColumns.DATA).append(" like '%.").append(suffix[i]).append("'");
                    }

                    // Closes the parenthesis opened after the keyword term, once, after the last
                    // type's suffixes.
                    if (hasKeyword && index == fileTypeList.size() - 1) {
                        selection.append(" ) ");
                    }
                }

                // The keyword reaches the query only through selectionArgs. Results come
                // newest-modified first.
                Cursor queryCursor = resolver.query(contentUri, mediaColumns, selection.toString(), selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");

                List<TextFileBean> musicInfoListStream = null;

                if (queryCursor != null) {
                    musicInfoListStream = new ArrayList<>(queryCursor.getCount());
                    while (queryCursor.moveToNext()) {
                        String path = queryCursor.getString(queryCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        // The file name is the last "/" segment of the stored path:
                        // "/sdcard/docs/a.pdf" gives "a.pdf".
                        String name = path.split("/")[path.split("/").length - 1];
                        TextFileBean musicInfo = new TextFileBean();

                        musicInfo.setName(name);

                        musicInfo.setIsSelected(false);
                        musicInfo.setArtist("");
                        musicInfo.setDuration(0);
                        musicInfo.setFilePath(path);
                        musicInfo.setSize(queryCursor.getLong(queryCursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                        if (!TextUtils.isEmpty(name)) {
                            // The suffix is the text after the last dot: "notes.txt" gives "txt".
                            // A name with no dot gives lastIndexOf -1, so substring(0) passes the
                            // whole name. The codes 1 to 6 chosen here equal the tab positions 1
                            // to 6 in initView.
                            switch (DocumentType.getBySuffix(name.substring(name.lastIndexOf(".") + 1))) {
                                case pdf:
                                    musicInfo.setType(1);
                                    break;
                                case doc:
                                    musicInfo.setType(2);
                                    break;
                                case xls:
                                    musicInfo.setType(3);
                                    break;
                                case ppt:
                                    musicInfo.setType(4);
                                    break;
                                case txt:
                                    musicInfo.setType(5);
                                    break;
                                default:
                                    musicInfo.setType(6);
                                    break;
                            }

                        }


                        musicInfoListStream.add(musicInfo);


                    }
                    // The cursor is closed here because this path, unlike the CursorLoader, owns
                    // it.
                    queryCursor.close();
                }
                e.onNext(musicInfoListStream);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<TextFileBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

                // Runs after onNext, so the dialog closes once the list has been merged and the
                // pages rebuilt.
                meLoadingDialog.cancel();

            }

            @Override
            public void onError(Throwable e) {

            }

            //主线程中执行
            @Override
            public void onNext(List<TextFileBean> musicInfoList) {
                // Adds to the existing list rather than replacing it, so a second search appends
                // its rows after those already loaded.
                acTextFileList.addAll(musicInfoList);
                initView();

            }
        });


    }

    /**
     * Loads the document list through LoaderManager loader id 1, with no keyword, and feeds each
     * delivered cursor to onLoadFinished. initLoader reuses an existing loader with the same id,
     * and forceLoad starts the query even when cached data exists.
     */
    private void testFunc(final List<DocumentType> fileTypeList ){
        meLoadingDialog.show();
        getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {

                Log.v("", "--------84165441161535563413321132----------" + buildDocSelection());

                StringBuilder selection = new StringBuilder("");

                // The keyword is a fixed empty string, so hasKeyword is false and the selection is
                // just the OR chain of "_data like '%.suffix'" terms built as in
                // searchDocumentListByType.
                boolean hasKeyword = !TextUtils.isEmpty("");
                if (hasKeyword) {
                    selection.append(MediaStore.Files.FileColumns.TITLE).append(" like '%").append("").append("%'").append(" and ( ");
                }
                for (int index = 0; index < fileTypeList.size(); index++) {
                    DocumentType documentType = fileTypeList.get(index);

                    String[] suffix = documentType.getSuffix();
                    int length = suffix.length;
                    for (int i = 0; i < length; i++) {
                        if (!(index == 0 && i == 0)) {
                            selection.append(" or ");
                        }
                        selection.append(MediaStore.Files.FileColumns.DATA).append(" like '%.").append(suffix[i]).append("'");
                    }

                    if (hasKeyword && index == fileTypeList.size() - 1) {
                        selection.append(" ) ");
                    }
                }
                Log.e("489463131515115-1-","" + selection.toString()+"***"+System.currentTimeMillis());

                // A null projection returns all columns, which includes the DATA and SIZE columns
                // read in onLoadFinished. Rows are sorted by the column named title + "_key".
                return new CursorLoader(SelectTextActivity.this, MediaStore.Files.getContentUri("external"), null,
                        selection.toString(), null, MediaStore.Files.FileColumns.TITLE + "_key");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {


                Log.e("489463131515115-2-","" +"***"+System.currentTimeMillis());
                // A changed media store delivers a new cursor, which replaces the list read before.
                acTextFileList.clear();
                // The loader owns this cursor and closes it itself, so it is read here but never
                // closed.
                while (cursor.moveToNext()) {

                    String musicPath =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));


                    String name = musicPath.split("/")[musicPath.split("/").length - 1];
                    // MediaStore.Audio.Media.SIZE names the same size column as
                    // MediaStore.Files.FileColumns.SIZE, so the Files query supplies it.
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    TextFileBean musicInfo = new TextFileBean();

                    musicInfo.setName(name);

                    musicInfo.setIsSelected(false);
                    musicInfo.setArtist("");
                    musicInfo.setDuration(0);
                    musicInfo.setFilePath(musicPath);
                    musicInfo.setSize(size);
                    // The endsWith checks are case-sensitive, so "REPORT.PDF" falls through to
                    // type 6. The codes match those set in searchDocumentListByType and the tab
                    // positions in initView.
                    if (name.endsWith(".pdf")) {
                        musicInfo.setType(1);
                    } else if (name.endsWith(".doc") || name.endsWith(".docx")) {
                        musicInfo.setType(2);

                    } else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
                        musicInfo.setType(3);

                    } else if (name.endsWith(".ppt") || name.endsWith(".pptx")) {
                        musicInfo.setType(4);

                    } else if (name.endsWith(".txt")) {
                        musicInfo.setType(5);

                    } else {
                        musicInfo.setType(6);
                    }

                    // Rows whose path fails FileUtils.fileIsExists are left out, so only paths
                    // that pass the check reach the pages.
                    if (FileUtils.fileIsExists(musicInfo.getFilePath())) {

                        acTextFileList.add(musicInfo);
                    }

                    Log.i("efs", "已经添加alltextfile的数目" + acTextFileList.size());

                }
                // The dialog is cancelled before the rebuild. Each later cursor delivery clears
                // the list and runs initView again, replacing the pages.
                meLoadingDialog.cancel();

                initView();
                Log.v("", "-----------8941186431655465131----1-------" + testDataList.size());


            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }


        }).forceLoad();
    }

    /**
     * Builds "(mime_type=='a') OR (mime_type=='b') OR …" from sDocMimeTypesSet. It drops the
     * trailing " OR " by cutting right after the last ")". Term order follows HashSet iteration
     * and is unspecified. An empty set gives lastIndexOf -1, so substring(0, 0) returns "".
     */
    private String buildDocSelection() {

        StringBuilder selectStr = new StringBuilder();
        Iterator<String> itr = sDocMimeTypesSet.iterator();

        while (itr.hasNext()) {
            selectStr.append("(mime_type=='" + itr.next() + "') OR ");
        }

        return selectStr.substring(0, selectStr.lastIndexOf(")") + 1);
    }


    /**
     * Creates the shared loading dialog before any query can show it. The dialog's own
     * setCancelable(false) is applied last, after the builder's setting.
     */
    private void initDialog() {
        meLoadingDialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        meLoadingDialog.setCancelable(false);

    }

    /**
     * Must run before any load starts. The load callbacks fill acTextFileList, and initView
     * fills fragmentList and mList.
     */
    private void initFragList() {
        fragmentList = new ArrayList<>();
        mList = new ArrayList<>();
        acTextFileList = new ArrayList<>();
        testDataList = new ArrayList<FileMeta>();
    }

    /**
     * Builds the seven pages, replacing any built before. The order of fragmentList must match the
     * titles in mList and the tabPosition cases in onViewClicked: 0 all, 1 PDF, 2 Word, 3 Excel,
     * 4 PPT, 5 TXT, 6 other.
     */
    private void initView() {
        Log.i("", "-----------984113515613132123----4----" + acTextFileList.size());
        // initView runs on every load delivery, so the old pages and titles are removed first.
        // Without this, each reload would add seven more pages.
        fragmentList.clear();
        mList.clear();

        // Each fragment is kept in its field as well as in fragmentList, because onViewClicked
        // calls setAllFileStatus and reads textFileList on these exact instances.
        allTextFragment = new AllTextFragment();
        fragmentList.add(allTextFragment);
        pdfFragment = new PdfFragment();
        fragmentList.add(pdfFragment);
        wordFragment = new WordFragment();
        fragmentList.add(wordFragment);
        excelFragment = new ExcelFragment();
        fragmentList.add(excelFragment);
        pptFragment = new PptFragment();
        fragmentList.add(pptFragment);
        txtFragment = new TxtFragment();
        fragmentList.add(txtFragment);
        otherFragment = new OtherFragment();
        fragmentList.add(otherFragment);


        mList.add("全部");
        mList.add("PDF");
        mList.add("文字");
        mList.add("表格");
        mList.add("演示");
        mList.add("TXT");
        mList.add("其他");


        // A new adapter is built on every rebuild, so the pager drops the old pages and shows the
        // fresh fragments.
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, fragmentList);
        vpPager.setAdapter(mAdapter);
        // A limit of six (seven pages minus one) keeps every page alive off screen, so per-page
        // selections survive switching tabs.
        vpPager.setOffscreenPageLimit(mList.size() - 1);
        // Rebuilds the tabs from the pager's adapter, so the tab order follows fragmentList and
        // mList.
        tabLayout.setupWithViewPager(vpPager);
        // Every rebuild registers the activity again. onTabSelected only sets fields, so repeated
        // calls leave the same state.
        tabLayout.addOnTabSelectedListener(this);


    }


    @OnClick({R.id.iv_back, R.id.tv_all_select, R.id.tv_upload})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Toggles the shared flag and its label, then pushes the new state to the current
            // tab's fragment. For example, on tab 2 the first press sets isAllSelected true, shows
            // "全不选" and calls wordFragment.setAllFileStatus(true). A second press reverses this. A
            // tabPosition outside 0 to 6 matches no case and nothing happens.
            case R.id.tv_all_select:

                switch (tabPosition) {


                    case 0:


                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        allTextFragment.setAllFileStatus(isAllSelected);


                        break;
                    case 1:


                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        pdfFragment.setAllFileStatus(isAllSelected);

                        break;
                    case 2:

                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        wordFragment.setAllFileStatus(isAllSelected);


                        break;
                    case 3:


                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        excelFragment.setAllFileStatus(isAllSelected);


                        break;
                    case 4:
                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        pptFragment.setAllFileStatus(isAllSelected);

                        break;
                    case 5:


                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        txtFragment.setAllFileStatus(isAllSelected);


                        break;
                    case 6:


                        if (isAllSelected) {
                            isAllSelected = false;
                            tvAllSelect.setText("全选");
                        } else {
                            isAllSelected = true;
                            tvAllSelect.setText("全不选");
                        }
                        otherFragment.setAllFileStatus(isAllSelected);

                        break;
                }

                break;
            // Collects the selected items from the current tab's fragment and, if there is at
            // least one, returns them as tasks. With none selected, it shows a toast and the
            // activity stays open.
            case R.id.tv_upload:

                switch (tabPosition) {


                    case 0:

                        List<TextFileBean> selectedAllFiles = new ArrayList<>();

                        // Reads the selection from the fragment's own textFileList, so only items
                        // checked on the visible page are uploaded.
                        for (TextFileBean textFileBean : allTextFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedAllFiles.add(textFileBean);

                            }

                        }
                        if (selectedAllFiles.size() >= 1) {

                            // Builds one task per selected file. The source is the local path and
                            // this device's id; the destination is the device, home and path from
                            // the launching intent.
                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedAllFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                // Size is narrowed from long to int, which wraps for files of 2^31
                                // bytes or more: 3,000,000,000 becomes -1,294,967,296.
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                // The destination is the home path plus the file name: home
                                // "/Docs" and "a.pdf" give "/Docs/a.pdf".
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());
                                tasksBean.setIsFolder(false);
                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));
                            Intent intent = new Intent();
                            // The task list travels as one JSON string. The caller receives it
                            // with RESULT_OK under "str_upload_text_param" once finish closes this
                            // screen.
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }


                        break;
                    // Builds the same source and destination fields from pdfFragment's selection.
                    // isFolder is left unset in this case and the cases that follow.
                    case 1:


                        List<TextFileBean> selectedPdfFiles = new ArrayList<>();

                        for (TextFileBean textFileBean : pdfFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedPdfFiles.add(textFileBean);

                            }

                        }
                        if (selectedPdfFiles.size() >= 1) {

                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedPdfFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());

                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));
                            Intent intent = new Intent();
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }


                        break;
                    // Word page: gathers wordFragment's checked items and returns them as tasks,
                    // or shows the toast when none are checked.
                    case 2:


                        List<TextFileBean> selectedWordFiles = new ArrayList<>();

                        for (TextFileBean textFileBean : wordFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedWordFiles.add(textFileBean);

                            }

                        }
                        if (selectedWordFiles.size() >= 1) {

                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedWordFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());

                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));
                            Intent intent = new Intent();
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }

                        break;
                    // Excel page: same flow, reading excelFragment's textFileList.
                    case 3:


                        List<TextFileBean> selectedExcelFiles = new ArrayList<>();

                        for (TextFileBean textFileBean : excelFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedExcelFiles.add(textFileBean);

                            }

                        }
                        if (selectedExcelFiles.size() >= 1) {

                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedExcelFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());

                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));
                            Intent intent = new Intent();
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }


                        break;
                    // PowerPoint page: same flow, reading pptFragment's textFileList.
                    case 4:

                        List<TextFileBean> selectedPptFiles = new ArrayList<>();

                        for (TextFileBean textFileBean : pptFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedPptFiles.add(textFileBean);

                            }

                        }
                        if (selectedPptFiles.size() >= 1) {

                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedPptFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());

                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));
                            Intent intent = new Intent();
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }


                        break;
                    // TXT page: same flow, reading txtFragment's textFileList.
                    case 5:


                        List<TextFileBean> selectedTxtFiles = new ArrayList<>();

                        for (TextFileBean textFileBean : txtFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedTxtFiles.add(textFileBean);

                            }

                        }
                        if (selectedTxtFiles.size() >= 1) {

                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedTxtFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());

                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));

                            Intent intent = new Intent();
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }

                        break;
                    // "Other" page: same flow, reading otherFragment's textFileList.
                    case 6:

                        List<TextFileBean> selectedOtherFiles = new ArrayList<>();

                        for (TextFileBean textFileBean : otherFragment.textFileList) {
                            if (textFileBean.getIsSelected()) {
                                selectedOtherFiles.add(textFileBean);

                            }

                        }
                        if (selectedOtherFiles.size() >= 1) {

                            TranslateFileParamBean param = new TranslateFileParamBean();
                            ArrayList<TranslateFileParamBean.TasksBean> tasksBeanList = new ArrayList<>();
                            for (TextFileBean textFileBean : selectedOtherFiles) {
                                TranslateFileParamBean.TasksBean tasksBean = new TranslateFileParamBean.TasksBean();
                                tasksBean.setSrcAbsPath(textFileBean.getFilePath());
                                tasksBean.setSrcHomeId("");
                                tasksBean.setSrcDeviceId(SyncthingApp.getUserInfo().getDeviceID());
                                tasksBean.setSize((int) textFileBean.getSize());
                                tasksBean.setDestDeviceId(strSelectDeviceId);
                                tasksBean.setDestHomeId(strHomeId);
                                tasksBean.setDestAbsPath(strHomePath + "/" + textFileBean.getName());

                                tasksBeanList.add(tasksBean);

                            }

                            param.setTasks(tasksBeanList);
                            Log.e("", "-------------5821684563164654413561-------1--vodio--" + GsonUtil.toJson(param));
                            Intent intent = new Intent();
                            intent.putExtra("str_upload_text_param", GsonUtil.toJson(param));
                            setResult(RESULT_OK, intent);
                            finish();


                        } else {
                            RxToast.info("请至少选择一个文档文件");
                        }

                        break;
                }

                break;
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Resets the select-all label and flag so a state set on one tab does not carry over. The
        // next press on the new tab therefore always selects all.
        tvAllSelect.setText("全选");
        isAllSelected = false;


        // Recorded for onViewClicked, whose switch cases assume the page order built in initView.
        tabPosition = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
