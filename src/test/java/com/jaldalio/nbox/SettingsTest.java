/*
 * Robolectric tests of the settings screen: the mobile-data switch, renaming the phone's own
 * device, and renaming and removing other devices of the account. Results are checked three ways:
 * on screen, in the default shared preferences, and in the daemon's /file/devlist reply. The
 * own-device test also restarts the daemon and waits for a new process to report the phone online
 * under its new name with the same device ID.
 */
package com.jaldalio.nbox;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.OwnDeviceActivity;
import com.jaldalio.nbox.activities.OwnSelfDeviceActivity;
import com.jaldalio.nbox.activities.OwnSetActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings screen: the mobile-data switch, renaming the own device, renaming and removing another device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    static final String PHONE = "13800000031", PWD = "pw31";
    final User user = User.start();

    @After
    public void close() {
        user.host.close();
    }

    void openSettings() {
        user.tap(R.id.drawerActionSettings);
        user.host.waitForScreen(OwnSetActivity.class, 5000);
    }

    /** The switch as drawn: its track is green when on. */
    boolean switchShownOn() {
        View v = user.view(R.id.esb_button);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return Color.green(b.getPixel(v.getWidth() / 2, 2)) > Color.red(b.getPixel(v.getWidth() / 2, 2)) + 50;
    }

    boolean mobileDataAllowed() {
        // An absent key reads as false, so mobile data is not allowed by default.
        return PreferenceManager.getDefaultSharedPreferences(user.host.app).getBoolean("run_on_mobile_data", false);
    }

    String daemonDevices() {
        return user.daemon("/file/devlist", "{}");
    }

    @Test
    public void mobileDataSwitchWritesTheSettingAndShowsIt() {
        user.loggedIn(PHONE, PWD);
        openSettings();
        assertTrue(switchShownOn());   // on: mobile data not allowed, the default
        // The tap sets run_on_mobile_data to true and the track loses its green: a switch drawn as
        // on means mobile data is not allowed.
        user.tap(R.id.esb_button);
        assertTrue(mobileDataAllowed());
        assertFalse(switchShownOn());
        user.tap(R.id.iv_left);
        user.host.waitForScreen(MainActivity.class, 5000);
        // The screen is reopened to show that the drawn state follows the saved setting, not just
        // the last tap.
        openSettings();
        assertFalse(switchShownOn());
        user.tap(R.id.esb_button);
        assertFalse(mobileDataAllowed());
        assertTrue(switchShownOn());
    }

    @Test
    public void renameTheOwnDevice() {
        user.loggedIn(PHONE, PWD);
        openSettings();
        // robolectric is the device name the phone starts with.
        user.host.waitFor("the own device", 10000, () -> "robolectric".equals(user.text(R.id.tv_self_device_name)));
        user.tap(R.id.ll_own_device);
        user.host.waitForScreen(OwnSelfDeviceActivity.class, 5000);
        assertEquals("robolectric", user.text(R.id.et_device_name));
        user.type(R.id.et_device_name, "我的手机");
        user.host.shot("rename-own");
        // Leaving the rename screen is what sends the new name, so the daemon is checked before
        // waiting for the settings screen.
        user.tap(R.id.iv_left);
        user.host.waitFor("the new name in the daemon", 10000, () -> daemonDevices().contains("\"我的手机\""));
        user.host.waitForScreen(OwnSetActivity.class, 5000);
        user.tap(R.id.iv_left);
        user.host.waitForScreen(MainActivity.class, 5000);
        user.host.waitFor("the new name in the drawer", 10000, () -> "我的手机".equals(user.text(R.id.tv_own_device_name)));
        // the daemon restarts and the app logs in again by itself (under the phone's model name): still the same device
        String id = SyncthingApp.getUserInfo().getDeviceID();
        // A handle to the old daemon process, so the wait can require that process to be dead and
        // exclude the old daemon still answering.
        ProcessHandle daemon = user.daemonProcess();
        user.tap(R.id.drawerActionRestart);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The regex needs, within one device object, this device ID, the new name and
        // OnlineOffline 1.
        user.host.waitFor("the phone online again as itself", 40000, () -> !daemon.isAlive() && user.daemonAnswers() && daemonDevices().matches(".*\"DeviceId\":\"" + id + "\",\"DeviceName\":\"我的手机\",[^}]*\"OnlineOffline\":1.*"));
        // No second entry under the original name appeared after the automatic re-login.
        assertFalse(daemonDevices().contains("robolectric"));
        assertEquals(id, SyncthingApp.getUserInfo().getDeviceID());
        assertEquals("我的手机", user.text(R.id.tv_own_device_name));
        // The list of other devices in the drawer has no rows.
        assertEquals(0, user.rowTexts(R.id.lv_device, R.id.tv_device_name).size());
    }

    @Test
    public void otherDevicesInNameOrderRenameAndRemove() {
        user.loggedIn(PHONE, PWD);
        // The devices are added out of name order, so the list must sort them itself.
        for (String name : new String[]{"Zeta", "Alpha", "Mid"}) user.otherDevice(PHONE, PWD, name, null);
        openSettings();
        user.host.waitFor("the devices in name order", 10000, () -> user.rowTexts(R.id.rv_device, R.id.tv_device_name).equals(Arrays.asList("Alpha", "Mid", "Zeta")));
        user.host.shot("settings");
        // rename Mid
        user.row(R.id.rv_device, "Mid").performClick();
        user.host.waitForScreen(OwnDeviceActivity.class, 5000);
        assertEquals("Mid", user.text(R.id.et_device_name));
        // The new name is saved on leaving, and Beta will sort before Zeta.
        user.type(R.id.et_device_name, "Beta");
        user.tap(R.id.iv_left);
        user.host.waitFor("the new name in the daemon", 10000, () -> daemonDevices().contains("\"Beta\""));
        user.host.waitForScreen(OwnSetActivity.class, 5000);
        // remove Alpha
        user.row(R.id.rv_device, "Alpha").performClick();
        user.host.waitForScreen(OwnDeviceActivity.class, 5000);
        // Removal asks for confirmation first. tv_ok confirms and returns to the settings screen.
        user.tap(R.id.ll_delete_device);
        assertEquals("确定要移除？", user.text(R.id.tv_title));
        user.tap(R.id.tv_ok);
        user.host.waitForScreen(OwnSetActivity.class, 5000);
        // After the rename and removal, the list holds Beta and Zeta in name order.
        user.host.waitFor("the list without Alpha", 15000, () -> user.rowTexts(R.id.rv_device, R.id.tv_device_name).equals(Arrays.asList("Beta", "Zeta")));
        assertFalse(daemonDevices().contains("\"Alpha\""));
    }
}
