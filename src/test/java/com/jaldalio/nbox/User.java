package com.jaldalio.nbox;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What a user does with the running app (type, tap, read), and the fixtures a test asks of the daemon directly. */
public class User {
    public final AppHost host;

    public User(AppHost host) {
        this.host = host;
    }

    /** Starts the app and waits until its daemon answers. */
    public static User start() {
        User u = new User(new AppHost());
        u.host.launch();
        u.host.waitFor("the daemon", 30000, () -> u.daemonAnswers());
        return u;
    }

    boolean daemonAnswers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8584/rest/system/status").openConnection();
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    /** POSTs JSON to a daemon route, as another device or the test's fixture would. */
    public String daemon(String route, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8584/rest" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            }
            return b.toString("UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** An account made on the daemon (phone accounts get their code by SMS, which the daemon hands back). */
    public void registered(String phone, String pwd) {
        String reply = daemon("/user/verifycode", "{\"PhoneCode\":\"" + phone + "\"}");
        String code = reply.replaceAll(".*\"VerifyCode\":\"(\\d+)\".*", "$1");
        daemon("/user/register", "{\"Email\":\"\",\"Pwd\":\"" + pwd + "\",\"Name\":\"用户" + phone.substring(7)
                + "\",\"Phone\":\"" + phone + "\",\"VerifyCode\":\"" + code + "\"}");
    }

    /** Types the account and password on the login screen and taps 登录. */
    public void logIn(String account, String pwd) {
        type(R.id.et_account, account);
        type(R.id.et_passward, pwd);
        tap(R.id.tv_login);
    }

    /** Registers an account and logs in through the login screen; returns on the main screen. */
    public Activity loggedIn(String phone, String pwd) {
        host.waitForScreen(com.jaldalio.nbox.activities.login.LoginActivity.class, 20000);
        registered(phone, pwd);
        logIn(phone, pwd);
        return host.waitForScreen(com.jaldalio.nbox.activities.MainActivity.class, 20000);
    }

    public View view(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        return v != null ? v : host.current().findViewById(id);
    }

    public void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    public void tap(int id) {
        View v = view(id);
        if (v == null) throw new AssertionError("no view " + host.app.getResources().getResourceEntryName(id) + " on screen");
        v.performClick();
        host.step();
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast says the text. */
    public void waitForToast(String text) {
        host.waitFor("toast " + text, 15000, () -> text.equals(toast()));
    }

    /** The texts that the rows of a list (RecyclerView or ListView) now show in the view textId. */
    public java.util.List<String> rowTexts(int listId, int textId) {
        java.util.List<String> l = new java.util.ArrayList<>();
        android.view.ViewGroup g = (android.view.ViewGroup) view(listId);
        for (int i = 0; i < g.getChildCount(); i++) {
            TextView t = g.getChildAt(i).findViewById(textId);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    /** The same account logs in on another device with this name (and a home, if named); returns its device ID. */
    public String otherDevice(String phone, String pwd, String deviceName, String homeName) {
        String id = daemon("/user/login", "{\"Email\":\"\",\"Phone\":\"" + phone + "\",\"Pwd\":\"" + pwd
                + "\",\"Kind\":\"windows\",\"DeviceName\":\"" + deviceName + "\"}").replaceAll(".*\"DeviceID\":\"([^\"]+)\".*", "$1");
        if (homeName != null) daemon("/file/home", "{\"DeviceId\":\"" + id + "\",\"HomeName\":\"" + homeName
                + "\",\"HomePath\":\"/home/pc/" + homeName + "\"}");
        return id;
    }

    /** Taps the item that shows the text in the list dialog on screen (an AlertDialog's items). */
    public void choose(String item) {
        android.widget.ListView l = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < l.getCount(); i++)
            if (item.equals(String.valueOf(l.getItemAtPosition(i)))) l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        host.step();
    }

    /** The daemon's process: the app's one child process, as the service runs it. Null when none runs. */
    public ProcessHandle daemonProcess() {
        return ProcessHandle.current().children().filter(ProcessHandle::isAlive).findFirst().orElse(null);
    }

    /** The row of the list on screen that shows the text (null while there is none). */
    public View row(int listId, String text) {
        View l = view(listId);
        for (int i = 0; l instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) l).getChildCount(); i++)
            if (find(((android.view.ViewGroup) l).getChildAt(i), text) != null) return ((android.view.ViewGroup) l).getChildAt(i);
        return null;
    }

    /** Waits for the row that shows the text and taps its view id (the row itself or a button in it). */
    public void tapRow(int listId, String text, int id) {
        host.waitFor("row " + text, 15000, () -> row(listId, text) != null);
        row(listId, text).findViewById(id).performClick();
        host.step();
    }

    /** The text view under v that shows the text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
