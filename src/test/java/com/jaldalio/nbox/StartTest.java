/*
 * Launches the app as a user would and follows it from the first-start screen to the login screen.
 * It then waits for the bound SyncthingService to report ACTIVE and asserts that the daemon's REST
 * status endpoint on the loopback port answers with HTTP 200.
 */
package com.jaldalio.nbox;

import com.jaldalio.nbox.activities.FirstStartActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.service.SyncthingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start runner: the app starts as a user starts it, up to the login screen with the daemon running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * A new host for each test, closed after it so no service or daemon outlives the test.
     */
    final AppHost host = new AppHost();

    @After
    public void close() {
        host.close();
    }

    @Test
    public void startsToTheLoginScreenWithTheDaemonRunning() throws Exception {
        host.launch();
        assertTrue(host.current() instanceof FirstStartActivity);
        host.shot("launcher");
        host.waitForScreen(LoginActivity.class, 20000);
        // A one-element array so the listener lambda can write to it.
        SyncthingService.State[] state = {null};
        // The service may bind after the login screen appears, so it can still be null right then.
        host.waitFor("the service", 10000, () -> host.service(SyncthingService.class) != null);
        host.service(SyncthingService.class).registerOnServiceStateChangeListener(s -> state[0] = s);
        // The listener only sees later changes, so this waits for a change to ACTIVE.
        host.waitFor("the daemon", 30000, () -> state[0] == SyncthingService.State.ACTIVE);
        host.shot("login");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8584/rest/system/status").openConnection();
        // 200 shows that the daemon itself is up and serving its API.
        assertEquals(200, c.getResponseCode());
    }
}
