package com.jaldalio.nbox;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.bean.EventBean;
import com.jaldalio.nbox.bean.TansEventBean;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.util.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** NboxEventProcessor, run by the service against the daemon: which refresh each event kind posts on RxBus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsTest {
    static final String PHONE = "13800000091", PWD = "pw91";
    final User user = User.start();
    final List<Object> posts = Collections.synchronizedList(new ArrayList<>());
    Subscription sub;

    @After
    public void close() {
        if (sub != null) sub.unsubscribe();
        user.host.close();
    }

    /** Logs in, waits for the own home, then records what is posted on RxBus. */
    void loggedInAndListening() {
        user.loggedIn(PHONE, PWD);
        user.host.waitFor("the own home", 20000, () -> SyncthingApp.getUserInfo().getUserHomeId() != null);
        sub = RxBus.getDefault().toObservable(Object.class).subscribe(posts::add);
    }

    int count(String name) {
        synchronized (posts) {
            return (int) posts.stream().filter(p -> p instanceof EventBean && name.equals(((EventBean) p).getNickName())).count();
        }
    }

    /** The transfer entries of every TansEventBean posted so far. */
    List<JsonObject> transfers() {
        List<JsonObject> l = new ArrayList<>();
        synchronized (posts) {
            for (Object p : posts)
                if (p instanceof TansEventBean)
                    for (JsonElement e : JsonParser.parseString(((TansEventBean) p).getStrTransList()).getAsJsonArray()) l.add(e.getAsJsonObject());
        }
        return l;
    }

    boolean transfer(Predicate<JsonObject> p) {
        return transfers().stream().anyMatch(p);
    }

    @Test
    public void eachNoticeKindPostsItsRefreshAndTransfersComeBatched() throws Exception {
        loggedInAndListening();
        String home = SyncthingApp.getUserInfo().getUserHomeId(), root = SyncthingApp.getUserInfo().getUserRootPath();
        // a device notice (another device of the account logs in): the main page and the settings list refresh
        String tablet = user.otherDevice(PHONE, PWD, "平板", null);
        user.host.waitFor("device refresh", 15000, () -> count("freshSetActivityData") > 0);
        assertTrue(count("freshMainActivityData") > 0);
        // a home notice: only the main page refreshes
        posts.clear();
        user.daemon("/file/home", "{\"DeviceId\":\"" + tablet + "\",\"HomeName\":\"平板盘\",\"HomePath\":\"/sdcard/pad\"}");
        user.host.waitFor("home refresh", 15000, () -> count("freshMainActivityData") > 0);
        assertEquals(0, count("freshSetActivityData"));
        // a folder notice: only the folder list refreshes
        posts.clear();
        user.daemon("/homedir/adddir", "{\"HomeId\":\"" + home + "\",\"DirName\":\"照片\",\"Path\":\"\"}");
        user.host.waitFor("folder refresh", 15000, () -> count("freshFolderListActivityData") > 0);
        assertEquals(0, count("freshMainActivityData") + count("freshSetActivityData"));
        // a transfer: its progress comes batched with the task's figures, a change of the task list (type 7) refetches
        long size = 3 << 20;
        try (RandomAccessFile f = new RandomAccessFile(new File(user.host.app.getFilesDir(), "homes/" + home + "/big.bin"), "rw")) {
            f.setLength(size);
        }
        String dev = SyncthingApp.getUserInfo().getDeviceID();
        user.daemon("/task/submittask", "{\"Tasks\":[{\"SrcHomeId\":\"" + home + "\",\"SrcDeviceId\":\"" + dev + "\",\"DestDeviceId\":\""
                + dev + "\",\"DestHomeId\":\"" + home + "\",\"DestAbsPath\":\"" + root + "/copy.bin\",\"SrcAbsPath\":\"" + root
                + "/big.bin\",\"HexHash\":\"\",\"IsFolder\":false,\"Size\":" + size + "}]}");
        String task = JsonParser.parseString(user.daemon("/task/gettasklist", "{}")).getAsJsonObject()
                .getAsJsonArray("Data").get(0).getAsJsonObject().get("TaskID").getAsString();
        user.host.waitFor("the task's progress and end", 30000, () -> transfer(e -> e.getAsJsonObject("data").get("type").getAsDouble() == 1)
                && transfer(e -> e.getAsJsonObject("data").get("type").getAsDouble() == 7 && e.getAsJsonObject("data").get("completed").getAsDouble() == size));
        List<JsonObject> progress = new ArrayList<>();
        for (JsonObject e : transfers()) {
            assertEquals("HomeTranferNotice", e.get("type").getAsString());
            JsonObject d = e.getAsJsonObject("data");
            assertEquals(task, d.get("taskid").getAsString());
            assertTrue(e.get("id").getAsLong() > 0);
            if (d.get("type").getAsDouble() == 1) progress.add(d);
        }
        for (JsonObject d : progress) {
            assertTrue(d.get("completed").getAsDouble() > 0 && d.get("completed").getAsDouble() <= size);
            assertTrue(d.get("rrate").getAsDouble() > 0 && d.get("wrate").getAsDouble() > 0);
        }
        assertTrue(count("freshTranslateListActivityData") >= 2);   // submitted, finished
        // each event is handled once, though polls went on
        assertEquals(1, count("freshFolderListActivityData"));
    }

    @Test
    public void afterTheDaemonLostTheSessionEventsFlowAgainWithoutTheLoginScreen() {
        loggedInAndListening();
        List<SyncthingService.State> states = Collections.synchronizedList(new ArrayList<>());
        user.host.service(SyncthingService.class).registerOnServiceStateChangeListener(states::add);
        user.tap(R.id.drawerActionRestart);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        user.host.waitFor("the restarted daemon", 30000, () -> states.contains(SyncthingService.State.INIT)
                && states.get(states.size() - 1) == SyncthingService.State.ACTIVE);
        posts.clear();
        // the new daemon has no session: the processor's poll gets 99997 and logs in again by itself
        user.host.waitFor("the session back", 20000, () -> user.daemon("/file/devlist", "{}").contains("\"Result\":0"));
        // and reads the new daemon's events from its first one on (the re-login made the device online)
        user.host.waitFor("main page refresh", 15000, () -> count("freshMainActivityData") > 0);
        assertTrue(user.host.current() instanceof MainActivity);
    }
}
