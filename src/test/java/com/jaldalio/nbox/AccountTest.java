/*
 * Drives the app's account flows end to end through a User and its AppHost: the two-screen
 * registration with its refusals, the forgotten-password screen, logout from the drawer, and
 * recovery after the daemon process is killed. Each test waits on screens, toasts or daemon
 * answers through host.waitFor, which steps the main looper until its condition holds and throws
 * an AssertionError at the timeout. The SMS code is read back from log lines tagged nboxd, so the
 * phone number passed to sms must be the one typed on the screen. After every test the host is
 * closed, which finishes its screens and stops its services.
 */
package com.jaldalio.nbox;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.login.FirstRegisterActivity;
import com.jaldalio.nbox.activities.login.ForgetPasswardActivity;
import com.jaldalio.nbox.activities.login.LoginActivity;
import com.jaldalio.nbox.activities.login.SecondRegisterActivity;
import com.jaldalio.nbox.base.Urls;
import com.jaldalio.nbox.http.MyHttpUtils;
import com.jaldalio.nbox.http.MyHttpUtilsInterface;
import com.jaldalio.nbox.service.SyncthingService;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs: register, forgotten password, log out, and the silent login again when the daemon loses the session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Each test instance gets its own User, and host is that user's AppHost, kept as a field for
     * the waits and for close.
     */
    final User user = User.start();
    final AppHost host = user.host;

    /**
     * Runs even when a test fails, so the screens and services of one test never carry into the
     * next.
     */
    @After
    public void close() {
        host.close();
    }

    /** The code the daemon sent to the phone (its log stands in for the SMS). */
    String sms(String phone) {
        // A one-slot array, because the lambda can only write into an effectively final holder.
        String[] code = {null};
        host.waitFor("the SMS", 10000, () -> {
            // Scans the whole log on every poll, and a later matching line overwrites code[0], so
            // after several sends to one phone the last code wins. The code is the text after the
            // final space: "nboxd: sms to 13800000021: 123456" gives 123456.
            for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("nboxd"))
                if (l.msg.startsWith("nboxd: sms to " + phone + ": ")) code[0] = l.msg.substring(l.msg.lastIndexOf(' ') + 1);
            return code[0] != null;
        });
        return code[0];
    }

    /**
     * The first screen takes email, two matching passwords and a nickname, and the second takes
     * phone, SMS code and the agreement tick. The new account must then log in by email and show
     * its name and email.
     */
    @Test
    public void registersInTwoStepsThenLogsIn() {
        host.waitForScreen(LoginActivity.class, 20000);
        user.tap(R.id.tv_register);
        host.waitForScreen(FirstRegisterActivity.class, 5000);
        user.type(R.id.et_email, "lin@example.com");
        user.type(R.id.et_passward1, "secret2");
        user.type(R.id.et_passward2, "secret2");
        user.type(R.id.et_name, "小林");
        user.tap(R.id.tv_register_next);
        host.waitForScreen(SecondRegisterActivity.class, 5000);
        user.type(R.id.et_phone, "13800000021");
        // The toast only confirms the request; the code itself comes from sms, for the same
        // number.
        user.tap(R.id.tv_get_code);
        user.waitForToast("验证码发送成功");
        user.type(R.id.et_verification_code, sms("13800000021"));
        // Ticks the user agreement; without it tv_complete refuses with 请同意用户协议, as the next test
        // shows.
        user.tap(R.id.iv_select);
        host.shot("register");
        user.tap(R.id.tv_complete);
        // A finished registration returns to the login screen without logging in, so the test logs
        // in by hand.
        host.waitForScreen(LoginActivity.class, 10000);
        user.logIn("lin@example.com", "secret2");
        host.waitForScreen(MainActivity.class, 20000);
        assertEquals("小林", user.text(R.id.tv_user_name));
        assertEquals("lin@example.com", user.text(R.id.tv_user_account));
    }

    /** Each step names the first thing missing or wrong, in its order; a wrong SMS code registers nothing. */
    @Test
    public void registrationRefusesIncompleteForms() {
        host.waitForScreen(LoginActivity.class, 20000);
        user.tap(R.id.tv_register);
        host.waitForScreen(FirstRegisterActivity.class, 5000);
        // next waits for one exact toast, so each refusal must come in this order, with one field
        // filled between checks.
        next(R.id.tv_register_next, "输入邮箱不能为空");
        // No dot in the domain, so only the format check fails.
        user.type(R.id.et_email, "lin@example");
        next(R.id.tv_register_next, "邮箱格式不正确");
        user.type(R.id.et_email, "lin@example.com");
        next(R.id.tv_register_next, "输入密码不能为空");
        user.type(R.id.et_passward1, "secret3");
        next(R.id.tv_register_next, "再次输入密码不能为空");
        user.type(R.id.et_passward2, "secret4");
        next(R.id.tv_register_next, "请保持两次输入的密码相同");
        user.type(R.id.et_passward2, "secret3");
        next(R.id.tv_register_next, "输入昵称不能为空");
        user.type(R.id.et_name, "小林");
        user.tap(R.id.tv_register_next);
        host.waitForScreen(SecondRegisterActivity.class, 5000);
        next(R.id.tv_complete, "输入的手机号码不能为空");
        // Eleven digits, but starting with 12. On this screen the checks run in this order: phone
        // present, agreement ticked, phone format, code present.
        user.type(R.id.et_phone, "12800000031");
        next(R.id.tv_complete, "请同意用户协议");
        user.tap(R.id.iv_select);
        next(R.id.tv_complete, "请输入正确的手机号码格式");
        user.type(R.id.et_phone, "13800000031");
        next(R.id.tv_complete, "输入的手机验证码不能为空");
        // A code that was never sent, so registration fails and the screen stays.
        user.type(R.id.et_verification_code, "000000");
        next(R.id.tv_complete, "注册失败");
        assertTrue(host.current() instanceof SecondRegisterActivity);
        // Result 1 from /user/verify for these credentials is the check that the failed step
        // created no account.
        assertTrue(user.daemon("/user/verify", "{\"Email\":\"lin@example.com\",\"Pwd\":\"secret3\"}").startsWith("{\"Result\":1,"));
    }

    /**
     * Taps the button, then waits for the given toast text.
     */
    private void next(int button, String toast) {
        user.tap(button);
        user.waitForToast(toast);
    }

    /**
     * Only checks that the link opens its screen; nothing is submitted.
     */
    @Test
    public void forgotPasswordScreenOpens() {
        host.waitForScreen(LoginActivity.class, 20000);
        user.tap(R.id.tv_forget_passward);
        host.waitForScreen(ForgetPasswardActivity.class, 5000);
        host.shot("forget-password");
    }

    /** 退出 in the drawer: the login screen, no user, the service started again; logging in again returns to the main screen. */
    @Test
    public void logsOutToTheLoginScreen() {
        // Starts on the main screen with this account, so the drawer's quit button is at hand.
        user.loggedIn("13800000041", "secret4");
        user.tap(R.id.iv_quit_account);
        host.shot("quit-account");
        // Confirming makes the app stop its service and start it again. host.step handles the stop
        // before the start, so host.service finds a fresh instance below.
        user.tap(R.id.tv_ok);
        host.waitForScreen(LoginActivity.class, 10000);
        assertNull(SyncthingApp.getUserInfo().getAccount());
        assertNotNull("the service runs again", host.service(SyncthingService.class));
        assertTrue(user.daemonAnswers());
        // The same phone and password must reach the main screen again and restore the account.
        user.logIn("13800000041", "secret4");
        host.waitForScreen(MainActivity.class, 20000);
        assertEquals("13800000041", SyncthingApp.getUserInfo().getAccount());
    }

    /** The daemon ends (its sessions are in memory); back in the app, the service runs it again and the app logs in by itself. */
    @Test
    public void logsInAgainByItselfWhenTheDaemonLosesTheSession() {
        user.loggedIn("13800000051", "secret5");
        SyncthingService service = host.service(SyncthingService.class);
        // getApi is non-null while the service holds the daemon's API and turns null after the
        // daemon ends; the test waits on both changes.
        host.waitFor("the daemon's API", 30000, () -> service.getApi() != null);
        // Kept to check that the silent login restores this same device ID.
        String device = SyncthingApp.getUserInfo().getDeviceID();
        // Kills the daemon directly, outside the app, so the service must notice the end by
        // itself.
        user.daemonProcess().destroy();
        host.waitFor("the service to see its daemon end", 15000, () -> service.getApi() == null);
        // The top screen pauses, stops, restarts and resumes, which brings the service to run the
        // daemon again.
        host.leaveAndReturn();
        // A Result 0 from /file/devlist means the daemon holds a logged-in session again; while it
        // is down, daemon throws, which counts as not yet.
        host.waitFor("the session again", 60000, () -> {
            try {
                return user.daemon("/file/devlist", "{}").startsWith("{\"Result\":0,");
            } catch (RuntimeException down) {
                return false;
            }
        });
        assertTrue(host.current() instanceof MainActivity);
        assertEquals(device, SyncthingApp.getUserInfo().getDeviceID());
    }

    /** A request of the app's HTTP helper meets the lost session: its caller hears one answer, the one after the silent login. */
    @Test
    public void aRequestThatMeetsTheLostSessionIsAnsweredOnceAfterTheSilentLogin() {
        user.loggedIn("13800000053", "secret5");
        SyncthingService service = host.service(SyncthingService.class);
        host.waitFor("the daemon's API", 30000, () -> service.getApi() != null);
        // Exactly one live child process, so the daemon killed below is the only one and no older
        // daemon can answer.
        host.waitFor("one daemon", 10000, () -> ProcessHandle.current().children().filter(ProcessHandle::isAlive).count() == 1);
        user.daemonProcess().destroy();
        host.waitFor("the service to see its daemon end", 15000, () -> service.getApi() == null);
        host.leaveAndReturn();
        // Waits only for the daemon to answer, not for the silent login, so the request below can
        // meet the lost session.
        host.waitFor("the daemon again", 60000, () -> user.daemonAnswers());
        // Collects every callback, success bodies and errors alike, so a second answer shows up in
        // the size.
        List<String> answers = new ArrayList<>();
        new MyHttpUtils(host.current()).doPost(Urls.APP_DEVICE_GET_DEVICES, new HttpHeaders(), new HashMap<>(), "cacheDevList", new MyHttpUtilsInterface() {
            public void onSuccess(Response response) {
                answers.add((String) response.body());
            }

            public void onError(Response response) {
                answers.add("error");
            }

            public void onAfter() {
            }

            public void onStart(Request request) {
            }
        });
        // Waits for a Result 0 body; the size check then proves that no error or duplicate reached
        // the caller before it.
        host.waitFor("the device list", 20000, () -> answers.stream().anyMatch(a -> a.startsWith("{\"Result\":0,")));
        assertEquals(1, answers.size());
    }
}
