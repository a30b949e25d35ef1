/*
 * Drives the transfer list against a running daemon. Each test logs in, gets a second device "PC"
 * with a home, places files in the homes' folders under the app's files dir, and submits copy
 * tasks over the daemon's task API. Results are then read both from the daemon's task list and
 * from the rows the tabs of TranslateListActivity show. Helpers find tabs by fragment class and
 * rows by their shown text, and simulate taps and a finger swipe. close waits for in-flight OkGo
 * calls before the host shuts down.
 */
package com.jaldalio.nbox;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldalio.nbox.activities.TranslateListActivity;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.bean.TansEventBean;
import com.jaldalio.nbox.bean.TranslateListBean;
import com.jaldalio.nbox.bean.UserData;
import com.jaldalio.nbox.fragments.translate.CompleteFragment;
import com.jaldalio.nbox.fragments.translate.DiffDeviceTraningFragment;
import com.jaldalio.nbox.fragments.translate.LoadingFragment;
import com.jaldalio.nbox.fragments.translate.UploadingFragment;
import com.jaldalio.nbox.util.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import rx.Subscription;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The transfer list: live progress, pause and resume, delete, clear and open completed tasks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransfersTest {
    /**
     * Every test logs in to this one account.
     */
    static final String PHONE = "13800000041", PWD = "pw41";
    final User user = User.start();

    @After
    public void close() {
        // Must run before host.close: a reply landing after the screens are destroyed would find
        // its views gone.
        settle(user);
        user.host.close();
    }

    /** Lets the replies still on their way land before the screens close (their views are gone after). */
    static void settle(User user) {
        // Counts only calls on OkGo's shared OkHttp client that its dispatcher is still running;
        // requests sent by other means are not waited for.
        user.host.waitFor("the app's requests", 10000, () -> com.lzy.okgo.OkGo.CLIENT.dispatcher().runningCallsCount() == 0);
    }

    /** Logs in (the app registers the phone's home) and has the account's other device "PC" with its home /home/pc/box. */
    static class Homes {
        /**
         * me and pc are device IDs, myHome and pcHome are home IDs, and myRoot is the phone home's
         * root path, used as the prefix for its task paths.
         */
        final String me, myHome, myRoot, pc, pcHome;

        Homes(User user, String phone, String pwd) {
            user.loggedIn(phone, pwd);
            // The home is registered after login, so its ID stays null until the app has done
            // that.
            user.host.waitFor("the own home", 20000, () -> SyncthingApp.getUserInfo().getUserHomeId() != null);
            UserData u = SyncthingApp.getUserInfo();
            me = u.getDeviceID();
            myHome = u.getUserHomeId();
            myRoot = u.getUserRootPath();
            // otherDevice gives the new device's ID; the home for /home/pc/box is then registered
            // separately.
            pc = user.otherDevice(phone, pwd, "PC", "box");
            pcHome = homeId(user, pc, "/home/pc/box");
        }
    }

    static String homeId(User user, String device, String path) {
        // Keeps only the HomeId value from the reply; when the pattern does not match, replaceAll
        // returns the whole reply unchanged. The dot does not match line breaks, so this relies on
        // a one-line reply.
        return user.daemon("/file/home", "{\"DeviceId\":\"" + device + "\",\"HomeName\":\"box\",\"HomePath\":\"" + path + "\"}")
                .replaceAll(".*\"HomeId\":\"(\\w+)\".*", "$1");
    }

    /** The daemon's folder standing for a home. */
    static File dir(User user, String homeId) {
        // A file placed here becomes part of that home as the daemon sees it, so tests make a
        // transfer's source this way.
        return new File(user.host.app.getFilesDir(), "homes/" + homeId);
    }

    static void write(File f, String text) throws Exception {
        // Creates the home folder on first use; without it Files.write fails for a home the daemon
        // has not created on disk yet.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    /** A file of zeros, as big as asked (sparse: quick to make). */
    static void big(File f, long size) throws Exception {
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // Sets the length without writing bytes, so 32 << 20 (33,554,432 bytes) takes no time
            // to create.
            r.setLength(size);
        }
    }

    static String task(String src, String srcHome, String srcPath, String dst, String dstHome, String dstPath) {
        // The JSON is built by concatenation with no escaping, so IDs and paths must not contain
        // quotes or backslashes. Every task is a single-file copy.
        return "{\"SrcDeviceId\":\"" + src + "\",\"SrcHomeId\":\"" + srcHome + "\",\"SrcAbsPath\":\"" + srcPath + "\",\"DestDeviceId\":\""
                + dst + "\",\"DestHomeId\":\"" + dstHome + "\",\"DestAbsPath\":\"" + dstPath + "\",\"IsFolder\":false}";
    }

    static void submit(User user, String... tasks) {
        // Several tasks go in one request as a JSON array; a reply without "Result":0 fails the
        // test.
        assertTrue(user.daemon("/task/submittask", "{\"Tasks\":[" + String.join(",", tasks) + "]}").contains("\"Result\":0"));
    }

    static List<TranslateListBean.DataBean> tasks(User user) {
        // Reads the daemon's own view of all tasks, independent of what the screen shows.
        return new Gson().fromJson(user.daemon("/task/gettasklist", "{}"), TranslateListBean.class).getData();
    }

    static TranslateListActivity openList(User user) {
        user.tap(R.id.iv_transmission);
        return user.host.waitForScreen(TranslateListActivity.class, 10000);
    }

    static Fragment tab(FragmentActivity a, Class<? extends Fragment> cls) {
        // Only fragments already added to the manager are found; a tab that is not yet created
        // fails with an AssertionError.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    static void select(User user, int tab) {
        ((TabLayout) user.view(R.id.tab_layout)).getTabAt(tab).select();
        // Lets the tab change and the page's layout run before rows are read.
        user.host.step();
    }

    static RecyclerView list(Fragment tab) {
        View v = tab.getView();
        // The tab layouts use one of two RecyclerView IDs, so the one that is present is taken.
        return v.findViewById(v.findViewById(R.id.rv_loading) != null ? R.id.rv_loading : R.id.rv_friend_share);
    }

    /** The texts the rows of a list (if on screen) show in their view textId, sorted (the empty view is no row). */
    static List<String> names(RecyclerView rv, int textId) {
        List<String> l = new ArrayList<>();
        // Only children that are laid out count, so rows scrolled off screen are left out. A null
        // list gives an empty result.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            // Skips children without the text view, such as an empty-state view.
            if (t != null) l.add(t.getText().toString());
        }
        // Sorted, so comparisons do not depend on the adapter's order.
        Collections.sort(l);
        return l;
    }

    static List<String> names(Fragment tab) {
        return names(list(tab), R.id.tv_name);
    }

    /** The row of a list whose view textId shows the text, or null. */
    static View row(RecyclerView rv, int textId, String text) {
        // Gives the first matching row. Unlike names, a null list is not guarded here.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        return null;
    }

    static View row(Fragment tab, String name) {
        return row(list(tab), R.id.tv_name, name);
    }

    static String text(View v, int id) {
        // The view must contain a TextView with that ID; otherwise this throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tap(User user, View v) {
        v.performClick();
        // The click handler's follow-up work runs on the looper, so it is stepped once.
        user.host.step();
    }

    /** Slides a row to the left with a finger, so its buttons show. */
    static void swipe(User user, View row) {
        View s = row.findViewById(R.id.slidingbt);
        long t = SystemClock.uptimeMillis();
        // Starts 20 px from the right edge at mid-height; ten moves of 40 px every 16 ms reach x -
        // 400 at t + 160, and the finger lifts there at t + 176.
        float x = s.getWidth() - 20, y = s.getHeight() / 2f;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x - 400, y, 0));
        user.host.step();
        // A positive scrollX shows the row content moved left to reveal its buttons.
        assertTrue("the row slid open", s.getScrollX() > 0);
    }

    @Test
    public void listsATransferWithLiveProgressAndPausesAndResumesIt() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        // 32 MiB, so the copy lasts long enough to be seen in progress and paused.
        big(new File(dir(user, h.pcHome), "big.bin"), 32 << 20);
        TranslateListActivity a = openList(user);
        Fragment loading = tab(a, LoadingFragment.class);
        // Submitted after the list is open, so the row must appear through live updates rather
        // than the first load.
        submit(user, task(h.pc, h.pcHome, "/home/pc/box/big.bin", h.me, h.myHome, h.myRoot + "/big.bin"));
        // "0B" is the size shown before any progress arrives.
        user.host.waitFor("progress of big.bin", 20000, () -> row(loading, "big.bin") != null && !"0B".equals(text(row(loading, "big.bin"), R.id.tv_size)));
        user.host.shot("progress");
        // The rate must start with a non-zero digit; "1.5M/s" matches, while the paused "0kb/s"
        // does not.
        assertTrue(text(row(loading, "big.bin"), R.id.tv_translate_rate).matches("[1-9][\\d.]*(kb|M)/s"));
        tap(user, row(loading, "big.bin").findViewById(R.id.rl_progress));
        // State 2 is what the daemon reports for the paused task, and the screen must show a zero
        // rate with it.
        user.host.waitFor("paused", 10000, () -> tasks(user).get(0).getState() == 2 && "0kb/s".equals(text(row(loading, "big.bin"), R.id.tv_translate_rate)));
        long paused = tasks(user).get(0).getCompleted();
        // Paused before the whole 33,554,432 bytes arrived, so resuming has work left.
        assertTrue(paused < 32 << 20);
        tap(user, row(loading, "big.bin").findViewById(R.id.rl_progress));
        user.host.waitFor("resumed", 10000, () -> tasks(user).get(0).getCompleted() > paused);
        Fragment done = tab(a, CompleteFragment.class);
        // Finished means the row moved to the completed tab and the download tab is empty.
        user.host.waitFor("done", 60000, () -> row(done, "big.bin") != null && names(loading).isEmpty());
        assertEquals(32 << 20, new File(dir(user, h.myHome), "big.bin").length());
    }

    @Test
    public void opensDeletesAndClearsCompletedTasks() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        write(new File(dir(user, h.pcHome), "a.txt"), "hello");
        write(new File(dir(user, h.pcHome), "b.txt"), "world");
        submit(user, task(h.pc, h.pcHome, "/home/pc/box/a.txt", h.me, h.myHome, h.myRoot + "/a.txt"),
                task(h.pc, h.pcHome, "/home/pc/box/b.txt", h.me, h.myHome, h.myRoot + "/b.txt"));
        // Both small files are copied before the list opens, so they appear in the first load as
        // state 4.
        user.host.waitFor("both copied", 10000, () -> tasks(user).stream().allMatch(k -> k.getState() == 4));
        TranslateListActivity a = openList(user);
        // Index 3 is the completed tab; selecting it makes its rows laid out and readable.
        select(user, 3);
        Fragment done = tab(a, CompleteFragment.class);
        user.host.waitFor("two rows", 10000, () -> names(done).size() == 2);
        assertEquals(View.VISIBLE, row(done, "a.txt").findViewById(R.id.iv_see_file).getVisibility());
        // "hello" is 5 bytes, shown as "5B".
        assertEquals("5B", text(row(done, "a.txt"), R.id.tv_size));
        user.host.shot("done");
        // tapping a row of a file now on this phone hands it to a viewer app
        row(done, "a.txt").findViewById(R.id.rl_item).performClick();
        Intent view = shadowOf(user.host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The URI maps the absolute path under the file provider's "root" entry, so myRoot appears
        // in it unchanged.
        assertEquals("content://com.jaldalio.nbox.fileprovider/root" + h.myRoot + "/a.txt", view.getData().toString());
        // Without the read grant the viewer app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        swipe(user, row(done, "b.txt"));
        // The delete button is only reachable after the row slid open.
        tap(user, row(done, "b.txt").findViewById(R.id.tv_delete));
        user.host.waitFor("b.txt gone", 10000, () -> names(done).equals(Arrays.asList("a.txt")));
        // Deleting a row also removes the task from the daemon, not only from the screen.
        assertEquals(1, tasks(user).size());
        // The clear-all action empties the tab and the daemon's task list.
        tap(user, done.getView().findViewById(R.id.tv_all_delete));
        user.host.waitFor("none left", 10000, () -> names(done).isEmpty());
        assertTrue(tasks(user).isEmpty());
    }

    @Test
    public void sortsTasksIntoTheTabsAndMergesProgressEventsByTask() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        // Pad is added without a home, and one is then registered for it at /home/pad/box.
        String pad = user.otherDevice(PHONE, PWD, "Pad", null), padHome = homeId(user, pad, "/home/pad/box");
        File pcDir = dir(user, h.pcHome);
        big(new File(pcDir, "down.bin"), 16 << 20);
        big(new File(pcDir, "cross.bin"), 16 << 20);
        big(new File(dir(user, h.myHome), "up.bin"), 16 << 20);
        write(new File(pcDir, "s.txt"), "small");
        // A download to the phone, an upload from it, and a copy between two other devices, each
        // sent to a different tab.
        submit(user, task(h.pc, h.pcHome, "/home/pc/box/down.bin", h.me, h.myHome, h.myRoot + "/down.bin"),
                task(h.me, h.myHome, h.myRoot + "/up.bin", h.pc, h.pcHome, "/home/pc/box/up.bin"),
                task(h.pc, h.pcHome, "/home/pc/box/cross.bin", pad, padHome, "/home/pad/box/cross.bin"));
        // Gson turns the ID array into a JSON array, pausing all three big tasks so they stay in
        // their in-progress tabs.
        user.daemon("/task/pausetask", "{\"TaskId\":" + new Gson().toJson(tasks(user).stream().map(k -> k.getTaskID()).toArray()) + "}");
        // Sent after the pause, so these small copies run and land in the completed tab.
        submit(user, task(h.pc, h.pcHome, "/home/pc/box/s.txt", h.me, h.myHome, h.myRoot + "/s.txt"),
                task(h.pc, h.pcHome, "/home/pc/box/s.txt", pad, padHome, "/home/pad/box/s.txt"));
        // The tasks of 5 bytes (s.txt holds "small") must be done (4), and the 16 MiB ones paused
        // (2).
        user.host.waitFor("paused or done", 10000, () -> tasks(user).stream().allMatch(k -> k.getState() == (k.getSize() == 5 ? 4 : 2)));
        TranslateListActivity a = openList(user);
        Fragment down = tab(a, LoadingFragment.class), up = tab(a, UploadingFragment.class), cross = tab(a, DiffDeviceTraningFragment.class),
                done = tab(a, CompleteFragment.class);
        user.host.waitFor("the tabs", 10000, () -> names(done).size() == 2);
        assertEquals(Arrays.asList("down.bin"), names(down));
        assertEquals(Arrays.asList("up.bin"), names(up));
        assertEquals(Arrays.asList("cross.bin"), names(cross));
        assertEquals(Arrays.asList("s.txt", "s.txt"), names(done));
        int seen = 0;
        // Counts rows whose open icon is shown; only the s.txt copied to this phone may have one,
        // not the one sent to Pad.
        for (int i = 0; i < list(done).getChildCount(); i++) seen += list(done).getChildAt(i).findViewById(R.id.iv_see_file).getVisibility() == View.VISIBLE ? 1 : 0;
        assertEquals("only the file that came to this phone can be opened", 1, seen);

        // progress as NboxEventProcessor hands it on, once it has passed on the daemon's own events
        long lastId = Long.parseLong(new java.util.Scanner(new java.net.URL("http://127.0.0.1:8584/rest/events?since=0&limit=1").openStream())
                .useDelimiter("\\A").next().replaceAll(".*\"id\":(\\d+).*", "$1"));
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(user.host.app);
        // The app records the last event ID it handled under last_sync_id; once that reaches
        // lastId, the daemon's own events have been passed on.
        user.host.waitFor("the daemon's events", 15000, () -> prefs.getLong("last_sync_id", 0) >= lastId);
        String d = id(user, "down.bin"), u = id(user, "up.bin");
        // A fetch of the list (one that the daemon's own events started may still be on its way) puts the latest
        // snapshot on fresh rows, and fetches at most once a second of the wall clock; each poll of the processor (every
        // 3 s of the looper's clock) hands on the daemon's latest transfer event again, which replaces the snapshot. So
        // let that fetch land and the second pass, then post right after a poll, with the next one 60 steps away.
        long t0 = System.currentTimeMillis();
        // Uses the wall clock because the list fetch is limited to once a second of real time.
        user.host.waitFor("a second", 5000, () -> System.currentTimeMillis() - t0 > 1100);
        List<TansEventBean> polled = new ArrayList<>();
        // Listens for the processor's own transfer events only to know when a poll has just
        // happened.
        Subscription poll = RxBus.getDefault().toObservable(TansEventBean.class).subscribe(polled::add);
        user.host.waitFor("a poll", 10000, () -> !polled.isEmpty());
        // Unsubscribed at once, so the events posted next are not collected here.
        poll.unsubscribe();
        // The first batch moves down.bin to 1 MiB and up.bin to 4,194,304.7 bytes, which is just
        // over 4 MiB.
        RxBus.getDefault().post(new TansEventBean("[" + progress(d, 1048576) + "," + progress(u, 4194304.7) + "]"));
        // Two entries for the same task in one batch; the later 8,388,608.9 bytes must win, so the
        // row shows 8MB.
        RxBus.getDefault().post(new TansEventBean("[" + progress(d, 1048576) + "," + progress(d, 8388608.9) + "]"));
        user.host.step();
        assertEquals("8MB", text(row(down, "down.bin"), R.id.tv_size));
        // up.bin appears only in the first batch, so the second batch must leave its 4MB alone.
        assertEquals("a task with no news keeps its progress", "4MB", text(row(up, "up.bin"), R.id.tv_size));
        // a fresh task list gets the latest progress again
        List<TranslateListBean.DataBean> before = a.translateListBean;
        RxBus.getDefault().post(new EventBean("freshTranslateListActivityData"));
        user.host.waitFor("the fresh list", 10000, () -> a.translateListBean != before);
        // Rebuilt rows must still show the latest progress, not the daemon's snapshot.
        assertEquals("8MB", text(row(down, "down.bin"), R.id.tv_size));
    }

    static String id(User user, String name) {
        // Finds the task by the end of its source path; get() throws when none matches.
        return tasks(user).stream().filter(k -> k.getSrcAbsPath().endsWith("/" + name)).findFirst().get().getTaskID();
    }

    static String progress(String taskId, double completed) {
        // The field names and the type string must match what the event processor parses, spelling
        // included.
        return "{\"type\":\"HomeTranferNotice\",\"data\":{\"taskid\":\"" + taskId + "\",\"completed\":" + completed + ",\"type\":1}}";
    }

    /** Turned with the list open, the screen shows the tasks in its tabs again. */
    @Test
    public void theTabsShowTheTasksAfterTheScreenTurns() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        write(new File(dir(user, h.pcHome), "a.txt"), "hello");
        submit(user, task(h.pc, h.pcHome, "/home/pc/box/a.txt", h.me, h.myHome, h.myRoot + "/a.txt"));
        user.host.waitFor("copied", 10000, () -> tasks(user).get(0).getState() == 4);
        openList(user);
        // rotate gives the recreated activity; tabs must be looked up in it, not in the destroyed
        // one.
        FragmentActivity turned = (FragmentActivity) user.host.rotate();
        Fragment done = tab(turned, CompleteFragment.class);
        user.host.waitFor("the task in the tab", 10000, () -> names(done).equals(Arrays.asList("a.txt")));
    }

    @Test
    public void aTaskSentWhileARowIsSlidOpenJoinsTheUploadList() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        // Three 32 MiB files, but only u1 and u2 are submitted at first.
        for (String n : new String[]{"u1", "u2", "u3"}) big(new File(dir(user, h.myHome), n + ".bin"), 32 << 20);
        submit(user, task(h.me, h.myHome, h.myRoot + "/u1.bin", h.pc, h.pcHome, "/home/pc/box/u1.bin"),
                task(h.me, h.myHome, h.myRoot + "/u2.bin", h.pc, h.pcHome, "/home/pc/box/u2.bin"));
        // Pausing keeps both uploads in the upload tab while a row is slid open.
        user.daemon("/task/pausetask", "{\"TaskId\":" + new Gson().toJson(tasks(user).stream().map(k -> k.getTaskID()).toArray()) + "}");
        TranslateListActivity a = openList(user);
        // Index 1 selects the upload tab.
        select(user, 1);
        Fragment up = tab(a, UploadingFragment.class);
        user.host.waitFor("two rows", 10000, () -> names(up).size() == 2);
        swipe(user, list(up).getChildAt(0));
        // the newest task comes first
        submit(user, task(h.me, h.myHome, h.myRoot + "/u3.bin", h.pc, h.pcHome, "/home/pc/box/u3.bin"));
        // The names are sorted, so this checks that all three rows are there, not their order.
        user.host.waitFor("three rows", 10000, () -> names(up).equals(Arrays.asList("u1.bin", "u2.bin", "u3.bin")));
    }

    @Test
    public void aResumedTaskShowsItsProgressAfterTheSlidOpenTaskIsDone() throws Exception {
        Homes h = new Homes(user, PHONE, PWD);
        big(new File(dir(user, h.pcHome), "one.bin"), 32 << 20);
        // two.bin is a quarter the size of one.bin, so it finishes first once resumed.
        big(new File(dir(user, h.pcHome), "two.bin"), 8 << 20);
        submit(user, task(h.pc, h.pcHome, "/home/pc/box/one.bin", h.me, h.myHome, h.myRoot + "/one.bin"),
                task(h.pc, h.pcHome, "/home/pc/box/two.bin", h.me, h.myHome, h.myRoot + "/two.bin"));
        user.daemon("/task/pausetask", "{\"TaskId\":" + new Gson().toJson(tasks(user).stream().map(k -> k.getTaskID()).toArray()) + "}");
        TranslateListActivity a = openList(user);
        Fragment down = tab(a, LoadingFragment.class);
        user.host.waitFor("two rows", 10000, () -> names(down).size() == 2);
        swipe(user, row(down, "two.bin"));
        // Resumes two.bin while its row is slid open.
        tap(user, row(down, "two.bin").findViewById(R.id.rl_progress));
        // two.bin leaving the download tab means it finished while one.bin stayed paused.
        user.host.waitFor("two.bin done", 20000, () -> names(down).equals(Arrays.asList("one.bin")));
        tap(user, row(down, "one.bin").findViewById(R.id.rl_progress));
        // After the slid-open row is gone, the resumed one.bin must show a non-zero rate again.
        user.host.waitFor("one.bin running", 15000, () -> row(down, "one.bin") != null && text(row(down, "one.bin"), R.id.tv_translate_rate).matches("[1-9][\\d.]*(kb|M)/s"));
    }
}
