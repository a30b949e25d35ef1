/*
 * Robolectric tests that drive the app through the `User` helper: each test logs in, writes files
 * straight into the local folder behind a home, taps through the folder list and pickers, then
 * checks toasts, list rows, `user.daemon` answers and files on disk. Uploads from the phone are
 * fed by the `Media` content provider, which `onPhone` fills through a static file list and
 * registers under the "media" authority. `SlowMedia` blocks its cursor and `LiveMedia` lets its
 * cursors hear of changes. Most steps wait on a condition before going on, because the app loads
 * its lists and sends its requests off the test thread.
 */
package com.jaldalio.nbox;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.TranslateListActivity;
import com.jaldalio.nbox.activities.TestActivity;
import com.jaldalio.nbox.activities.folder.FolderListActivity;
import com.jaldalio.nbox.activities.folder.SelectDeviceActivity;
import com.jaldalio.nbox.activities.folder.SelectKeepFolderActivity;
import com.jaldalio.nbox.activities.folder.SelectKeepSpaceActivity;
import com.jaldalio.nbox.activities.folder.SelectMusicActivity;
import com.jaldalio.nbox.activities.folder.SelectTextActivity;
import com.jaldalio.nbox.activities.folder.fragment.AllTextFragment;
import com.jaldalio.nbox.activities.folder.fragment.PdfFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Browsing a home and every file operation, and uploads from the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest {
    static final String PHONE = "13800000011", PWD = "secret1";
    final User user = User.start();

    @After
    public void close() {
        user.host.close();
    }

    /** Logs in, puts the files into the phone's own space (its folder on the daemon) and opens that space. */
    File openHome(String... files) throws Exception {
        user.loggedIn(PHONE, PWD);
        user.host.waitFor("the home row", 20000, () -> user.row(R.id.rv_file, "存储空间") != null);
        // The greedy leading `.*` makes the capture take the last `"HomeId"` in the answer. If
        // nothing matches, `replaceAll` leaves the whole answer unchanged and the path would be
        // nonsense.
        File home = dir(user.daemon("/file/devhomelist", "{}").replaceAll(".*\"HomeId\":\"(\\w+)\".*", "$1"));
        // Files are written before the space is opened, so its first listing already shows them;
        // each file holds 3 zero bytes.
        for (String f : files) write(new File(home, f), 3);
        user.tapRow(R.id.rv_file, "存储空间", R.id.ll_file_item);
        user.host.waitForScreen(FolderListActivity.class, 10000);
        return home;
    }

    /**
     * A home's files live under `homes/<homeId>` in the app's files directory, so tests can seed
     * and check them without going through the app.
     */
    File dir(String homeId) {
        return new File(user.host.app.getFilesDir(), "homes/" + homeId);
    }

    /**
     * Creates any missing parent folders, then writes `size` zero bytes, replacing earlier
     * content. It returns `f` so that `onPhone` can add it to `Media.files`.
     */
    static File write(File f, int size) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    /** Opens the operations of a row of the folder list and picks one. */
    void operate(String name, String action) {
        // `tv_more` on the named row opens its operations, and `choose` then picks one by its
        // label.
        user.tapRow(R.id.rv_folder_list, name, R.id.tv_more);
        user.choose(action);
    }

    void waitForRow(String name, boolean there) {
        // The wait compares presence with `there`, so it serves for both a row appearing and a row
        // vanishing. The wait's description gets "no " in the second case.
        user.host.waitFor((there ? "" : "no ") + name, 10000, () -> (user.row(R.id.rv_folder_list, name) != null) == there);
    }

    @Test
    public void browsesIntoAFolderAndBack() throws Exception {
        openHome("docs/notes.txt");
        // The current screen is kept so that the wait below can tell when the subfolder's own
        // screen is on top; after `iv_back`, the same instance must be back.
        Activity top = user.host.current();
        assertEquals("存储空间", user.text(R.id.tv_title));
        user.tapRow(R.id.rv_folder_list, "docs", R.id.ll_item_folder);
        user.host.waitFor("the docs folder", 10000, () -> user.host.current() != top);
        assertEquals("docs", user.text(R.id.tv_title));
        waitForRow("notes.txt", true);
        user.tap(R.id.iv_back);
        assertEquals(top, user.host.current());
        assertNotNull(user.row(R.id.rv_folder_list, "docs"));
    }

    @Test
    public void createsRenamesShowsAndDeletesAFolder() throws Exception {
        File home = openHome();
        user.tap(R.id.tv_creat_folder);
        user.type(R.id.et_new_folder_name, "photos");
        user.tap(R.id.tv_ok);
        user.waitForToast("文件夹创建成功");
        waitForRow("photos", true);
        // The file is written after the folder exists. Its 2048 bytes are what the details later
        // show as "2KB", with one file and no folders.
        write(new File(home, "photos/a.jpg"), 2048);

        operate("photos", "重命名");
        user.type(R.id.et_input, "相册");
        user.tap(R.id.tv_ok);
        user.waitForToast("重命名成功");
        waitForRow("相册", true);
        assertTrue(new File(home, "相册/a.jpg").exists());

        operate("相册", "详情");
        user.host.waitFor("the details", 10000, () -> user.view(R.id.tv_content) != null);
        user.host.shot("details");
        // The pattern checks name, location (ending in `rootmypath/相册` after the rename), size and
        // counts. The one `.*` line is a field the test does not pin down.
        assertTrue(user.text(R.id.tv_content), user.text(R.id.tv_content).matches("名称：相册\n位置：.*/rootmypath/相册\n大小：2KB\n.*\n文件数：1\n文件夹数：0"));
        user.tap(R.id.tv_ok);

        operate("相册", "删除");
        user.tap(R.id.tv_ok);
        user.waitForToast("删除成功");
        waitForRow("相册", false);
        assertFalse(new File(home, "相册").exists());
    }

    @Test
    public void aFolderNameMustBeGivenAndFree() throws Exception {
        // Folders `a` and `b` exist only through the files written into them, so both names are
        // taken.
        File home = openHome("a/x", "b/y");
        user.tap(R.id.tv_creat_folder);
        user.tap(R.id.tv_ok);
        user.waitForToast("输入的文件名称不能为空");
        user.tap(R.id.tv_creat_folder);
        user.type(R.id.et_new_folder_name, "a");
        user.tap(R.id.tv_ok);
        // Creating `a` fails because it exists, and renaming `a` to `b` fails the same way. The
        // closing assert proves neither attempt touched the files.
        user.waitForToast("文件夹创建失败");
        operate("a", "重命名");
        user.type(R.id.et_input, "b");
        user.tap(R.id.tv_ok);
        user.waitForToast("重命名失败");
        assertTrue(new File(home, "a/x").exists() && new File(home, "b/y").exists());
    }

    /** Picks a device and its space in the destination picker; stays on the space's top folder. */
    Activity pick(String device, String space) {
        // Picker order is device list, then space list, then folder screen. The folder screen is
        // returned so callers can detect a deeper folder screen opening above it.
        user.host.waitForScreen(SelectDeviceActivity.class, 10000);
        user.tapRow(R.id.rv_keep_device, device, R.id.ll_item_folder);
        user.host.waitForScreen(SelectKeepSpaceActivity.class, 10000);
        user.tapRow(R.id.rv_keep_space, space, R.id.ll_item_folder);
        return user.host.waitForScreen(SelectKeepFolderActivity.class, 10000);
    }

    /** The account's other device 书房电脑 with its space 电脑空间 and the folder 收件 in it; returns that space's folder. */
    File otherDevice() {
        user.otherDevice(PHONE, PWD, "书房电脑", "电脑空间");
        // The capture only matches a `HomeId` followed directly by `"HomeName":"电脑空间"`, so it
        // depends on that key order in the answer.
        String id = user.daemon("/file/devhomelist", "{}").replaceAll(".*\"HomeId\":\"(\\w+)\",\"HomeName\":\"电脑空间\".*", "$1");
        user.daemon("/homedir/adddir", "{\"HomeId\":\"" + id + "\",\"DirName\":\"收件\",\"Path\":\"\"}");
        // Returns the local folder of the other device's space, where the tests look for copied or
        // moved files directly.
        return dir(id);
    }

    @Test
    public void copiesAndMovesAFileToAnotherDevice() throws Exception {
        File home = openHome("report.pdf");
        File pc = otherDevice();
        operate("report.pdf", "复制到…");
        Activity top = pick("书房电脑", "电脑空间");
        // Entering `收件` before `tv_keep` saves the copy there. The later move saves without
        // entering a folder, so the file lands at the space's top.
        user.tapRow(R.id.rv_keep_folder, "收件", R.id.ll_item_folder);
        user.host.waitFor("收件", 10000, () -> user.host.current() != top);
        user.tap(R.id.tv_keep);
        user.waitForToast("复制成功");
        assertTrue(new File(pc, "收件/report.pdf").exists() && new File(home, "report.pdf").exists());

        operate("report.pdf", "移动到…");
        pick("书房电脑", "电脑空间");
        user.tap(R.id.tv_keep);
        user.waitForToast("移动成功");
        waitForRow("report.pdf", false);
        assertTrue(new File(pc, "report.pdf").exists() && !new File(home, "report.pdf").exists());
    }

    @Test
    public void theDestinationOffersANewFolderOnlyOnThisPhoneAndCancelCopiesNothing() throws Exception {
        File home = openHome("report.pdf");
        File pc = otherDevice();
        operate("report.pdf", "复制到…");
        // This phone's own device is listed as "robolectric"; its space `存储空间` is the one
        // `openHome` opened.
        pick("robolectric", "存储空间");
        // `iv_upload_file` shows only for this phone's space: a folder made there appears in the
        // phone's home. For the other device it is `GONE`.
        assertEquals(View.VISIBLE, user.view(R.id.iv_upload_file).getVisibility());
        user.tap(R.id.iv_upload_file);
        user.type(R.id.et_new_folder_name, "备份");
        user.tap(R.id.tv_ok);
        user.waitForToast("文件夹创建成功");
        user.host.waitFor("备份", 10000, () -> user.row(R.id.rv_keep_folder, "备份") != null);
        assertTrue(new File(home, "备份").isDirectory());
        // Two cancels leave the folder and space screens, so the next `pick` starts again at the
        // device picker.
        user.tap(R.id.tv_cancel);
        user.tap(R.id.tv_cancel);
        pick("书房电脑", "电脑空间");
        assertEquals(View.GONE, user.view(R.id.iv_upload_file).getVisibility());
        // Three cancels here also close the device picker, returning to the folder list.
        user.tap(R.id.tv_cancel);
        user.tap(R.id.tv_cancel);
        user.tap(R.id.tv_cancel);
        user.host.waitForScreen(FolderListActivity.class, 5000);
        // Waits until OkGo's client has no running calls, so any request sent while cancelling
        // would have finished before the files are checked. The last toast still being the folder
        // one means no copy toast came.
        user.host.waitFor("the app's requests", 10000, () -> com.lzy.okgo.OkGo.CLIENT.dispatcher().runningCallsCount() == 0);
        assertEquals("文件夹创建成功", user.toast());
        assertFalse(new File(pc, "report.pdf").exists() || new File(home, "备份/report.pdf").exists());
    }

    @Test
    public void sharesAFileAndShowsItsLinkAndCode() throws Exception {
        openHome("report.pdf");
        operate("report.pdf", "分享");
        user.host.waitFor("the share", 10000, () -> user.view(R.id.tv_content) != null);
        user.host.shot("share");
        assertEquals("分享成功", user.text(R.id.tv_title));
        String list = user.daemon("/share/getsharelist", "{}");
        assertTrue(list.contains("\"Name\":\"report.pdf\""));
        // The expected text is built from the share list the daemon returns, e.g.
        // `链接：<Url>\n提取码：<Pwd>`. Both captures take the last match in the list.
        assertEquals("链接：" + list.replaceAll(".*\"Url\":\"([^\"]+)\".*", "$1") + "\n提取码：" + list.replaceAll(".*\"Pwd\":\"(\\w+)\".*", "$1"),
                user.text(R.id.tv_content));
    }

    /** The phone's media store as the host holds it: the documents and songs put on the phone's storage. */
    public static class Media extends ContentProvider {
        /**
         * Static, so it is shared by every provider instance, by `onPhone` and by the subclasses.
         * `onPhone` clears it at each call.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            // Queries whose URI path has "/audio/" get only `.mp3` files, and every other query
            // gets only the non-`.mp3` files.
            boolean audio = uri.getPath().contains("/audio/");
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "title", "_display_name", "_size", "duration", "artist", "album", "mime_type"});
            for (File f : files) {
                String n = f.getName();
                // The title is the name without its last extension ("晴天.mp3" gives "晴天"), so each
                // name needs a dot. A file deleted after listing still gets a row, with size 0
                // from `length()`.
                if (n.endsWith(".mp3") == audio) c.addRow(new Object[]{f.getPath(), n.substring(0, n.lastIndexOf('.')), n, f.length(), 1000, "", "", ""});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not kept: `insert` returns null and `delete` and `update` report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Files on the phone's storage, which its media store lists. */
    static void onPhone(String... paths) throws Exception {
        // Clearing first keeps files of an earlier call out of this test's media store.
        Media.files.clear();
        // Each phone file is 100000 bytes under external storage; the upload tests compare arrived
        // sizes with that number.
        for (String p : paths) Media.files.add(write(new File(Environment.getExternalStorageDirectory(), p), 100000));
        // The provider is registered under the "media" authority, the one `MediaStore` URIs use,
        // so the app's media queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** The names a tab of the document picker lists. */
    List<String> names(Class<? extends Fragment> tab) {
        List<String> l = new ArrayList<>();
        // Only fragments of the asked tab class are read, and from each only the child views
        // `rv_text_list` currently has laid out.
        for (Fragment f : ((FragmentActivity) user.host.current()).getSupportFragmentManager().getFragments()) {
            if (!tab.isInstance(f)) continue;
            RecyclerView rv = f.getView().findViewById(R.id.rv_text_list);
            for (int i = 0; i < rv.getChildCount(); i++) l.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return l;
    }

    void upload(String which, Class<? extends Activity> picker) {
        // Opens the upload choices, picks one by its label, then waits for the picker screen it
        // opens.
        user.tap(R.id.tv_upload);
        user.choose(which);
        user.host.waitForScreen(picker, 10000);
    }

    @Test
    public void uploadsADocumentAndASongAsTasksInTheTransferList() throws Exception {
        onPhone("Download/季度报告.pdf", "Music/晴天.mp3");
        File home = openHome();
        upload("上传文档", SelectTextActivity.class);
        user.tapRow(R.id.rv_text_list, "季度报告.pdf", R.id.ll_item_folder);
        user.host.shot("documents");
        user.tap(R.id.tv_upload);
        user.waitForToast("上传任务创建成功");
        upload("上传音乐", SelectMusicActivity.class);
        user.tapRow(R.id.rv_music_file, "晴天", R.id.ll_item_folder);
        user.tap(R.id.tv_upload);
        user.waitForToast("上传任务创建成功");

        // Splitting on `"State":4` gives three pieces when it occurs exactly twice, e.g. both
        // tasks in state 4. One finished task gives two pieces and the wait goes on.
        user.host.waitFor("both uploads done", 20000, () -> user.daemon("/task/gettasklist", "{}").split("\"State\":4").length == 3);
        assertEquals(100000, new File(home, "季度报告.pdf").length());
        user.tap(R.id.iv_back);
        user.host.waitForScreen(MainActivity.class, 10000);
        user.tap(R.id.iv_transmission);
        user.host.waitForScreen(TranslateListActivity.class, 10000);
        ((TabLayout) user.view(R.id.tab_layout)).getTabAt(3).select();
        View screen = user.host.current().getWindow().getDecorView();
        // `User.find` searches the whole window, so the names are found whichever view of the tab
        // holds them.
        user.host.waitFor("the uploads", 10000, () -> User.find(screen, "季度报告.pdf") != null && User.find(screen, "晴天.mp3") != null);
        user.host.shot("transfers");
    }

    @Test
    public void theFilePageUploadButtonSendsADocumentToTheOwnSpace() throws Exception {
        onPhone("Download/合同.docx");
        user.loggedIn(PHONE, PWD);
        user.host.waitFor("the home row", 20000, () -> user.row(R.id.rv_file, "存储空间") != null);
        File home = dir(user.daemon("/file/devhomelist", "{}").replaceAll(".*\"HomeId\":\"(\\w+)\".*", "$1"));
        user.tap(R.id.iv_upload_file);
        user.host.waitForScreen(TestActivity.class, 10000);
        user.tap(R.id.tv_upload_text);
        user.host.waitForScreen(SelectTextActivity.class, 10000);
        user.tapRow(R.id.rv_text_list, "合同.docx", R.id.ll_item_folder);
        user.tap(R.id.tv_upload);
        user.waitForToast("上传任务创建成功");
        // The wait is on the arrived file reaching its full 100000 bytes, not on a task state.
        user.host.waitFor("the upload", 20000, () -> new File(home, "合同.docx").length() == 100000);
    }

    @Test
    public void thePickersListOnlyFilesStillThereAndRefuseAnEmptySelection() throws Exception {
        onPhone("Download/a.pdf", "Download/b.docx", "Download/gone.pdf", "Music/c.mp3");
        // The file at index 2 (`gone.pdf`) is deleted after it is listed. `Media` still returns
        // it, so the picker itself must drop it, giving `[a.pdf, b.docx]`.
        Media.files.get(2).delete();
        openHome();
        upload("上传文档", SelectTextActivity.class);
        user.host.waitFor("the documents", 10000, () -> names(AllTextFragment.class).size() > 0);
        assertEquals("[a.pdf, b.docx]", names(AllTextFragment.class).toString());
        assertEquals("[a.pdf]", names(PdfFragment.class).toString());
        user.tap(R.id.tv_upload);
        // The refusal comes straight from the picker, without a request. The empty task list
        // checked at the end confirms neither picker made a task.
        assertEquals("请至少选择一个文档文件", user.toast());
        user.tap(R.id.iv_back);
        upload("上传音乐", SelectMusicActivity.class);
        user.host.waitFor("the songs", 10000, () -> user.row(R.id.rv_music_file, "c") != null);
        user.tap(R.id.tv_upload);
        assertEquals("请至少选择一个音频文件", user.toast());
        assertTrue(user.host.current() instanceof SelectMusicActivity);
        // The non-greedy capture takes the first `Data` array, and `[]` means no task was
        // submitted.
        assertEquals("[]", user.daemon("/task/gettasklist", "{}").replaceAll(".*\"Data\":(\\[.*?\\]).*", "$1"));
    }

    /** A media store still being read: it hands out its first song, then waits until the test lets it go on. */
    public static class SlowMedia extends Media {
        /**
         * `reading` opens when the picker first moves its cursor, and `goOn` holds that move until
         * the test releases it.
         */
        static final java.util.concurrent.CountDownLatch reading = new java.util.concurrent.CountDownLatch(1), goOn = new java.util.concurrent.CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            return new android.database.CursorWrapper(super.query(uri, p, sel, args, order)) {
                @Override
                public boolean moveToNext() {
                    // Each `moveToNext` opens `reading` (later calls change nothing) and then
                    // blocks on `goOn` before advancing. Once `goOn` opens, every call passes
                    // straight through.
                    reading.countDown();
                    try {
                        goOn.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    return super.moveToNext();
                }
            };
        }
    }

    @Test
    public void theSongPickerSelectsAndUploadsNoSongBeforeItListsThem() throws Exception {
        onPhone("Music/晴天.mp3", "Music/稻香.mp3");
        // Registering `SlowMedia` after `onPhone` replaces `Media` for the "media" authority,
        // while the static file list stays filled.
        Robolectric.setupContentProvider(SlowMedia.class, "media");
        openHome();
        try {
            upload("上传音乐", SelectMusicActivity.class);
            // Once reading has begun, the list is still empty, so select-all selects nothing and
            // the upload is refused.
            assertTrue(SlowMedia.reading.await(10, java.util.concurrent.TimeUnit.SECONDS));
            user.tap(R.id.tv_all_select);
            user.tap(R.id.tv_upload);
            assertEquals("请至少选择一个音频文件", user.toast());
            assertTrue(user.host.current() instanceof SelectMusicActivity);
        } finally {
            // Releasing `goOn` in `finally` lets the picker's cursor finish even when an assertion
            // above fails.
            SlowMedia.goOn.countDown();
        }
        user.host.waitFor("the songs", 10000, () -> user.row(R.id.rv_music_file, "稻香") != null);
    }

    @Test
    public void selectAllUploadsEverySongUnderItsFileName() throws Exception {
        onPhone("Music/晴天.mp3", "Music/稻香.mp3");
        File home = openHome();
        upload("上传音乐", SelectMusicActivity.class);
        user.host.waitFor("the songs", 10000, () -> user.row(R.id.rv_music_file, "稻香") != null);
        user.tap(R.id.tv_all_select);
        user.tap(R.id.tv_upload);
        user.waitForToast("上传任务创建成功");
        user.host.waitFor("both songs", 20000, () -> new File(home, "晴天.mp3").length() == 100000 && new File(home, "稻香.mp3").length() == 100000);
    }

    /** The media store as a phone's own answers: its cursors hear of later changes. */
    public static class LiveMedia extends Media {
        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            Cursor c = super.query(uri, p, sel, args, order);
            // Ties the cursor to the queried URI, so that the `notifyChange` the test sends can
            // prompt the picker to read again.
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
    }

    @Test
    public void theDocumentPickerListsADocumentArrivingMeanwhileOnceInItsSevenTabs() throws Exception {
        onPhone("Download/a.pdf");
        Robolectric.setupContentProvider(LiveMedia.class, "media");
        openHome();
        upload("上传文档", SelectTextActivity.class);
        user.host.waitFor("the documents", 10000, () -> names(AllTextFragment.class).size() > 0);
        // `b.pdf` is added only after the first listing, and the expected list `[a.pdf, b.pdf]`
        // shows it once, with `a.pdf` not repeated.
        Media.files.add(write(new File(Environment.getExternalStorageDirectory(), "Download/b.pdf"), 100000));
        user.host.app.getContentResolver().notifyChange(android.provider.MediaStore.Files.getContentUri("external"), null);
        user.host.waitFor("b.pdf", 10000, () -> names(AllTextFragment.class).contains("b.pdf"));
        assertEquals("[a.pdf, b.pdf]", names(AllTextFragment.class).toString());
        assertEquals(7, ((TabLayout) user.view(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void theDestinationPickerOpensAFolderOfASpaceWithAWindowsPath() throws Exception {
        openHome("report.pdf");
        String pc = user.otherDevice(PHONE, PWD, "书房电脑", null);
        // The Java literal yields `D:\\nbox`, which the JSON reads as `D:\nbox`. The home id is
        // then taken from the daemon's answer.
        String id = user.daemon("/file/home", "{\"DeviceId\":\"" + pc + "\",\"HomeName\":\"D盘\",\"HomePath\":\"D:\\\\nbox\"}").replaceAll(".*\"HomeId\":\"(\\w+)\".*", "$1");
        // The folder `收件/2024` is made directly in the home's local folder, so the picker must
        // list it from disk.
        assertTrue(new File(dir(id), "收件/2024").mkdirs());
        operate("report.pdf", "复制到…");
        Activity top = pick("书房电脑", "D盘");
        user.tapRow(R.id.rv_keep_folder, "收件", R.id.ll_item_folder);
        user.host.waitFor("收件", 10000, () -> user.host.current() != top);
        user.host.waitFor("its folder 2024", 10000, () -> user.row(R.id.rv_keep_folder, "2024") != null);
    }

    @Test
    public void theDestinationPickerStaysOpenWhenAFolderIsGoneBeforeItOpens() throws Exception {
        openHome("report.pdf");
        File pc = otherDevice();
        operate("report.pdf", "复制到…");
        Activity top = pick("书房电脑", "电脑空间");
        user.host.waitFor("收件", 10000, () -> user.row(R.id.rv_keep_folder, "收件") != null);
        // `收件` is deleted after the picker has listed it but before it is tapped; `delete`
        // succeeds only because the folder is empty.
        assertTrue(new File(pc, "收件").delete());
        user.tapRow(R.id.rv_keep_folder, "收件", R.id.ll_item_folder);
        // Waits for both a new screen and no running requests, so the failed listing has been
        // answered. One cancel then must return to the space's top folder screen.
        user.host.waitFor("the listing", 10000, () -> user.host.current() != top && com.lzy.okgo.OkGo.CLIENT.dispatcher().runningCallsCount() == 0);
        user.tap(R.id.tv_cancel);
        assertEquals(top, user.host.current());
    }
}
