package com.jaldalio.nbox;

import com.jaldalio.nbox.activities.CreatFolderActivity;
import com.jaldalio.nbox.activities.FolderPickerActivity;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.SelectSyncDeviceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sync folders: create one across devices (with the own device's folder picked), list it, remove it; and the rules of the way there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncFolderTest {
    static final String PHONE = "13800000041", PWD = "pw41";
    final User user = User.start();

    @After
    public void close() {
        user.host.close();
    }

    /** Logged in, with the own home on the main page. */
    void onMainPage() {
        user.loggedIn(PHONE, PWD);
        user.host.waitFor("the own home", 20000, () -> user.rowTexts(R.id.rv_file, R.id.tv_file_name).equals(Collections.singletonList("存储空间")));
    }

    /** Names a new sync folder and waits for the device choice with these devices listed. */
    void startCreating(String name, String... devices) {
        user.tap(R.id.iv_add_file);
        user.type(R.id.et_new_folder_name, name);
        user.tap(R.id.tv_ok);
        user.host.waitForScreen(SelectSyncDeviceActivity.class, 5000);
        user.host.waitFor("the devices", 10000, () -> user.rowTexts(R.id.rv_device, R.id.tv_device_name).equals(Arrays.asList(devices)));
    }

    void tick(String device) {
        user.tapRow(R.id.rv_device, device, R.id.iv_selected);
    }

    /** Opens the drawer's 同步文件夹 page. */
    void openList() {
        user.tap(R.id.ll_sync_folder);
        user.host.waitFor("the sync folder page", 5000, () -> user.view(R.id.rv_friend_share) != null);
    }

    java.util.List<String> listed() {
        return user.rowTexts(R.id.rv_friend_share, R.id.tv_device_name);
    }

    @Test
    public void createListAndRemoveASyncFolder() {
        onMainPage();
        String pc = user.otherDevice(PHONE, PWD, "书房电脑", "文档盘");
        shadowOf(user.host.app).checkActivities(true);   // this phone has no system folder picker: the app's own one opens
        startCreating("相册", "robolectric", "书房电脑");
        tick("robolectric");
        tick("书房电脑");
        user.host.shot("select-devices");
        user.tap(R.id.tv_next);
        user.host.waitForScreen(FolderPickerActivity.class, 5000);
        String path = user.text(R.id.tv_title);
        user.tap(R.id.tv_select);
        user.waitForToast("同步文件夹创建成功");
        user.host.waitForScreen(MainActivity.class, 5000);
        String held = user.daemon("/file/getsyncdir", "{}");
        assertTrue(held, held.contains("\"DirName\":\"相册\"") && held.contains("{\"DeviceId\":\"" + SyncthingApp.getUserInfo().getDeviceID() + "\",\"Path\":\"" + path + "\"}")
                && held.contains("{\"DeviceId\":\"" + pc + "\",\"Path\":\"/home/pc/文档盘\"}"));
        openList();
        user.host.waitFor("the folder listed", 10000, () -> listed().equals(Collections.singletonList("相册")));
        user.host.shot("sync-folders");
        user.row(R.id.rv_friend_share, "相册").performLongClick();
        user.host.step();
        assertEquals("确定要移除此同步文件？", user.text(R.id.tv_title));
        user.tap(R.id.tv_ok);
        user.host.waitFor("the folder gone", 10000, () -> listed().isEmpty());
        assertEquals("{\"Result\":0,\"Data\":{\"Info\":[]},\"ErrStr\":\"\"}", user.daemon("/file/getsyncdir", "{}"));
    }

    /** A name is needed; a device needs a home; two devices are needed; without the own device no folder is picked and the list leaves the folder out. */
    @Test
    public void rulesOnTheWayToASyncFolder() {
        onMainPage();
        user.otherDevice(PHONE, PWD, "电脑甲", "甲盘");
        user.otherDevice(PHONE, PWD, "电脑乙", "乙盘");
        user.otherDevice(PHONE, PWD, "空电脑", null);
        user.tap(R.id.iv_add_file);
        user.tap(R.id.tv_ok);
        assertEquals("输入的文件名称不能为空", user.toast());
        assertTrue(user.host.current() instanceof MainActivity);
        startCreating("共享", "robolectric", "电脑甲", "电脑乙", "空电脑");
        tick("空电脑");
        assertEquals("请确保此设备至少有一个根目录", user.toast());
        tick("电脑甲");
        user.tap(R.id.tv_next);
        assertEquals("请至少选择两个设备", user.toast());
        tick("电脑乙");
        user.tap(R.id.tv_next);
        user.host.waitForScreen(CreatFolderActivity.class, 5000);
        user.waitForToast("同步文件夹创建成功");
        user.host.waitForScreen(MainActivity.class, 5000);
        assertTrue(user.daemon("/file/getsyncdir", "{}").contains("\"DirName\":\"共享\""));
        openList();
        user.host.waitFor("the list's empty view", 10000, () -> listed().isEmpty() && user.row(R.id.rv_friend_share, "暂无数据") != null);
    }

    /** A folder kept at the storage root itself (where the app's folder picker starts) opens the system picker there; a long press on it only asks to remove it. */
    @Test
    public void aFolderAtTheStorageRootOpensThePickerAndALongPressOnlyAsks() {
        onMainPage();
        user.daemon("/file/addsyncdir", "{\"DirName\":\"根目录\",\"DevAndPath\":[{\"DeviceId\":\"" + SyncthingApp.getUserInfo().getDeviceID()
                + "\",\"Path\":\"" + android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "\"}]}");
        openList();
        user.host.waitFor("the folder listed", 10000, () -> listed().equals(Collections.singletonList("根目录")));
        android.view.View item = user.row(R.id.rv_friend_share, "根目录");
        item.performClick();
        android.content.Intent picker = shadowOf(user.host.app).getNextStartedActivity();
        assertEquals("content://com.android.externalstorage.documents/document/primary:",
                String.valueOf(picker.getParcelableExtra(android.provider.DocumentsContract.EXTRA_INITIAL_URI)));
        long t = android.os.SystemClock.uptimeMillis();   // the finger held on the row past the long-press time
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        item.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("确定要移除此同步文件？", user.text(R.id.tv_title));
        assertEquals(null, shadowOf(user.host.app).getNextStartedActivity());
    }
}
