// Stands in for the box's native daemon (not in this repository): transfer tasks. A task copies a file or
// folder from one home (or from this device's own storage) to another in a background thread, in paced chunks, so its progress shows in
// /task/gettasklist and in "HomeTranferNotice" events (data.type 1 = progress, 7 = the task list changed).
// State: 1 running, 2 paused, 4 done. A finished task pays its source device's owner when that device mines.
package nboxd;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static nboxd.Main.*;

class Tasks {
    static final int CHUNK = 32768;
    static final long PACE_MS = 10, TICK_MS = 300;

    static Object submit(JsonObject q) throws Exception {
        List<Store.Task> made = new ArrayList<>();
        for (JsonElement e : a(q, "Tasks")) {
            JsonObject o = e.getAsJsonObject();
            Store.Task k = new Store.Task();
            k.TaskID = System.currentTimeMillis() + rnd("0123456789", 6);
            k.UserId = user.UserId;
            k.SrcDeviceId = s(o, "SrcDeviceId");
            k.SrcAbsPath = s(o, "SrcAbsPath");
            k.DestDeviceId = s(o, "DestDeviceId");
            k.DestAbsPath = s(o, "DestAbsPath");
            Store.Home sh = local(k.SrcDeviceId, s(o, "SrcHomeId"), k.SrcAbsPath) ? null : Routes.homeOf(k.SrcDeviceId, s(o, "SrcHomeId"), k.SrcAbsPath);
            Store.Home dh = Routes.homeOf(k.DestDeviceId, s(o, "DestHomeId"), k.DestAbsPath);
            k.SrcHomeId = sh == null ? "" : sh.HomeId;
            k.DestHomeId = dh.HomeId;
            File src = src(k);
            Routes.file(dh, k.DestAbsPath);
            if (!src.exists()) throw new Err(1, "no such file " + k.SrcAbsPath);
            k.IsFolder = src.isDirectory();
            k.Size = count(src)[0];
            k.State = 1;
            made.add(k);
        }
        for (Store.Task k : made) {
            st.tasks.add(k);
            note(k, 7, 0);
            start(k);
        }
        return null;
    }

    /** A source with no home of this device: one of this device's own files (say, picked from its media), read where it lies. */
    static boolean local(String deviceId, String homeId, String absPath) {
        if (!homeId.isEmpty() || device == null || !device.DeviceId.equals(deviceId)) return false;
        try {
            Routes.homeOf(deviceId, "", absPath);
            return false;
        } catch (Err e) {
            return true;
        }
    }

    static File src(Store.Task k) {
        return k.SrcHomeId.isEmpty() ? new File(k.SrcAbsPath) : Routes.file(Routes.home(k.SrcHomeId), k.SrcAbsPath);
    }

    static Object list(JsonObject q) {
        return st.tasks.stream().filter(k -> k.UserId.equals(user.UserId)).collect(Collectors.toList());
    }

    /** op 1 pause, 2 resume, 3 delete, for every id of TaskId. */
    static Object act(JsonObject q, int op) throws Exception {
        for (JsonElement e : a(q, "TaskId")) {
            Store.Task k = st.tasks.stream().filter(x -> x.UserId.equals(user.UserId) && x.TaskID.equals(e.getAsString())).findFirst().orElse(null);
            if (k == null) throw new Err(1, "no such task " + e.getAsString());
            boolean resume = false;
            synchronized (k) {
                if (op == 1 && k.State == 1) k.State = 2;
                if (op == 2 && k.State == 2) { k.State = 1; k.gen++; resume = true; }
                if (op == 3) { st.tasks.remove(k); k.gen++; }
            }
            if (op == 3 && k.State != 4 && !k.IsFolder) Files.deleteIfExists(Routes.file(Routes.home(k.DestHomeId), k.DestAbsPath).toPath());
            if (resume) start(k);
            note(k, 7, 0);
        }
        return null;
    }

    static void note(Store.Task k, int type, long rate) {
        event("HomeTranferNotice", "taskid", k.TaskID, "completed", k.Completed, "duration", k.Duration, "rrate", rate, "wrate", rate, "type", type);
    }

    static void start(Store.Task k) {
        int gen = k.gen;
        Thread t = new Thread(() -> run(k, gen), "task-" + k.TaskID);
        t.setDaemon(true);
        t.start();
    }

    static void run(Store.Task k, int gen) {
        try {
            File src, dst;
            synchronized (Main.class) {
                src = src(k);
                dst = Routes.file(Routes.home(k.DestHomeId), k.DestAbsPath);
            }
            List<Path> all;
            try (Stream<Path> w = Files.walk(src.toPath())) { all = w.collect(Collectors.toList()); }
            long base = 0, t0 = System.currentTimeMillis(), tick = t0, mark = k.Completed, dur0 = k.Duration;
            byte[] buf = new byte[CHUNK];
            for (Path p : all) {
                Path t = dst.toPath().resolve(src.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) { Files.createDirectories(t); continue; }
                long len = Files.size(p);
                if (base + len <= k.Completed && Files.exists(t)) { base += len; continue; }
                Files.createDirectories(t.getParent());
                try (RandomAccessFile in = new RandomAccessFile(p.toFile(), "r"); RandomAccessFile out = new RandomAccessFile(t.toFile(), "rw")) {
                    long off = Math.max(0, k.Completed - base);
                    in.seek(off);
                    out.setLength(off);
                    out.seek(off);
                    for (int n; (n = in.read(buf)) > 0; ) {
                        synchronized (k) {
                            if (k.gen != gen || k.State != 1) return;   // paused or deleted
                            out.write(buf, 0, n);
                            k.Completed += n;
                        }
                        Thread.sleep(PACE_MS);
                        long now = System.currentTimeMillis();
                        if (now - tick >= TICK_MS) {
                            synchronized (Main.class) {
                                k.Duration = dur0 + (now - t0) / 1000;
                                note(k, 1, (k.Completed - mark) * 1000 / (now - tick));
                                save();
                            }
                            tick = now;
                            mark = k.Completed;
                        }
                    }
                }
                base += len;
            }
            synchronized (Main.class) {
                synchronized (k) {
                    if (k.gen != gen || k.State != 1) return;
                    k.State = 4;
                }
                long now = System.currentTimeMillis();
                k.Duration = dur0 + (now - t0) / 1000;
                k.Completetime = now / 1000;
                k.CompleteTimeString = time(now);
                for (Store.Device d : st.devices)
                    if (d.DeviceId.equals(k.SrcDeviceId) && d.Enable) Routes.points(d.UserId, (int) Math.max(1, k.Size >> 20), "传输奖励");
                note(k, 7, 0);
                save();
            }
        } catch (Exception e) {
            System.err.println("nboxd: task " + k.TaskID + ": " + e);
            synchronized (Main.class) {
                synchronized (k) {
                    if (k.gen != gen || k.State != 1) return;
                    k.State = 2;
                }
                note(k, 7, 0);
                try { save(); } catch (Exception ignored) { }
            }
        }
    }
}
