/*
 * Checks the device side of the main screen through a logged-in User. It covers the own home and
 * other devices' homes reached from the drawer, the own device ID as text, QR image, clipboard
 * copy and share intent, adding a device by hand or from a QR image, and offline devices after a
 * daemon restart. Other devices join through user.otherDevice, which logs the same account in
 * under a device name with an optional home. QR images are read back with ZXing in decode, and the
 * decoded text is compared with the device ID in SyncthingApp's user info. The nbox.qr.image
 * property set by the scan test is cleared in close, together with closing the host.
 */
package com.jaldalio.nbox;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldalio.nbox.activities.MainActivity;
import com.jaldalio.nbox.activities.OwnDeviceIdActivity;
import com.jaldalio.nbox.service.SyncthingService;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Devices and homes on the main page and in the drawer, the own device ID (dialog and page), adding a device, offline devices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")   // a phone's screen, tall enough for the drawer to show every device
public class DevicesTest {
    /**
     * Every test logs in with this one account, and the other devices added by otherDevice join
     * the same account.
     */
    static final String PHONE = "13800000021", PWD = "pw21";
    static final int GREY = 0xFF999999;   // own_font_gray_color9: an offline device
    final User user = User.start();

    @After
    public void close() {
        // Cleared first, so a scan image from one test never reaches the next, even if closing the
        // host throws.
        System.clearProperty("nbox.qr.image");
        user.host.close();
    }

    /**
     * Read from the user info at each call, since login is what sets it.
     */
    String ownId() {
        return SyncthingApp.getUserInfo().getDeviceID();
    }

    /** Logs in and waits for the own device's home on the main page. */
    void onMainPage() {
        user.loggedIn(PHONE, PWD);
        // Exactly one home, 存储空间; a list with more or fewer entries keeps the wait going.
        user.host.waitFor("the own home", 20000, () -> homes().equals(Collections.singletonList("存储空间")));
    }

    List<String> homes() {
        return user.rowTexts(R.id.rv_file, R.id.tv_file_name);
    }

    /** Taps the device in the drawer's list. */
    void browse(String device) {
        ListView lv = (ListView) user.view(R.id.lv_device);
        View row = user.row(R.id.lv_device, device);
        // Goes through the list's item click listener at the row's adapter position, and the step
        // lets the app handle what it posted.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        user.host.step();
    }

    /** Draws frames (the host draws none by itself) until the drawer has slid open. */
    void drawerSlidesOpen() {
        DrawerLayout drawer = (DrawerLayout) user.view(R.id.drawer_layout);
        View screen = drawer.getRootView();
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Each poll draws the whole window into the one reused bitmap, which lets the drawer's
        // slide advance; without drawing, the drawer never reports open.
        user.host.waitFor("the drawer open", 5000, () -> {
            screen.draw(new Canvas(b));
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    static String decode(ImageView v) {
        // Only a BitmapDrawable works here; any other drawable type fails the cast.
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // the image is one whole, upright code (the detector alone misses about one device ID in 1000)
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (Exception e) {
            // Any decode failure becomes an assertion failure, with the cause kept.
            throw new AssertionError("no QR code in the image", e);
        }
    }

    @Test
    public void devicesAndHomesOnTheMainPageAndInTheDrawerAndSwitchingDevice() {
        onMainPage();
        assertEquals("用户0021", user.text(R.id.tv_user_name));
        assertEquals(PHONE, user.text(R.id.tv_user_account));
        // robolectric is the model name under Robolectric, so the own device is named after the
        // platform's model.
        user.host.waitFor("own device name", 5000, () -> "robolectric".equals(user.text(R.id.tv_own_device_name)));
        // the same account logs in on a computer with a home, and on a tablet with none
        user.otherDevice(PHONE, PWD, "书房电脑", "文档盘");
        user.otherDevice(PHONE, PWD, "平板", null);
        // Only checks that both names reached the drawer's list, not their order or what else is
        // listed.
        user.host.waitFor("the other devices in the drawer", 15000, () -> user.rowTexts(R.id.lv_device, R.id.tv_device_name).containsAll(Arrays.asList("书房电脑", "平板")));
        user.tap(R.id.iv_menu);
        drawerSlidesOpen();
        user.host.shot("drawer");
        // Browsing a device replaces the homes on the main page with that device's homes.
        browse("书房电脑");
        user.host.waitFor("the computer's home", 5000, () -> homes().equals(Collections.singletonList("文档盘")));
        browse("平板");
        // The tablet was added without a home, so the list is empty and shows its 暂无数据 row
        // instead.
        user.host.waitFor("no homes", 5000, () -> homes().isEmpty() && user.row(R.id.rv_file, "暂无数据") != null);
        // Browsing other devices leaves the own device's name in place.
        assertEquals("robolectric", user.text(R.id.tv_own_device_name));
        user.tap(R.id.ll_mine_cevice);
        user.host.waitFor("the own home again", 5000, () -> homes().equals(Collections.singletonList("存储空间")));
    }

    @Test
    public void ownDeviceIdQrDialog() {
        onMainPage();
        user.tap(R.id.drawerActionShowQrCode);
        user.host.shot("qr-dialog");
        assertEquals(ownId(), user.text(R.id.device_id));
        // The text and the image must both carry the same ID.
        assertEquals(ownId(), decode((ImageView) user.view(R.id.qrcode_image_view)));
        // Tapping the ID text copies it to the clipboard and shows a toast.
        user.tap(R.id.device_id);
        assertEquals("设备ID已复制", user.toast());
        assertEquals(ownId(), clipboard());
        user.view(R.id.actionShareId).performClick();
        // peek leaves the chooser queued; it has no component, so host.step never starts it as a
        // screen.
        Intent share = shadowOf(user.host.app).peekNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT, and the ID travels as that intent's
        // EXTRA_TEXT.
        assertEquals(ownId(), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    String clipboard() {
        // Throws if nothing was copied, since getPrimaryClip is then null.
        return ((ClipboardManager) user.host.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void deviceIdPageShowsTheOwnIdAfterAnotherDeviceLoggedIn() {
        onMainPage();
        // The daemon's config now holds a second device, yet the page must still show the own ID.
        user.otherDevice(PHONE, PWD, "书房电脑", null);
        // to the settings and back: the main screen asks the service to read the daemon's config again
        user.tap(R.id.drawerActionSettings);
        user.host.waitFor("the computer in the settings", 10000, () -> user.rowTexts(R.id.rv_device, R.id.tv_device_name).contains("书房电脑"));
        user.tap(R.id.iv_left);
        // A pause of more than 1.5 s on the wall clock, with the looper stepped meanwhile; the
        // condition depends on time alone.
        long back = System.currentTimeMillis();
        user.host.waitFor("the service to read the config again", 5000, () -> System.currentTimeMillis() - back > 1500);
        user.tap(R.id.drawerActionUser);
        user.host.waitForScreen(OwnDeviceIdActivity.class, 5000);
        // The QR image arrives after the page opens, so the test waits for a drawable before
        // drawing or decoding it.
        user.host.waitFor("the QR image", 15000, () -> ((ImageView) user.view(R.id.qrcode_image_view)).getDrawable() != null);
        user.host.shot("device-id");
        assertEquals(ownId(), user.text(R.id.device_id));
        assertEquals(ownId(), decode((ImageView) user.view(R.id.qrcode_image_view)));
        // On this page iv_copy does the copy, where the dialog copies by tapping the ID text.
        user.tap(R.id.iv_copy);
        assertEquals(ownId(), clipboard());
    }

    @Test
    public void addADeviceByHandRefusesAnEmptyId() {
        onMainPage();
        user.tap(R.id.drawerActionAdd);
        user.tap(R.id.tv_hand);
        user.tap(R.id.tv_next);
        assertEquals("设备ID不可以为空", user.toast());
        // The add-device dialog stays open after the refusal.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        user.type(R.id.et_device_id, "ABCD1234");
        user.type(R.id.et_device_name, "客厅电脑");
        user.tap(R.id.tv_next);
        // With an ID and a name filled in, tv_next closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addADeviceByScanningAQrImage() throws Exception {
        onMainPage();
        File png = File.createTempFile("scan", ".png");
        try (FileOutputStream o = new FileOutputStream(png)) {
            CodeUtils.createImage("ABCD1234", 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // Set before the tap, so the scan started from tv_qrcode reads this file.
        System.setProperty("nbox.qr.image", png.getPath());
        user.tap(R.id.drawerActionAdd);
        user.tap(R.id.tv_qrcode);
        user.host.waitForScreen(MainActivity.class, 5000);
        drawerSlidesOpen();
        // After a good scan, the only check is that the failure toast did not appear.
        assertNotEquals("解析二维码失败", user.toast());
        // an image with no QR code in it is refused
        try (FileOutputStream o = new FileOutputStream(png)) {
            // The same path now holds a blank 100×100 image, so the next scan finds no code.
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        user.tap(R.id.drawerActionAdd);
        user.tap(R.id.tv_qrcode);
        user.waitForToast("解析二维码失败");
        // A failed scan leaves the main screen on top.
        assertTrue(user.host.current() instanceof MainActivity);
    }

    /** After the daemon restarts, devices that have not logged in again are offline: listed last, grey, and not for a sync folder. */
    @Test
    public void offlineDevicesComeLastInGreyAndCannotJoinASyncFolder() {
        onMainPage();
        user.otherDevice(PHONE, PWD, "旧电脑", "旧盘");
        user.otherDevice(PHONE, PWD, "新电脑", "新盘");
        // The restart asks for confirmation; the positive button confirms it. Both computers must
        // then be listed, with 新电脑 in GREY.
        user.tap(R.id.drawerActionRestart);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the app logs in again by itself; then only the new computer logs in again
        user.host.waitFor("both computers offline", 40000, () -> user.rowTexts(R.id.lv_device, R.id.tv_device_name).size() == 2
                && ((TextView) User.find(user.view(R.id.lv_device), "新电脑")).getCurrentTextColor() == GREY);
        // Only 新电脑 logs in again, this time without adding a home.
        user.otherDevice(PHONE, PWD, "新电脑", null);
        // Exactly two rows, with the online computer before the offline one, and its colour no
        // longer GREY.
        user.host.waitFor("the new computer online, first", 15000, () -> user.rowTexts(R.id.lv_device, R.id.tv_device_name).equals(Arrays.asList("新电脑", "旧电脑"))
                && ((TextView) User.find(user.view(R.id.lv_device), "新电脑")).getCurrentTextColor() != GREY);
        assertEquals(GREY, ((TextView) User.find(user.view(R.id.lv_device), "旧电脑")).getCurrentTextColor());
        // Names a new folder 照片, and in the device list that follows, choosing the grey 旧电脑 is
        // refused with a toast.
        user.tap(R.id.iv_add_file);
        user.type(R.id.et_new_folder_name, "照片");
        user.tap(R.id.tv_ok);
        user.tapRow(R.id.rv_device, "旧电脑", R.id.iv_selected);
        assertEquals("请确保此设备是在线状态", user.toast());
    }

    /** The device-ID page, once closed, no longer follows the service: after a restart of the daemon it neither loads nor logs a thing. */
    @Test
    public void theClosedDeviceIdPageNoLongerFollowsTheService() {
        onMainPage();
        user.tap(R.id.drawerActionUser);
        // The view is kept after the page closes, so its drawable can still be checked at the end.
        ImageView qr = user.host.waitForScreen(OwnDeviceIdActivity.class, 5000).findViewById(R.id.qrcode_image_view);
        user.host.waitFor("the QR image", 15000, () -> qr.getDrawable() != null);
        // Compared by identity below, so setting any new drawable, even one with the same image,
        // fails the test.
        Drawable shown = qr.getDrawable();
        user.tap(R.id.iv_left);
        user.host.waitForScreen(MainActivity.class, 5000);
        // The log count for the page's tag before the restart; the end checks that it has not
        // changed.
        int logged = ShadowLog.getLogsForTag("OwnSelfDeviceActivity").size();   // the page's log tag
        List<SyncthingService.State> states = new ArrayList<>();
        // Records every state change the service reports from here on.
        user.host.service(SyncthingService.class).registerOnServiceStateChangeListener(states::add);
        // Cleared, so the wait below counts only states reported after this point, whatever
        // registering itself delivers.
        states.clear();
        user.tap(R.id.drawerActionRestart);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ACTIVE reached again means the daemon is back.
        user.host.waitFor("the daemon again", 30000, () -> states.contains(SyncthingService.State.ACTIVE));
        long active = System.currentTimeMillis();
        // Two more seconds of stepping give the closed page time to react, if it still follows the
        // service.
        user.host.waitFor("a moment", 5000, () -> System.currentTimeMillis() - active > 2000);
        assertSame(shown, qr.getDrawable());
        assertEquals(logged, ShadowLog.getLogsForTag("OwnSelfDeviceActivity").size());
    }
}
