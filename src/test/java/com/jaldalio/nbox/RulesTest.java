/*
 * Two kinds of checks. One app-level test puts the phone on mobile data and follows the service
 * from ACTIVE to DISABLED, through the warning dialog and the settings switch, and back to ACTIVE.
 * The others are plain unit checks of ListUtils.sort, size and rate formatting, file-type icons,
 * and turning SAF tree URIs into device paths. Only the app-level test sets user, so close() must
 * accept null. Dialogs are found through Robolectric's record of shown dialogs, matched by exact
 * message text.
 */
package com.jaldalio.nbox;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.OwnSetActivity;
import com.jaldalio.nbox.base.BaseActivity;
import com.jaldalio.nbox.bean.TranslateListBean;
import com.jaldalio.nbox.model.RunConditionCheckResult.BlockerReason;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.FileUtils;
import com.jaldalio.nbox.util.FolderUtil;
import com.jaldalio.nbox.util.ListUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on: running on mobile data, and the app's own sort, format and path rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    static final String WRONG_NETWORK = "您的网络环境设置错误，请重新设置";
    User user;   // only the tests that run the app start it

    @After
    public void close() {
        // The unit tests never start a fixture, so there is nothing to close for them.
        if (user != null) user.host.close();
    }

    /** The phone moves onto mobile data, and the system tells the app. */
    void onMobileData() {
        // The active network becomes a connected mobile connection.
        shadowOf((ConnectivityManager) user.host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        // Broadcasts CONNECTIVITY_ACTION as the system would, so registered receivers react to the
        // change.
        user.host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 4; i++) user.host.step();   // BaseActivity shows its dialog 100 ms after the event
    }

    static List<Dialog> shown(String message) {
        // Keeps only showing dialogs whose android.R.id.message view holds exactly this text.
        // Dialogs without that view are skipped rather than cast.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).collect(Collectors.toList());
    }

    /** The message BaseActivity's disabled dialog gives for the service's current run conditions. */
    static String disabledMessage(BaseActivity a) throws Exception {
        // The method is looked up on BaseActivity and made accessible, so it can be called on any
        // subclass instance, here MainActivity.
        Method m = BaseActivity.class.getDeclaredMethod("getDisabledDialogMessage");
        m.setAccessible(true);
        return m.invoke(a).toString();
    }

    @Test
    public void onMobileDataTheDaemonStopsAndTheWarningLeadsToTheSwitchThatAllowsIt() throws Exception {
        user = User.start();
        MainActivity main = (MainActivity) user.loggedIn("13800000092", "pw92");
        SyncthingService service = user.host.service(SyncthingService.class);
        // A one-element array lets the listener lambda store the latest state, since a local
        // captured by a lambda must be effectively final.
        SyncthingService.State[] state = {null};
        service.registerOnServiceStateChangeListener(s -> state[0] = s);
        user.host.waitFor("the daemon running", 30000, () -> state[0] == SyncthingService.State.ACTIVE);
        // run_on_mobile_data is off: the daemon stops, and the user is warned
        onMobileData();
        user.host.waitFor("the service disabled", 10000, () -> state[0] == SyncthingService.State.DISABLED);
        // Mobile data must be the only blocker.
        assertEquals(Collections.singletonList(BlockerReason.ON_MOBILE_DATA), service.getCurrentRunConditionCheckResult().getBlockReasons());
        // Besides the state change, the daemon itself must stop answering.
        user.host.waitFor("the daemon stopped", 10000, () -> !user.daemonAnswers());
        // Exactly one warning dialog is shown, not one per event.
        assertEquals(1, shown(WRONG_NETWORK).size());
        user.host.shot("mobile-data");
        assertEquals("当前的运行条件不允许同步。\n\n原因：\n正在使用手机数据网络", disabledMessage(main));   // one reason: no number
        // 去设置 opens the settings, where the switch allows mobile data: the daemon runs again
        ((AlertDialog) shown(WRONG_NETWORK).get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        user.host.waitForScreen(OwnSetActivity.class, 5000);
        // Tapping the switch allows mobile data; SettingsTest shows the same tap setting
        // run_on_mobile_data to true.
        user.tap(R.id.esb_button);
        user.host.waitFor("the daemon running again", 30000, () -> state[0] == SyncthingService.State.ACTIVE && user.daemonAnswers());
        assertEquals("当前的运行条件不允许同步。", disabledMessage(main));   // no reason: no heading
        // back on the main page, mobile data now gives no warning
        user.tap(R.id.iv_left);
        user.host.waitForScreen(MainActivity.class, 5000);
        onMobileData();
        // With mobile data allowed, no warning appears and the state stays ACTIVE.
        assertEquals(0, shown(WRONG_NETWORK).size());
        assertEquals(SyncthingService.State.ACTIVE, state[0]);
    }

    @Test
    public void completedTasksSortByTimeThenNameDownThenSize() {
        // Gson's lenient reading accepts the unquoted names and single-quoted strings.
        List<TranslateListBean.DataBean> l = new Gson().fromJson("[" +
                "{TaskID:'A',CompleteTimeString:'2026-01-02 10:00:00',DestAbsPath:'/d/x.txt',Size:5}," +
                "{TaskID:'B',CompleteTimeString:'2026-01-01 09:00:00',DestAbsPath:'/d/a.txt',Size:9}," +
                "{TaskID:'C',CompleteTimeString:'2026-01-02 10:00:00',DestAbsPath:'/d/y.txt',Size:1}," +
                "{TaskID:'D',CompleteTimeString:'2026-01-02 10:00:00',DestAbsPath:'/d/y.txt',Size:0}]",
                new TypeToken<List<TranslateListBean.DataBean>>() { }.getType());
        // the keys and directions of the 已完成 tab (CompleteFragment.freshData)
        ListUtils.sort(l, new String[]{"CompleteTimeString", "DestAbsPath", "Size"}, new boolean[]{false, true, false});
        // Trace: time ascending puts B (01-01) first. A, C and D share a time, so the path goes
        // descending: y.txt (C, D) before x.txt (A). Size ascending then puts D (0) before C (1).
        // Result: BDCA.
        assertEquals("BDCA", l.stream().map(TranslateListBean.DataBean::getTaskID).collect(Collectors.joining()));
    }

    @Test
    public void transferAndFileRowsShowSizesRatesAndIcons() {
        // 1023 stays in bytes, and 1536 is 1.5 × 1024. 2048L << 40 shows that TB is the largest
        // unit. The L keeps the shift from overflowing an int.
        assertEquals("0B", FolderUtil.getFileSizeUnit(0));
        assertEquals("1023B", FolderUtil.getFileSizeUnit(1023));
        assertEquals("1.5KB", FolderUtil.getFileSizeUnit(1536));
        assertEquals("3MB", FolderUtil.getFileSizeUnit(3 << 20));
        assertEquals("2048TB", FolderUtil.getFileSizeUnit(2048L << 40));
        // Rates below 2^20 bytes use kb/s, so 1536 gives 1.5kb/s. 5 << 19 is 2.5 × 2^20, giving
        // 2.5M/s.
        assertEquals("0kb/s", FolderUtil.getDownloadRate(0));
        assertEquals("1.5kb/s", FolderUtil.getDownloadRate(1536));
        assertEquals("1M/s", FolderUtil.getDownloadRate(1 << 20));
        assertEquals("2.5M/s", FolderUtil.getDownloadRate(5 << 19));
        // The extension match ignores case and uses the part after the last dot. a.tar.gz (gz) and
        // README (no dot) both get the generic icon.
        assertEquals(R.mipmap.file_type_word, FileUtils.getFileTypeImgResource("报告.DOCX"));
        assertEquals(R.mipmap.file_type_excel, FileUtils.getFileTypeImgResource("a.b.xlsx"));
        assertEquals(R.mipmap.file_type_other, FileUtils.getFileTypeImgResource("a.tar.gz"));
        assertEquals(R.mipmap.file_type_other, FileUtils.getFileTypeImgResource("README"));
    }

    @Test
    public void aFolderPickedInTheSystemPickerGivesItsDevicePath() {
        String ext = Environment.getExternalStorageDirectory().getPath(), tree = "content://com.android.externalstorage.documents/tree/";
        // In tree URIs the id is percent-encoded; %3A is ':' and %2F is '/'. The volume primary
        // maps to external storage, so an empty path after it gives the root itself.
        assertEquals(ext + "/DCIM/Camera", FileUtils.getAbsolutePathFromSAFUri(null, Uri.parse(tree + "primary%3ADCIM%2FCamera")));
        assertEquals(ext, FileUtils.getAbsolutePathFromSAFUri(null, Uri.parse(tree + "primary%3A")));
        // Any other volume id becomes /storage/<id>.
        assertEquals("/storage/1234-ABCD/Music", FileUtils.getAbsolutePathFromSAFUri(null, Uri.parse(tree + "1234-ABCD%3AMusic")));
        // A tree from another authority yields null. These cases need no Context, so null is
        // passed.
        assertNull(FileUtils.getAbsolutePathFromSAFUri(null, Uri.parse("content://com.android.providers.downloads.documents/tree/downloads")));
    }
}
