/*
 * Robolectric tests of logging in. Each test drives the login screen through a fixture started
 * with the test instance. Before asserting, each test waits on app state rather than on fixed
 * delays: the stored user info, the OkGo client's queue, or the granted storage permission.
 * close() shuts the fixture's host after every test, so no host outlives its test.
 */
package com.jaldalio.nbox;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.base.ActivityCollector;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * JUnit builds a new test instance per test method, so every test gets its own freshly started
     * fixture.
     */
    final User user = User.start();

    @After
    public void close() {
        user.host.close();
    }

    @Test
    public void logsInToTheMainScreen() {
        user.loggedIn("13800000001", "secret1");
        // Login counts as finished only once the user info carries a device ID, not merely when a
        // screen appears. The null check comes first so the wait does not throw while the info is
        // still unset.
        user.host.waitFor("the user's device", 10000, () -> SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null);
        user.host.shot("main");
        assertEquals("13800000001", SyncthingApp.getUserInfo().getAccount());
    }

    /** Empty fields are named; a wrong password shows no success and stays on the login screen. */
    @Test
    public void refusesMissingOrWrongCredentials() {
        // The login screen must be up before registering and typing, or the taps below have
        // nothing to land on.
        user.host.waitForScreen(LoginActivity.class, 20000);
        // Registering first makes the third attempt fail only on the password, not on an unknown
        // account.
        user.registered("13800000011", "secret1");
        // The account is checked before the password. Each empty field gets its own toast, awaited
        // before the next attempt.
        user.logIn("", "secret1");
        user.waitForToast("输入的账号不能为空");
        user.logIn("13800000011", "");
        user.waitForToast("输入的密码不能为空");
        user.logIn("13800000011", "wrong");
        // A wrong password gives no toast to wait for. The tap time is recorded, and the wait
        // needs at least one second to pass and OkGo to have no running or queued calls. The
        // one-second floor stops the check passing before the login request is even queued.
        long tapped = SystemClock.uptimeMillis();
        user.host.waitFor("the daemon's answer", 15000, () -> SystemClock.uptimeMillis() > tapped + 1000
                && OkGo.CLIENT.dispatcher().runningCallsCount() + OkGo.CLIENT.dispatcher().queuedCallsCount() == 0);
        user.host.shot("wrong-password");
        // Three separate signs that no login happened: no success toast, still on LoginActivity,
        // and no device ID.
        assertFalse(ShadowToast.showedToast("登录成功"));
        assertTrue(user.host.current() instanceof LoginActivity);
        assertTrue(SyncthingApp.getUserInfo() == null || SyncthingApp.getUserInfo().getDeviceID() == null);
    }

    /** Without storage permission a tap on 登录 asks for it; granting it opens no main screen until the account is verified. */
    @Test
    public void grantingStoragePermissionOnTheLoginScreenSkipsNoLogin() {
        user.host.waitForScreen(LoginActivity.class, 20000);
        user.registered("13800000012", "secret1");
        // A copy of the open activities, so a MainActivity already present is not mistaken for one
        // opened by the grant.
        List<Activity> before = new ArrayList<>(ActivityCollector.activities);
        // With the permission denied, the tap on 登录 has to ask for it first.
        shadowOf(user.host.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user.logIn("13800000012", "secret1");
        user.host.waitFor("the permission", 5000, () -> ContextCompat.checkSelfPermission(user.host.app,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // After the grant, no MainActivity may exist that was not in the snapshot.
        assertTrue(ActivityCollector.activities.stream().noneMatch(a -> a instanceof MainActivity && !before.contains(a)));
        assertTrue(user.host.current() instanceof LoginActivity);
        // A second tap, now with the permission held, must go all the way to the main screen and a
        // device ID.
        user.tap(R.id.tv_login);
        user.host.waitForScreen(MainActivity.class, 20000);
        user.host.waitFor("the user's device", 10000, () -> SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null);
    }

    /** The password is kept for the session only, not written to the phone's storage. */
    @Test
    public void keepsNoPasswordOnThePhone() {
        user.loggedIn("13800000013", "secret13");
        user.host.waitFor("the user's device", 10000, () -> SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null);
        // The account number is persisted under user_account in the nbox_sp preferences file.
        assertEquals("13800000013", user.host.app.getSharedPreferences("nbox_sp", 0).getString("user_account", null));
        // Every value stored in nbox_sp is scanned for the password. Only this one preferences
        // file is checked.
        assertFalse(user.host.app.getSharedPreferences("nbox_sp", 0).getAll().containsValue("secret13"));
    }
}
