/*
 * Checks how the app reacts to system-level events while a real daemon runs under Robolectric.
 * Network changes are faked through the shadow ConnectivityManager plus a connectivity broadcast,
 * and dialogs are read from the latest dialog Robolectric saw. Restarts are followed through
 * service state listeners and the daemon's process handle, WeChat pay replies go through the SDK's
 * message channel, and key events are sent straight to the main activity. Each test gets its own
 * User, whose AppHost is closed after the test.
 */
package com.jaldalio.nbox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.WebGuiActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.base.ActivityCollector;
import com.jaldalio.nbox.service.SyncthingService;
import com.jaldalio.nbox.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The system jobs: network state, restart, the web page, WeChat pay results, and the daemon ending with the service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SystemTest {
    final User user = User.start();
    /**
     * The same host as user.host, so screens, the service and the daemon are shared with the User
     * helpers.
     */
    final AppHost host = user.host;

    @After
    public void close() {
        host.close();
    }

    /** The phone's network changes to this one (null: none) and the system says so. */
    void network(Integer type) {
        // Setting only the active network changes nothing visible; the app reacts to the broadcast
        // sent next. A null type means no active network at all.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // Without this broadcast the app's receivers never learn that the shadowed state changed.
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    AlertDialog dialog() {
        // The latest dialog is taken to be an AlertDialog; any other dialog class would fail the
        // cast here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    String dialogMessage() {
        AlertDialog d = dialog();
        // Gives null both when no dialog was ever made and when the latest one has been dismissed,
        // so a waitFor can test for the dialog disappearing.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lost: a dialog whose 去设置 opens Wi-Fi settings. Mobile data (not allowed by default): the other dialog, gone again on Wi-Fi. */
    @Test
    public void networkStateDialogs() {
        // The network dialogs are checked on the login screen, before any login.
        host.waitForScreen(LoginActivity.class, 20000);
        network(null);
        host.waitFor("the network-lost dialog", 5000, () -> "您的网络已断开".equals(dialogMessage()));
        host.shot("network-lost");
        // The positive button is taken to be 去设置, which should start the system Wi-Fi settings.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's work run on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(host.app).getNextStartedActivity().getAction());
        // Mobile data counts as a wrong setup here, so a second message appears in place of the
        // lost-network one.
        network(ConnectivityManager.TYPE_MOBILE);
        host.waitFor("the mobile-data dialog", 5000, () -> "您的网络环境设置错误，请重新设置".equals(dialogMessage()));
        network(ConnectivityManager.TYPE_WIFI);
        // Going back to Wi-Fi must dismiss the dialog, which dialogMessage reports as null.
        host.waitFor("no dialog on Wi-Fi", 5000, () -> dialogMessage() == null);
    }

    @Test
    public void restartFromTheDrawerRestartsTheDaemon() {
        user.loggedIn("13800000061", "secret6");
        List<SyncthingService.State> states = new ArrayList<>();
        host.service(SyncthingService.class).registerOnServiceStateChangeListener(states::add);
        // Takes the last state seen, so an earlier INIT followed by ACTIVE still passes.
        host.waitFor("the daemon", 30000, () -> states.get(states.size() - 1) == SyncthingService.State.ACTIVE);
        // Taken before the restart so the old process can be checked for exit and compared by pid.
        ProcessHandle before = user.daemonProcess();
        // Cleared so the check below sees only the states the restart produces.
        states.clear();
        user.tap(R.id.drawerActionRestart);
        host.shot("restart");
        // Confirms the restart dialog that the drawer action opens.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first state after the restart must be INIT and the latest ACTIVE, so the service
        // really went down and came back.
        host.waitFor("INIT then ACTIVE", 30000, () -> !states.isEmpty() && states.get(0) == SyncthingService.State.INIT
                && states.get(states.size() - 1) == SyncthingService.State.ACTIVE);
        // The old daemon process must have ended, and the new one must have a different pid and
        // answer requests.
        assertFalse(before.isAlive());
        assertNotEquals(before.pid(), user.daemonProcess().pid());
        assertTrue(user.daemonAnswers());
    }

    /** The drawer's web page screen loads the daemon's page: its device ID and the account's devices. */
    @Test
    public void webPageScreenShowsTheDaemonsPage() throws Exception {
        user.loggedIn("13800000071", "secret7");
        SyncthingService service = host.service(SyncthingService.class);
        // getApi stays null until the daemon is reachable; the web screen needs it to build its
        // URL.
        host.waitFor("the daemon's API", 30000, () -> service.getApi() != null);
        user.tap(R.id.drawerActionWebGui);
        WebGuiActivity screen = host.waitForScreen(WebGuiActivity.class, 5000);
        // The WebView under Robolectric renders nothing, so the URL it was asked to load is
        // fetched directly below.
        String url = shadowOf((WebView) screen.findViewById(R.id.wv_web_gui)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:8584"));
        String page;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one string.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        String device = SyncthingApp.getUserInfo().getDeviceID();
        // The page must show this phone's device ID, and must list it as online among the
        // account's devices.
        assertTrue(page, page.contains("本机设备ID: " + device) && page.contains(device + " 在线"));
    }

    /** WeChat answers a payment: the pay screen shows the result and closes. */
    @Test
    public void weChatPayResultIsShown() {
        host.waitForScreen(LoginActivity.class, 20000);
        // Pairs each WeChat result code with its toast: 0 gives 支付成功 and -2 gives 取消支付.
        int[] codes = {0, -2};
        String[] toasts = {"支付成功", "取消支付"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            Bundle b = new Bundle();
            // The response is serialized into the bundle the SDK delivers to the entry activity.
            resp.toBundle(b);
            // The SDK's receiving side expects this token key in the bundle.
            b.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args a = new MMessageActV2.Args();
            a.targetPkgName = host.app.getPackageName();
            a.targetClassName = WXPayEntryActivity.class.getName();
            a.content = "weixin://sendresp?appid=WECHAT_APP_ID_PLACEHOLDER";
            a.bundle = b;
            // send returns false if the target activity could not be started.
            assertTrue(MMessageActV2.send(host.app, a));
            user.waitForToast(toasts[i]);
            // The pay screen closes after its toast, which leaves the login screen on top again.
            host.waitForScreen(LoginActivity.class, 5000);
        }
    }

    /** Stopping the service (the app closed) ends the daemon process; its port no longer answers. */
    @Test
    public void stoppingTheServiceEndsTheDaemon() {
        host.waitForScreen(LoginActivity.class, 20000);
        ProcessHandle daemon = user.daemonProcess();
        // Closing the host stops the service, and the daemon should end with it.
        host.close();
        assertFalse(daemon.isAlive());
        // Nothing should answer on the daemon's port any more.
        assertFalse(user.daemonAnswers());
    }

    /** The login screen, closed by the login, hears no more of the service: a restart reaches only the screens still open. */
    @Test
    public void aClosedScreenHearsNoMoreOfTheService() {
        user.loggedIn("13800000062", "secret6");
        // ActivityCollector holds the open activities, so no LoginActivity left in it means the
        // login screen finished.
        host.waitFor("the login screen closed", 10000, () -> ActivityCollector.activities.stream().noneMatch(a -> a instanceof LoginActivity));
        List<SyncthingService.State> states = new ArrayList<>();
        host.service(SyncthingService.class).registerOnServiceStateChangeListener(states::add);
        host.waitFor("the daemon", 30000, () -> states.get(states.size() - 1) == SyncthingService.State.ACTIVE);
        states.clear();
        // Clears earlier log lines so only what the restart produces is checked.
        ShadowLog.clear();
        user.tap(R.id.drawerActionRestart);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor("INIT then ACTIVE", 30000, () -> !states.isEmpty() && states.get(0) == SyncthingService.State.INIT
                && states.get(states.size() - 1) == SyncthingService.State.ACTIVE);
        // each screen that hears a state says so in the log, with its name
        List<String> heard = new ArrayList<>();
        // Keeps messages that start with "-1-" and removes everything up to the last '*'; for
        // example "-1-state*MainActivity" becomes "MainActivity".
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("254567878479564")) if (l.msg.startsWith("-1-")) heard.add(l.msg.replaceAll(".*\\*", ""));
        assertTrue(heard.toString(), heard.contains("MainActivity"));
        // A finished screen that still heard the state would show up here as LoginActivity.
        assertFalse(heard.toString(), heard.contains("LoginActivity"));
    }

    /** On the main screen the volume keys go on to the system; the screen keeps only menu and back. */
    @Test
    public void volumeKeysStillWorkOnTheMainScreen() {
        MainActivity main = (MainActivity) user.loggedIn("13800000063", "secret6");
        // false means the activity did not consume the key, so the system can still change the
        // volume.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
