package com.jaldalio.nbox;

import com.jaldalio.nbox.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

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
}
