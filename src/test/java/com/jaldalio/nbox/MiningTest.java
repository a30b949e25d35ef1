/*
 * Robolectric tests of the mining page. onMiningPage logs in PHONE, registers FRIEND, optionally
 * adds a second device, opens 挂机 and waits until income 100 and the expected number of device rows
 * are shown. Tests then give points, enable devices or edit policies through the UI. They check
 * the outcome both on screen and in the daemon's replies from /mining/income and
 * /mining/policylist. Row and text helpers come from TransfersTest, and TransfersTest.settle runs
 * before each host is closed.
 */
package com.jaldalio.nbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.hangup.IntegralDetailActivity;
import com.jaldalio.nbox.activities.hangup.ModifyHangActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.jaldalio.nbox.TransfersTest.tap;
import static com.jaldalio.nbox.TransfersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mining (挂机): income, enabling devices, a device's policy, the income detail and gifts of points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MiningTest {
    /**
     * FRIEND only receives gifts. It is registered with its own password and never logs in here.
     */
    static final String PHONE = "13800000031", PWD = "pw31", FRIEND = "13800000032";
    final User user = User.start();

    @After
    public void close() {
        TransfersTest.settle(user);
        user.host.close();
    }

    /** Logs in (after the fixture, if any) and opens 挂机 from the drawer; waits for the income and the devices. */
    void onMiningPage(int devices) {
        user.loggedIn(PHONE, PWD);
        user.registered(FRIEND, "pw32");
        // At most one extra device, named PC, is added. A value above 2 would wait for rows that
        // never appear until the timeout.
        if (devices > 1) user.otherDevice(PHONE, PWD, "PC", null);
        user.tap(R.id.ll_hang_up);
        // 100 is the starting income of a new account; the detail test lists it as 注册奖励 +100. The
        // null check keeps the wait from failing before the page is inflated.
        user.host.waitFor("the income", 15000, () -> user.view(R.id.tv_total_count) != null && "100".equals(user.text(R.id.tv_total_count)));
        user.host.waitFor("the devices", 15000, () -> rows(R.id.rv_device).length == devices);
    }

    /**
     * Returns the RecyclerView's attached child views, which are the laid-out rows, not every
     * adapter item.
     */
    View[] rows(int listId) {
        RecyclerView rv = (RecyclerView) user.view(listId);
        View[] r = new View[rv.getChildCount()];
        for (int i = 0; i < r.length; i++) r[i] = rv.getChildAt(i);
        return r;
    }

    @Test
    public void showsIncomeAndGivesPointsWithinTheBalance() {
        onMiningPage(1);
        assertEquals("100", user.text(R.id.tv_one_count));
        assertEquals("100", user.text(R.id.tv_now_count));
        user.tap(R.id.tv_give_other);
        // Refusals come in this order: empty receiver, then empty count, then a count over the
        // balance. 101 is one more than the 100 held.
        user.tap(R.id.tv_give);
        assertEquals("请输入转增的账号", user.toast());
        user.type(R.id.et_receiver_account, FRIEND);
        user.tap(R.id.tv_give);
        assertEquals("请输入转增的数量", user.toast());
        user.type(R.id.et_give_count, "101");
        user.tap(R.id.tv_give);
        assertEquals("输入转增的数量不能大于剩余数量", user.toast());
        // The give dialog stays open after a refusal, so the next typing still reaches its fields.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        user.type(R.id.et_give_count, "30");
        user.tap(R.id.tv_give);
        user.waitForToast("转赠成功");
        // 100 - 30 = 70, both on screen and as the daemon's Balance.
        assertEquals("70", user.text(R.id.tv_now_count));
        assertTrue(user.daemon("/mining/income", "{}").contains("\"Balance\":70"));
        user.host.shot("gift");
    }

    @Test
    public void enablesADeviceAndSaves() {
        onMiningPage(1);
        // A newly listed device starts disabled, so Enable:true afterwards comes from this save.
        assertTrue(user.daemon("/mining/policylist", "{}").contains("\"Enable\":false"));
        tap(user, rows(R.id.rv_device)[0].findViewById(R.id.ll_device));
        user.tap(R.id.tv_hang_up);
        user.waitForToast("挂机修改成功");
        assertTrue(user.daemon("/mining/policylist", "{}").contains("\"Enable\":true"));
    }

    @Test
    public void editsThePolicyOfEachDevice() {
        onMiningPage(2);
        user.tap(R.id.tv_modify);
        user.host.waitForScreen(ModifyHangActivity.class, 10000);
        // The default scheme Y挂优先 hides the custom limit inputs. tv_scheme4 is 自定义 and shows them.
        assertEquals("Y挂优先", user.text(R.id.tv_scheme_name));
        assertEquals(View.GONE, user.view(R.id.ll_self).getVisibility());
        user.tap(R.id.ll_scheme);
        user.tap(R.id.tv_scheme4);
        assertEquals("自定义", user.text(R.id.tv_scheme_name));
        assertEquals(View.VISIBLE, user.view(R.id.ll_self).getVisibility());
        user.type(R.id.et_upload_limit, "100");
        user.type(R.id.et_load_limit, "200");
        // the typed limits stay with the first device when the second is picked
        user.tap(R.id.ll_device);
        user.host.waitFor("the device dialog", 5000, () -> rows(R.id.rv_device).length == 2);
        // Choosing PC shows its own default scheme, with the limit block hidden again.
        tap(user, rows(R.id.rv_device)[1].findViewById(R.id.tv_device_name));
        assertEquals("PC", user.text(R.id.tv_name));
        assertEquals(View.GONE, user.view(R.id.ll_self).getVisibility());
        user.tap(R.id.ll_scheme);
        user.tap(R.id.tv_scheme2);
        user.tap(R.id.ll_open);
        user.tap(R.id.tv_open);
        assertEquals("上网优先", user.text(R.id.tv_scheme_name));
        assertEquals("已启用", user.text(R.id.tv_open_name));
        user.host.shot("policy");
        user.tap(R.id.tv_keep);
        user.waitForToast("挂机修改成功");
        user.host.waitForScreen(MainActivity.class, 10000);
        String p = user.daemon("/mining/policylist", "{}");
        // Trace of the scheme mapping: the first device saved tv_scheme4 as Solution 3, disabled,
        // with limits 100/200. PC saved tv_scheme2 as Solution 1, enabled. The first device's
        // record precedes PC's.
        assertTrue(p, p.matches(".*\"Solution\":3,\"Enable\":false,\"Upload\":100,\"Download\":200.*"
                + "\"DeviceName\":\"PC\",\"Solution\":1,\"Enable\":true.*"));
    }

    @Test
    public void listsTheIncomeDetail() {
        onMiningPage(1);
        // A gift of 30 sent straight to the daemon gives the detail a second row above the
        // registration reward, newest first.
        user.daemon("/mining/sendcoin", "{\"Account\":\"" + FRIEND + "\",\"Coins\":30}");
        user.tap(R.id.tv_see_detail);
        user.host.waitForScreen(IntegralDetailActivity.class, 10000);
        user.host.waitFor("two rows", 10000, () -> rows(R.id.rv_integral_detail).length == 2);
        View[] r = rows(R.id.rv_integral_detail);
        assertEquals(Arrays.asList("转赠给 " + FRIEND, "-30", "注册奖励", "+100"), Arrays.asList(
                text(r[0], R.id.tv_name), text(r[0], R.id.tv_count), text(r[1], R.id.tv_name), text(r[1], R.id.tv_count)));
        // The date must be a full yyyy-MM-dd HH:mm:ss stamp.
        assertTrue(text(r[1], R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        user.host.shot("detail");
    }

    /** Opens the policy of the one device and picks the custom scheme, which shows the limit inputs. */
    void onCustomScheme() {
        onMiningPage(1);
        user.tap(R.id.tv_modify);
        user.host.waitForScreen(ModifyHangActivity.class, 10000);
        user.tap(R.id.ll_scheme);
        user.tap(R.id.tv_scheme4);
    }

    /** Limits typed for the custom policy stay when the device is then enabled, and are saved. */
    @Test
    public void typedLimitsStayWhenEnabling() {
        onCustomScheme();
        user.type(R.id.et_upload_limit, "100");
        user.type(R.id.et_load_limit, "200");
        user.tap(R.id.ll_open);
        user.tap(R.id.tv_open);
        assertEquals("已启用", user.text(R.id.tv_open_name));
        // Enabling the device must not clear the limit already typed.
        assertEquals("100", user.text(R.id.et_upload_limit));
        user.tap(R.id.tv_keep);
        user.waitForToast("挂机修改成功");
        String p = user.daemon("/mining/policylist", "{}");
        assertTrue(p, p.contains("\"Solution\":3,\"Enable\":true,\"Upload\":100,\"Download\":200"));
    }

    /** A limit too big for a number is refused with a word to the user; the screen stays and nothing is sent. */
    @Test
    public void refusesALimitTooBig() {
        onCustomScheme();
        // Eleven digits exceed Java's int maximum of 2147483647.
        user.type(R.id.et_upload_limit, "99999999999");
        user.tap(R.id.tv_keep);
        assertEquals("请输入正确的限速值", user.toast());
        assertTrue(user.host.current() instanceof ModifyHangActivity);
        // Solution 0 is still the stored policy, so nothing was saved.
        assertTrue(user.daemon("/mining/policylist", "{}").contains("\"Solution\":0"));
    }

    /** Leaving 挂机 again at once, before its income and devices have come, keeps the app on the page chosen. */
    @Test
    public void leavesTheMiningPageBeforeItsDataComes() {
        user.loggedIn(PHONE, PWD);
        // The fragment manager is taken before the clicks, so both page switches go through it.
        android.support.v4.app.FragmentManager fm = ((MainActivity) user.host.current()).getSupportFragmentManager();
        // performClick and executePendingTransactions commit each fragment switch synchronously,
        // with no step for network replies in between.
        user.view(R.id.ll_hang_up).performClick();
        fm.executePendingTransactions();   // the page is up and asks for its data
        user.view(R.id.ll_mine_cevice).performClick();
        fm.executePendingTransactions();   // and is left before the answers are handled
        // Replies for the mining page arrive here, after the page has already been replaced.
        TransfersTest.settle(user);
        // The device file list is shown, and the income view is absent.
        assertTrue(user.view(R.id.rv_file) != null && user.view(R.id.tv_total_count) == null);
    }
}
