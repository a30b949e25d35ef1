package com.jaldalio.nbox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as Android would do it for the app, and nothing more: launches the manifest's launcher activity,
 * follows the activities the app starts and finishes (delivering results), grants the permissions it requests,
 * creates the services it starts and binds (Robolectric's real bound services) and delivers their start commands,
 * holds the daemon stand-in where a device holds the app's native binary, runs the main looper, and draws each
 * screen it reaches into target/screens/. Used by the start runner (StartTest) and by every job test.
 */
public class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ComponentName, ServiceConnection> started = new HashMap<>();
    private final Map<ComponentName, Object> services = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();   // the code each screen was started for a result with
    private final java.util.Set<ServiceConnection> binds = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int bindsToSkip;   // Robolectric lists each bindService among the started services too: a bind is no start
    private Object lastPermissionRequest;
    private int shots;

    public AppHost() {
        System.setProperty("robolectric.bindRealServices", "true");
        if (Boolean.getBoolean("nbox.log")) ShadowLog.stream = System.out;
        // a fresh app in this JVM: no user, no history, on Wi-Fi like a phone at home
        SyncthingApp.setUserInfo(null);
        SyncthingApp.setSearchData(new ArrayList<>());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        try {
            File libs = Files.createTempDirectory("nbox-lib").toFile();
            Files.createSymbolicLink(new File(libs, "libnboxd.so").toPath(),
                    new File("stubs/nboxd/nboxd").getAbsoluteFile().toPath());
            app.getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the app as the launcher does. */
    public Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Starts one activity of the app by intent, on top of the current one. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
            if (below != null) below.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
            // as on a device, what the app's threads post while the screen resumes runs after its first frame
            MessageQueue q = Looper.getMainLooper().getQueue();
            int barrier = (int) MessageQueue.class.getMethod("postSyncBarrier").invoke(q);
            try {
                c.resume().visible().topActivityResumed(true);
            } finally {
                MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(q, barrier);
            }
            stack.add(c);
            if (below != null) below.stop();
            System.out.println("[nbox] screen: " + cls.getSimpleName());
            return c.get();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /** The user leaves the app (Home) and comes back to it: the top screen pauses, stops, restarts and resumes. */
    public void leaveAndReturn() {
        top().pause().stop();
        top().restart().resume();
        step();
    }

    /** The user turns the phone: the top screen is made again from its saved state, as Android does. Returns the new one. */
    public Activity rotate() {
        RuntimeEnvironment.setQualifiers("+land");
        try {
            // as in start: what the app's threads post while the screen resumes runs after its first frame
            MessageQueue q = Looper.getMainLooper().getQueue();
            int barrier = (int) MessageQueue.class.getMethod("postSyncBarrier").invoke(q);
            try {
                top().recreate();
            } finally {
                MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(q, barrier);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        step();
        return current();
    }

    /** Runs the main looper for a moment and does the host's part for whatever the app asked of it. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ShadowApplication sa = shadowOf(app);
        Intent i;
        // the app stops its service only to start it again (logout), so stops go first
        while ((i = sa.getNextStoppedService()) != null) stopService(i.getComponent());
        while ((i = sa.getNextStartedService()) != null) {
            for (ServiceConnection c : sa.getBoundServiceConnections()) if (binds.add(c)) bindsToSkip++;
            for (ServiceConnection c : sa.getUnboundServiceConnections()) if (binds.add(c)) bindsToSkip++;
            if (bindsToSkip > 0 && i.getAction() == null) bindsToSkip--;
            else startService(i);
        }
        for (int k = stack.size() - 1; k >= 0; k--) {
            Activity a = stack.get(k).get();
            if (a.isFinishing()) finish(k);
        }
        Activity a = current();
        if (a != null) {
            ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
            if (r != null && r != lastPermissionRequest) {
                lastPermissionRequest = r;
                sa.grantPermissions(r.requestedPermissions);
                int[] granted = new int[r.requestedPermissions.length];
                a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
            }
        }
        while ((i = sa.getNextStartedActivity()) != null) {
            int code = -1;
            for (ShadowActivity.IntentForResult r; a != null && (r = shadowOf(a).getNextStartedActivityForResult()) != null; )
                if (r.intent == i) {
                    code = r.requestCode;
                    break;
                }
            if (i.getComponent() != null) requestCodes.put(start(i), code);
        }
    }

    private void finish(int k) {
        ActivityController<? extends Activity> c = stack.remove(k);
        Activity done = c.get();
        boolean wasTop = k == stack.size();
        if (wasTop) c.pause().stop();
        c.destroy();
        if (!stack.isEmpty() && wasTop) {
            Activity caller = top().get();
            ShadowActivity sd = shadowOf(done);
            Integer code = requestCodes.remove(done);
            // to a caller that started it for a result, by its request code (Robolectric's own lookup mixes up two
            // screens of one class)
            if (code != null && code >= 0) shadowOf(caller).internalCallDispatchActivityResult(null, code, sd.getResultCode(), sd.getResultIntent());
            top().restart().resume();
            System.out.println("[nbox] screen: " + caller.getClass().getSimpleName());
        }
    }

    private void startService(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (!started.containsKey(cn)) {
            ServiceConnection conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    try {
                        services.put(name, binder.getClass().getMethod("getService").invoke(binder));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    services.remove(name);
                }
            };
            started.put(cn, conn);
            app.bindService(new Intent().setComponent(cn), conn, android.content.Context.BIND_AUTO_CREATE);
            shadowOf(Looper.getMainLooper()).idle();
        }
        running();
        android.app.Service s = (android.app.Service) services.get(cn);
        if (s != null) s.onStartCommand(intent, 0, 1);
    }

    private void stopService(ComponentName cn) {
        ServiceConnection conn = started.remove(cn);
        if (conn != null) {
            app.unbindService(conn);
            services.remove(cn);
        }
        running();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What ActivityManager tells the app of its running services. */
    private void running() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ComponentName cn : started.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = cn;
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /** The live instance of a service the app started, or null. */
    @SuppressWarnings("unchecked")
    public <T> T service(Class<T> cls) {
        return (T) services.get(new ComponentName(app, cls));
    }

    /** Steps until the condition holds; fails after the timeout. */
    public void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what
                    + " (screen: " + (current() == null ? "none" : current().getClass().getSimpleName()) + ")");
            step();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        step();
    }

    /** Waits until an activity of the given class is on top. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForScreen(Class<T> cls, long millis) {
        waitFor(cls.getSimpleName(), millis, () -> cls.isInstance(current()));
        return (T) current();
    }

    /** Draws the top screen (and the latest showing dialog, if any) into target/screens/. */
    public File shot(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, String.format("%02d-%s.png", ++shots, name));
        if (v.getWidth() == 0) return f;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.out.println("[nbox] drew " + f);
        return f;
    }

    /** Ends every screen and service, as the system does when the app is closed, so the daemon process ends. */
    public void close() {
        try {
            while (!stack.isEmpty()) {
                stack.get(stack.size() - 1).get().finish();
                finish(stack.size() - 1);
            }
        } finally {
            for (ComponentName cn : new ArrayList<>(started.keySet())) stopService(cn);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
