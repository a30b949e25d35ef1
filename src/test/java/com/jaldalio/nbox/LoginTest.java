package com.jaldalio.nbox;

import android.os.SystemClock;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    final User user = User.start();

    @After
    public void close() {
        user.host.close();
    }

    @Test
    public void logsInToTheMainScreen() {
        user.loggedIn("13800000001", "secret1");
        user.host.waitFor("the user's device", 10000, () -> SyncthingApp.getUserInfo() != null && SyncthingApp.getUserInfo().getDeviceID() != null);
        user.host.shot("main");
        assertEquals("13800000001", SyncthingApp.getUserInfo().getAccount());
    }

    /** Empty fields are named; a wrong password shows no success and stays on the login screen. */
    @Test
    public void refusesMissingOrWrongCredentials() {
        user.host.waitForScreen(LoginActivity.class, 20000);
        user.registered("13800000011", "secret1");
        user.logIn("", "secret1");
        user.waitForToast("输入的账号不能为空");
        user.logIn("13800000011", "");
        user.waitForToast("输入的密码不能为空");
        user.logIn("13800000011", "wrong");
        long tapped = SystemClock.uptimeMillis();
        user.host.waitFor("the daemon's answer", 15000, () -> SystemClock.uptimeMillis() > tapped + 1000
                && OkGo.CLIENT.dispatcher().runningCallsCount() + OkGo.CLIENT.dispatcher().queuedCallsCount() == 0);
        user.host.shot("wrong-password");
        assertFalse(ShadowToast.showedToast("登录成功"));
        assertTrue(user.host.current() instanceof LoginActivity);
        assertTrue(SyncthingApp.getUserInfo() == null || SyncthingApp.getUserInfo().getDeviceID() == null);
    }
}
