// Stands in for the box's native daemon (not in this repository): the POST routes under /rest that the app
// calls, with the request and reply keys of the app's beans. Each route returns the reply's Data, or throws
// Main.Err for a non-zero Result. Homes are folders <dataDir>/homes/<HomeId> standing for the device paths.
package nboxd;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static nboxd.Main.*;

class Routes {
    interface R { Object run(JsonObject q) throws Exception; }

    static final Map<String, R> TABLE = new HashMap<>();
    static {
        TABLE.put("/user/verifycode", Routes::verifycode);
        TABLE.put("/user/register", Routes::register);
        TABLE.put("/user/verify", q -> check(q).account());
        TABLE.put("/user/login", Routes::login);
        TABLE.put("/file/devlist", Routes::devlist);
        TABLE.put("/file/modifydev", Routes::modifydev);
        TABLE.put("/file/deldev", Routes::deldev);
        TABLE.put("/file/home", Routes::home);
        TABLE.put("/file/devhomelist", Routes::devhomelist);
        TABLE.put("/file/addsyncdir", Routes::addsyncdir);
        TABLE.put("/file/getsyncdir", Routes::getsyncdir);
        TABLE.put("/file/delsyncdir", Routes::delsyncdir);
        TABLE.put("/homedir/dircontain", Routes::dircontain);
        TABLE.put("/homedir/adddir", Routes::adddir);
        TABLE.put("/homedir/renamedir", Routes::renamedir);
        TABLE.put("/homedir/deldir", Routes::deldir);
        TABLE.put("/homedir/getdirattribute", Routes::getdirattribute);
        TABLE.put("/homedir/copyfile", q -> copy(q, false));
        TABLE.put("/homedir/shearfile", q -> copy(q, true));
        TABLE.put("/homedir/findfile", Routes::findfile);
        TABLE.put("/task/submittask", Tasks::submit);
        TABLE.put("/task/gettasklist", Tasks::list);
        TABLE.put("/task/pausetask", q -> Tasks.act(q, 1));
        TABLE.put("/task/resumetask", q -> Tasks.act(q, 2));
        TABLE.put("/task/deletetask", q -> Tasks.act(q, 3));
        TABLE.put("/share/addshare", Routes::addshare);
        TABLE.put("/share/getsharelist", Routes::getsharelist);
        TABLE.put("/share/getsharecontent", Routes::getsharecontent);
        TABLE.put("/share/delshare", Routes::delshare);
        TABLE.put("/mining/policylist", Routes::policylist);
        TABLE.put("/mining/set", Routes::setpolicy);
        TABLE.put("/mining/income", Routes::income);
        TABLE.put("/mining/coindetail", Routes::coindetail);
        TABLE.put("/mining/sendcoin", Routes::sendcoin);
    }

    // ---- accounts ----

    static final Map<String, String> codes = new HashMap<>();   // phone -> last code issued

    static Object verifycode(JsonObject q) {
        String phone = s(q, "PhoneCode");
        if (phone.isEmpty()) throw new Err(1, "no phone");
        String c = rnd("0123456789", 6);
        codes.put(phone, c);
        System.out.println("nboxd: sms to " + phone + ": " + c);   // stands in for the SMS that carries the code
        return m("VerifyCode", c);
    }

    static Object register(JsonObject q) {
        String email = s(q, "Email"), phone = s(q, "Phone"), pwd = s(q, "Pwd");
        if (pwd.isEmpty() || email.isEmpty() && phone.isEmpty()) throw new Err(1, "account and password needed");
        if (!s(q, "VerifyCode").equals(codes.get(phone))) throw new Err(2, "wrong verify code");
        if (find(email) != null || find(phone) != null) throw new Err(3, "account exists");
        codes.remove(phone);
        Store.User u = new Store.User();
        u.UserId = String.valueOf(++st.lastUser);
        u.Email = email;
        u.Phone = phone;
        u.PwdHash = sha(pwd.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        u.Name = s(q, "Name").isEmpty() ? u.account() : s(q, "Name");
        st.users.add(u);
        points(u.UserId, 100, "注册奖励");
        return m();
    }

    static Store.User find(String account) {
        if (account.isEmpty()) return null;
        for (Store.User u : st.users) if (account.equals(u.Email) || account.equals(u.Phone)) return u;
        return null;
    }

    static Store.User check(JsonObject q) {
        Store.User u = find(s(q, "Email").isEmpty() ? s(q, "Phone") : s(q, "Email"));
        if (u == null) throw new Err(1, "no such account");
        if (!u.PwdHash.equals(sha(s(q, "Pwd").getBytes(java.nio.charset.StandardCharsets.UTF_8)))) throw new Err(2, "wrong password");
        return u;
    }

    static Object login(JsonObject q) {
        Store.User u = check(q);
        String name = s(q, "DeviceName").isEmpty() ? s(q, "Kind") : s(q, "DeviceName");
        boolean here = user == null || device == null || !user.UserId.equals(u.UserId);   // else another device of the session's user logs in on its own daemon
        // this daemon's own device keeps its ID when the user has renamed it
        Store.Device d = st.devices.stream().filter(x -> x.UserId.equals(u.UserId) && here && x.Local).findFirst()
                .orElse(st.devices.stream().filter(x -> x.UserId.equals(u.UserId) && x.DeviceName.equals(name)).findFirst().orElse(null));
        if (d == null) {
            d = new Store.Device();
            d.DeviceId = devId();
            d.DeviceName = name;
            d.UserId = u.UserId;
            d.Kind = s(q, "Kind");
            st.devices.add(d);
            event("AddDevNotice", "DeviceId", d.DeviceId);
        }
        if (here) {
            user = u;
            device = d;
            d.Local = true;
        }
        if (online.add(d.DeviceId)) event("DeviceOnlineNotice", "DeviceId", d.DeviceId);
        return m("DeviceID", d.DeviceId, "Name", u.Name, "Account", u.account());
    }

    // ---- devices and homes ----

    static List<Store.Device> mine() {
        return st.devices.stream().filter(d -> d.UserId.equals(user.UserId)).collect(Collectors.toList());
    }

    static Store.Device myDev(String id) {
        for (Store.Device d : mine()) if (d.DeviceId.equals(id)) return d;
        throw new Err(1, "no such device");
    }

    static Map<String, Object> dev(Store.Device d) {
        return m("DeviceId", d.DeviceId, "DeviceName", d.DeviceName, "UserId", d.UserId, "Kind", d.Kind,
                "OnlineOffline", online.contains(d.DeviceId) ? 1 : 2);
    }

    static Object devlist(JsonObject q) {
        return mine().stream().map(Routes::dev).collect(Collectors.toList());
    }

    static Object modifydev(JsonObject q) {
        myDev(s(q, "DeviceId")).DeviceName = s(q, "DeviceName");
        return null;
    }

    static Object deldev(JsonObject q) {
        Store.Device d = myDev(s(q, "DeviceId"));
        st.devices.remove(d);
        st.homes.removeIf(h -> h.DeviceId.equals(d.DeviceId));   // the folders stay on disk
        online.remove(d.DeviceId);
        if (d == device) device = null;
        event("DelDevNotice", "DeviceId", d.DeviceId);
        return null;
    }

    static Object home(JsonObject q) {
        Store.Device d = myDev(s(q, "DeviceId"));
        String path = s(q, "HomePath");
        for (Store.Home h : st.homes) if (h.DeviceId.equals(d.DeviceId) && h.HomePath.equals(path)) return h;
        Store.Home h = new Store.Home();
        h.HomeId = String.format("%02d", ++st.lastHome);
        h.HomeName = s(q, "HomeName");
        h.HomePath = path;
        h.DeviceId = d.DeviceId;
        dir(h).mkdirs();
        st.homes.add(h);
        event("AddHomeNotice", "DeviceId", h.DeviceId, "HomeId", h.HomeId);
        return h;
    }

    static Object devhomelist(JsonObject q) {
        List<Object> l = new ArrayList<>();
        for (Store.Device d : mine()) {
            Map<String, Object> r = dev(d);
            r.put("HomeList", st.homes.stream().filter(h -> h.DeviceId.equals(d.DeviceId)).collect(Collectors.toList()));
            l.add(r);
        }
        return l;
    }

    static Store.Home home(String id) {
        for (Store.Home h : st.homes) if (h.HomeId.equals(id)) return h;
        throw new Err(1, "no such home " + id);
    }

    /** The home of the device whose path holds absPath (the given HomeId wins when there is one). */
    static Store.Home homeOf(String deviceId, String homeId, String absPath) {
        if (!homeId.isEmpty()) return home(homeId);
        String p = absPath.replace('\\', '/');
        Store.Home best = null;
        for (Store.Home h : st.homes) {
            String hp = h.HomePath.replace('\\', '/');
            if (h.DeviceId.equals(deviceId) && (p.equals(hp) || p.startsWith(hp + "/")) && (best == null || hp.length() > best.HomePath.length())) best = h;
        }
        if (best == null) throw new Err(1, "no home of device " + deviceId + " holds " + absPath);
        return best;
    }

    static File dir(Store.Home h) { return new File(data, "homes/" + h.HomeId); }

    /** The file for a path in a home: relative to the home, or absolute (the home's device path first); '\' or '/'. */
    static File file(Store.Home h, String p) {
        String s = p.replace('\\', '/'), hp = h.HomePath.replace('\\', '/');
        if (s.equals(hp) || s.startsWith(hp + "/")) s = s.substring(hp.length());
        Path root = dir(h).toPath().normalize(), f = root.resolve(s.replaceAll("^/+", "")).normalize();
        if (!f.startsWith(root)) throw new Err(1, "path outside the home: " + p);
        return f.toFile();
    }

    /** The device path of a file in a home. */
    static String abs(Store.Home h, File f) {
        String rel = dir(h).toPath().normalize().relativize(f.toPath().normalize()).toString().replace('\\', '/');
        return rel.isEmpty() ? h.HomePath : h.HomePath + "/" + rel;
    }

    // ---- files in a home ----

    static Map<String, Object> entry(File f) {
        return m("Name", f.getName(), "Size", f.isDirectory() ? 0 : f.length(), "ModifiedS", time(f.lastModified()), "Type", f.isDirectory() ? 1 : 0);
    }

    static File[] children(File d) {
        File[] l = d.listFiles();
        if (l == null) throw new Err(1, "no such folder");
        Arrays.sort(l, Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(File::getName));
        return l;
    }

    static Object dircontain(JsonObject q) {
        return Arrays.stream(children(file(home(s(q, "HomeId")), s(q, "Path")))).map(Routes::entry).collect(Collectors.toList());
    }

    static Object adddir(JsonObject q) {
        Store.Home h = home(s(q, "HomeId"));
        File f = file(h, s(q, "Path") + "/" + s(q, "DirName"));
        if (s(q, "DirName").isEmpty() || f.exists() || !f.mkdirs()) throw new Err(1, "cannot create " + s(q, "DirName"));
        event("AddFolderNotice", "HomeId", h.HomeId, "Path", abs(h, f));
        return null;
    }

    static Object renamedir(JsonObject q) {
        Store.Home h = home(s(q, "HomeId"));
        File from = file(h, s(q, "Path") + "/" + s(q, "OldName")), to = file(h, s(q, "Path") + "/" + s(q, "NewName"));
        if (!from.exists() || to.exists() || !from.renameTo(to)) throw new Err(1, "cannot rename " + s(q, "OldName"));
        event("RenameFolderNotice", "HomeId", h.HomeId, "Path", abs(h, to));
        return null;
    }

    static Object deldir(JsonObject q) throws IOException {
        Store.Home h = home(s(q, "HomeId"));
        File f = file(h, s(q, "Path") + "/" + s(q, "DirName"));
        if (!f.exists() || f.equals(dir(h))) throw new Err(1, "cannot delete " + s(q, "DirName"));
        delete(f);
        event("DelFolderNotice", "HomeId", h.HomeId, "Path", abs(h, f));
        return null;
    }

    static void delete(File f) throws IOException {
        try (Stream<Path> w = Files.walk(f.toPath())) {
            for (Path p : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static Object getdirattribute(JsonObject q) throws IOException {
        Store.Home h = home(s(q, "HomeId"));
        File f = file(h, s(q, "FileName"));
        if (!f.exists()) throw new Err(1, "no such file");
        long[] c = count(f);
        return m("Name", f.getName(), "Path", abs(h, f), "Size", (int) c[0], "ModifiedS", time(f.lastModified()), "FileCount", (int) c[1], "DirCount", (int) c[2]);
    }

    /** copyfile and shearfile: every SrcPath (file or folder) of SrcHomeId goes into DestPath of DestHomeId. */
    static Object copy(JsonObject q, boolean move) throws IOException {
        Store.Home sh = home(s(q, "SrcHomeId")), dh = home(s(q, "DestHomeId"));
        File dd = file(dh, s(q, "DestPath"));
        if (!dd.isDirectory()) throw new Err(1, "no such folder " + s(q, "DestPath"));
        for (JsonElement e : a(q, "SrcPath")) {
            File src = file(sh, e.getAsString()), dst = new File(dd, src.getName());
            if (!src.exists()) throw new Err(1, "no such file " + e.getAsString());
            if (move) Files.move(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
            else copyTree(src, dst);
        }
        event("ModifyRFolderNotice", "HomeId", dh.HomeId, "Path", abs(dh, dd));
        return null;
    }

    static void copyTree(File src, File dst) throws IOException {
        List<Path> all;
        try (Stream<Path> w = Files.walk(src.toPath())) { all = w.collect(Collectors.toList()); }
        for (Path p : all) {
            Path t = dst.toPath().resolve(src.toPath().relativize(p).toString());
            if (Files.isDirectory(p)) Files.createDirectories(t);
            else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Object findfile(JsonObject q) throws IOException {
        String key = s(q, "Key").toLowerCase();
        List<Store.Home> hs = new ArrayList<>();
        if (!s(q, "HomeId").isEmpty()) hs.add(home(s(q, "HomeId")));
        else for (Store.Device d : mine()) for (Store.Home h : st.homes) if (h.DeviceId.equals(d.DeviceId)) hs.add(h);
        List<Object> l = new ArrayList<>();
        for (Store.Home h : hs) {
            try (Stream<Path> w = Files.walk(dir(h).toPath())) {
                for (Path p : w.skip(1).collect(Collectors.toList())) {
                    File f = p.toFile();
                    if (!f.getName().toLowerCase().contains(key)) continue;
                    Map<String, Object> r = entry(f);
                    r.put("Path", abs(h, f));
                    l.add(r);
                }
            }
        }
        return l;
    }

    // ---- sync folders ----

    static Object addsyncdir(JsonObject q) {
        Store.SyncDir f = new Store.SyncDir();
        f.FolderID = rnd("abcdefghijklmnopqrstuvwxyz0123456789", 5) + "-" + rnd("abcdefghijklmnopqrstuvwxyz0123456789", 5);
        f.DirName = s(q, "DirName");
        f.UserId = user.UserId;
        f.UpdateTime = now();
        for (JsonElement e : a(q, "DevAndPath")) {
            Store.Dev d = new Store.Dev();
            d.DeviceId = s(e.getAsJsonObject(), "DeviceId");
            d.Path = s(e.getAsJsonObject(), "Path");
            myDev(d.DeviceId);
            f.Devs.add(d);
        }
        st.folders.add(f);
        event("AddFolderNotice", "FolderID", f.FolderID);
        return m("FolderID", f.FolderID);
    }

    static Object getsyncdir(JsonObject q) {
        List<Object> info = new ArrayList<>();
        for (Store.SyncDir f : st.folders) {
            if (!f.UserId.equals(user.UserId)) continue;
            for (Store.Dev d : f.Devs)
                info.add(m("FolderAndDeviceID", f.FolderID + "-" + d.DeviceId,
                        "FolderInf", m("FolderID", f.FolderID, "DirName", f.DirName, "UserId", f.UserId, "UpdateTime", f.UpdateTime), "Dev", d));
        }
        return m("Info", info);
    }

    static Object delsyncdir(JsonObject q) {
        if (!st.folders.removeIf(f -> f.UserId.equals(user.UserId) && f.FolderID.equals(s(q, "FolderID")))) throw new Err(1, "no such folder");
        event("DelFolderNotice", "FolderID", s(q, "FolderID"));
        return getsyncdir(q);
    }

    // ---- shares: Path is a folder of the home, Name the shared names in it, each followed by ',' ----

    static Object addshare(JsonObject q) {
        Store.Home h = home(s(q, "HomeId"));
        File base = file(h, s(q, "Path"));
        for (String name : s(q, "Name").split(",")) if (!file(h, s(q, "Path") + "/" + name).exists()) throw new Err(1, "no such file " + name);
        long t = System.currentTimeMillis(), expire = n(q, "Expire");   // Expire: the end time in ms, 0 = none
        Store.Share sh = new Store.Share();
        sh.Id = ++st.lastShare;
        sh.UserId = user.UserId;
        sh.Pwd = rnd("abcdefghijkmnpqrstuvwxyz23456789", 4);
        sh.Url = "127.0.0.1:" + port + "/" + rnd("abcdefghijkmnpqrstuvwxyz23456789", 7);
        sh.DeviceId = h.DeviceId;
        sh.HomeId = h.HomeId;
        sh.Path = abs(h, base);
        sh.Name = s(q, "Name");
        sh.CreateTime = (int) (t / 1000);
        sh.CreateTimeStr = time(t);
        sh.ExpireTime = expire;
        sh.ExpireTimeStr = expire > 0 ? time(expire) : "";
        st.shares.add(sh);
        return sh;
    }

    static Object getsharelist(JsonObject q) {
        List<Store.Share> l = st.shares.stream().filter(x -> x.UserId.equals(user.UserId)).collect(Collectors.toList());
        java.util.Collections.reverse(l);
        return l;
    }

    static Object delshare(JsonObject q) {
        if (!st.shares.removeIf(x -> x.UserId.equals(user.UserId) && x.Id == (int) n(q, "Id"))) throw new Err(1, "no such share");
        return null;
    }

    static Object getsharecontent(JsonObject q) throws Exception {
        String url = s(q, "Url").trim(), tok = url.substring(url.lastIndexOf('/') + 1);
        Store.Share sh = st.shares.stream().filter(x -> x.Url.endsWith("/" + tok)).findFirst().orElse(null);
        if (sh == null || tok.isEmpty()) throw new Err(1, "no such share");
        if (!sh.Pwd.equals(s(q, "Pwd").trim())) throw new Err(2, "wrong code");
        if (sh.ExpireTime > 0 && sh.ExpireTime < System.currentTimeMillis()) throw new Err(3, "share expired");
        Store.Home h = home(sh.HomeId);
        File base = file(h, sh.Path);
        List<Object> rec = new ArrayList<>();
        String[] names = sh.Name.replace(",", "").isEmpty() ? Arrays.stream(children(base)).map(File::getName).toArray(String[]::new) : sh.Name.split(",");
        for (String name : names) {
            if (name.isEmpty()) continue;
            File f = file(h, sh.Path + "/" + name);
            if (f.exists()) records(rec, f, name);
        }
        return m("DeviceId", h.DeviceId, "HomeId", h.HomeId, "HomePath", abs(h, base), "Records", rec);
    }

    static void records(List<Object> l, File f, String rel) throws Exception {
        if (f.isDirectory()) {
            l.add(m("RelPath", rel, "IsFolder", true, "Size", 0, "HexHash", ""));
            for (File c : children(f)) records(l, c, rel + "/" + c.getName());
            return;
        }
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        try (InputStream in = Files.newInputStream(f.toPath())) {
            byte[] buf = new byte[65536];
            for (int k; (k = in.read(buf)) > 0; ) md.update(buf, 0, k);
        }
        StringBuilder hex = new StringBuilder();
        for (byte x : md.digest()) hex.append(String.format("%02x", x));
        l.add(m("RelPath", rel, "IsFolder", false, "Size", (int) f.length(), "HexHash", hex.toString()));
    }

    // ---- mining: per-device policies, and a points ledger (100 at registration, gifts, transfer rewards) ----

    static Object policylist(JsonObject q) {
        return mine().stream().map(d -> m("DeviceId", d.DeviceId, "DeviceName", d.DeviceName, "Solution", d.Solution,
                "Enable", d.Enable, "Upload", d.Upload, "Download", d.Download)).collect(Collectors.toList());
    }

    static Object setpolicy(JsonObject q) {
        for (JsonElement e : a(q, "Devs")) {
            JsonObject o = e.getAsJsonObject();
            Store.Device d = myDev(s(o, "DeviceId"));
            d.Solution = (int) n(o, "Solution");
            d.Enable = b(o, "Enable");
            d.Upload = (int) n(o, "Uplimit");
            d.Download = (int) n(o, "Downlimit");
        }
        return null;
    }

    static void points(String userId, int amount, String remark) {
        Store.Entry e = new Store.Entry();
        e.UserId = userId;
        e.Amount = amount;
        e.Remark = remark;
        e.Time = System.currentTimeMillis();
        e.CreateDate = time(e.Time);
        st.ledger.add(e);
    }

    static int balance(Store.User u) {
        return st.ledger.stream().filter(e -> e.UserId.equals(u.UserId)).mapToInt(e -> e.Amount).sum();
    }

    static Object income(JsonObject q) {
        long day = System.currentTimeMillis() - 86400000L;
        int total = 0, recent = 0;
        for (Store.Entry e : st.ledger) {
            if (!e.UserId.equals(user.UserId) || e.Amount <= 0) continue;
            total += e.Amount;
            if (e.Time > day) recent += e.Amount;
        }
        return m("Total", total, "Recent", recent, "Balance", balance(user));
    }

    static Object coindetail(JsonObject q) {
        List<Object> l = new ArrayList<>();
        for (int i = st.ledger.size() - 1; i >= 0; i--) {
            Store.Entry e = st.ledger.get(i);
            if (e.UserId.equals(user.UserId)) l.add(m("CreateDate", e.CreateDate, "Amount", e.Amount, "Remark", e.Remark));
        }
        return l;
    }

    static Object sendcoin(JsonObject q) {
        Store.User to = find(s(q, "Account"));
        int coins = (int) n(q, "Coins");
        if (to == null) throw new Err(1, "no such account");
        if (coins <= 0 || coins > balance(user)) throw new Err(2, "not enough points");
        points(user.UserId, -coins, "转赠给 " + to.account());
        points(to.UserId, coins, "来自 " + user.account() + " 的转赠");
        return null;
    }
}
