/*
 * Robolectric tests of shares. A Homes fixture provides the account's phone and PC devices with
 * their homes. Files are written straight into the home folders, and shares are created through
 * the daemon's /share/addshare, so the app only lists, opens or saves them. Tests open the shares
 * tab of the transfer list and drive the take-share screen by a typed link and code, or by a QR
 * image whose file path is passed in the nbox.qr.image system property. List, row, swipe, file and
 * task helpers come from TransfersTest.
 */
package com.jaldalio.nbox;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldalio.nbox.activities.TranslateListActivity;
import com.jaldalio.nbox.activities.folder.SelectLoadFolderActivity;
import com.jaldalio.nbox.activities.folder.TakeShareActivity;
import com.jaldalio.nbox.fragments.translate.FriendShareFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static com.jaldalio.nbox.TransfersTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Shares: my shares (list, delete), and receiving one by link and code or by QR code, saved to this phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharesTest {
    static final String PHONE = "13800000051", PWD = "pw51";
    final User user = User.start();

    @After
    public void close() {
        // System properties are JVM-wide, so the QR path is cleared before the next test can read
        // a stale image.
        System.clearProperty("nbox.qr.image");
        settle(user);
        user.host.close();
    }

    /** Shares a file or folder of a home (as the account's device holding it does); returns {link, code}. */
    String[] share(String device, String home, String path, String name) {
        // Shares are created encrypted, with Expire 0.
        String r = user.daemon("/share/addshare", "{\"DeviceId\":\"" + device + "\",\"HomeId\":\"" + home + "\",\"Path\":\"" + path
                + "\",\"Name\":\"" + name + "\",\"Encrypt\":true,\"Expire\":0}");
        // Takes the Url and Pwd values from the reply. If a key is missing, the regex does not
        // match and replaceAll returns the whole reply unchanged.
        return new String[]{r.replaceAll(".*\"Url\":\"([^\"]+)\".*", "$1"), r.replaceAll(".*\"Pwd\":\"([^\"]+)\".*", "$1")};
    }

    Fragment sharesTab() {
        // Opens the transfer list, selects tab 4 and returns its FriendShareFragment, whose rows
        // the tests read.
        TranslateListActivity a = openList(user);
        select(user, 4);
        return tab(a, FriendShareFragment.class);
    }

    RecyclerView files() {
        return (RecyclerView) user.view(R.id.rv_share_file);
    }

    @Test
    public void listsAndDeletesMyShares() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        write(new File(dir(user, h.myHome), "a.txt"), "hello");
        write(new File(dir(user, h.myHome), "b.txt"), "world");
        share(h.me, h.myHome, h.myRoot, "a.txt");
        share(h.me, h.myHome, h.myRoot, "b.txt");
        Fragment shares = sharesTab();
        // Shares are listed in the order they were created.
        user.host.waitFor("two shares", 10000, () -> names(shares).equals(Arrays.asList("a.txt", "b.txt")));
        assertTrue(text(row(shares, "a.txt"), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        user.host.shot("shares");
        // The row is swiped first to reveal its delete button.
        swipe(user, row(shares, "b.txt"));
        tap(user, row(shares, "b.txt").findViewById(R.id.tv_delete));
        user.host.waitFor("b.txt gone", 10000, () -> names(shares).equals(Arrays.asList("a.txt")));
        // The daemon's own list confirms the delete, not only the screen.
        String left = user.daemon("/share/getsharelist", "{}");
        assertTrue(left, left.contains("\"Name\":\"a.txt\"") && !left.contains("b.txt"));
    }

    @Test
    public void receivesAShareByLinkAndCodeAndDownloadsIt() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        write(new File(dir(user, h.pcHome), "docs/a.txt"), "hello");
        write(new File(dir(user, h.pcHome), "docs/sub/b.txt"), "world");
        String[] link = share(h.pc, h.pcHome, "/home/pc/box", "docs");
        sharesTab();
        user.tap(R.id.tv_take_share);
        user.host.waitForScreen(TakeShareActivity.class, 10000);
        // Link first, then code: each empty field gets its own toast.
        user.tap(R.id.tv_take_link);
        assertEquals("提取链接不能为空", user.toast());
        user.type(R.id.et_load_url, link[0]);
        user.tap(R.id.tv_take_link);
        assertEquals("提取码不能为空", user.toast());
        user.type(R.id.et_take_passward, link[1]);
        user.tap(R.id.tv_take_link);
        // the folders of the share are no rows; its files are, from every level
        user.host.waitFor("the shared files", 10000, () -> names(files(), R.id.tv_file_name).equals(Arrays.asList("a.txt", "b.txt")));
        // Loading with no file selected is refused.
        user.tap(R.id.tv_load);
        assertEquals("请至少选择一个要下载的文件", user.toast());
        // Selecting only a.txt means only that file is downloaded.
        tap(user, row(files(), R.id.tv_file_name, "a.txt").findViewById(R.id.ll_item_folder));
        user.host.shot("take");
        user.tap(R.id.tv_load);
        user.host.waitForScreen(SelectLoadFolderActivity.class, 10000);
        // Saves into the folder the picker offers first.
        user.tap(R.id.tv_keep);
        user.waitForToast("下载任务创建成功");
        user.host.waitForScreen(TranslateListActivity.class, 10000);
        File got = new File(dir(user, h.myHome), "a.txt");
        // 5 bytes is the length of "hello".
        user.host.waitFor("a.txt on the phone", 10000, () -> got.length() == 5);
        assertEquals(1, tasks(user).size());
        // The one download task has the PC as its source.
        assertEquals(h.pc, tasks(user).get(0).getSrcDeviceId());
    }

    @Test
    public void receivesAShareByQrCodeAndCopiesItIntoAFolder() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        File home = dir(user, h.myHome);
        write(new File(home, "q.txt"), "from the phone");
        new File(home, "in").mkdirs();
        String[] link = share(h.me, h.myHome, h.myRoot, "q.txt");
        File qr = File.createTempFile("share", ".png");
        try (FileOutputStream o = new FileOutputStream(qr)) {
            // The QR text is the link and code joined by '?', a 400 × 400 image with no logo.
            CodeUtils.createImage(link[0] + "?" + link[1], 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.setProperty("nbox.qr.image", qr.getPath());
        sharesTab();
        user.tap(R.id.tv_take_share);
        user.host.waitForScreen(TakeShareActivity.class, 10000);
        // The scan reads the image named by the property, fills both fields and fetches the share.
        user.tap(R.id.iv_qrcode_scan);
        user.host.waitFor("the shared file", 10000, () -> names(files(), R.id.tv_file_name).equals(Arrays.asList("q.txt")));
        assertEquals(link[0], user.text(R.id.et_load_url));
        assertEquals(link[1], user.text(R.id.et_take_passward));
        // Select all selects every file and flips the label to 全不选.
        user.tap(R.id.tv_all_select);
        assertEquals("全不选", user.text(R.id.tv_all_select));
        user.tap(R.id.tv_load);
        // The first picker is kept so the test can tell when the folder in has opened on top of
        // it.
        SelectLoadFolderActivity root = user.host.waitForScreen(SelectLoadFolderActivity.class, 10000);
        user.host.waitFor("the folder in", 10000, () -> row((RecyclerView) user.view(R.id.rv_keep_folder), R.id.tv_fplder_name, "in") != null);
        tap(user, row((RecyclerView) user.view(R.id.rv_keep_folder), R.id.tv_fplder_name, "in").findViewById(R.id.ll_item_folder));
        user.host.waitFor("inside in", 10000, () -> user.host.current() != root);
        user.tap(R.id.tv_keep);
        // the share lies on this phone: a copy, no transfer
        user.waitForToast("分享任务创建成功");
        user.host.waitForScreen(TakeShareActivity.class, 10000);
        assertEquals("from the phone", new String(Files.readAllBytes(new File(home, "in/q.txt").toPath()), "UTF-8"));
        // A local copy creates no transfer task.
        assertTrue(tasks(user).isEmpty());
        // the next save offers the folder chosen last
        new File(home, "in/q.txt").delete();
        user.tap(R.id.tv_load);
        // The picker offers myRoot + /in, the folder chosen before. tv_keep_old reuses it without
        // browsing.
        assertEquals("路径：" + h.myRoot + "/in", user.text(R.id.tv_keep_path));
        user.tap(R.id.tv_keep_old);
        user.host.waitFor("copied again", 10000, () -> new File(home, "in/q.txt").exists());
    }

    @Test
    public void aScannedLinkWithoutItsCodeIsRefused() throws Exception {
        user.loggedIn(PHONE, PWD);
        File qr = File.createTempFile("share", ".png");
        try (FileOutputStream o = new FileOutputStream(qr)) {
            // A link with no '?' and code after it.
            CodeUtils.createImage("127.0.0.1:8584/abcdefg", 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.setProperty("nbox.qr.image", qr.getPath());
        sharesTab();
        user.tap(R.id.tv_take_share);
        user.host.waitForScreen(TakeShareActivity.class, 10000);
        user.tap(R.id.iv_qrcode_scan);
        // Waits for the toast instead of asserting it, since the scan runs asynchronously.
        user.host.waitFor("the refusal", 10000, () -> "解析二维码失败".equals(user.toast()));
        assertTrue(user.host.current() instanceof TakeShareActivity);
    }

    @Test
    public void theSaveFolderPickerStaysOpenWhenAFolderIsGoneBeforeItOpens() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        File home = dir(user, h.myHome);
        write(new File(dir(user, h.pcHome), "a.txt"), "hello");
        new File(home, "in").mkdirs();
        String[] link = share(h.pc, h.pcHome, "/home/pc/box", "a.txt");
        sharesTab();
        user.tap(R.id.tv_take_share);
        user.host.waitForScreen(TakeShareActivity.class, 10000);
        user.type(R.id.et_load_url, link[0]);
        user.type(R.id.et_take_passward, link[1]);
        user.tap(R.id.tv_take_link);
        user.host.waitFor("the shared file", 10000, () -> names(files(), R.id.tv_file_name).equals(Arrays.asList("a.txt")));
        user.tap(R.id.tv_all_select);
        user.tap(R.id.tv_load);
        SelectLoadFolderActivity root = user.host.waitForScreen(SelectLoadFolderActivity.class, 10000);
        user.host.waitFor("the folder in", 10000, () -> row((RecyclerView) user.view(R.id.rv_keep_folder), R.id.tv_fplder_name, "in") != null);
        // The folder is deleted after it is listed but before it is opened, so opening it lists a
        // missing folder.
        assertTrue(new File(home, "in").delete());
        tap(user, row((RecyclerView) user.view(R.id.rv_keep_folder), R.id.tv_fplder_name, "in").findViewById(R.id.ll_item_folder));
        // Waits for the inner picker to open and its listing request to finish.
        user.host.waitFor("the listing", 10000, () -> user.host.current() != root && com.lzy.okgo.OkGo.CLIENT.dispatcher().runningCallsCount() == 0);
        user.tap(R.id.tv_cancel);
        // Cancelling the inner picker returns to the first one, which is still open.
        assertEquals(root, user.host.current());
    }

    @Test
    public void aShareMadeElsewhereWhileARowIsSlidOpenIsListedOnReturn() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        for (String n : new String[]{"a", "b", "c"}) write(new File(dir(user, h.myHome), n + ".txt"), n);
        share(h.me, h.myHome, h.myRoot, "a.txt");
        share(h.me, h.myHome, h.myRoot, "b.txt");
        Fragment shares = sharesTab();
        user.host.waitFor("two shares", 10000, () -> names(shares).size() == 2);
        swipe(user, row(shares, "b.txt"));
        // the newest share comes first
        share(h.me, h.myHome, h.myRoot, "c.txt");
        // The share is made while a row is slid open. Leaving and returning must still refresh the
        // list to show it.
        user.host.leaveAndReturn();
        user.host.waitFor("three shares", 10000, () -> names(shares).equals(Arrays.asList("a.txt", "b.txt", "c.txt")));
    }
}
