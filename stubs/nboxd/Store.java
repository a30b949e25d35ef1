// Stands in for the box's native daemon (not in this repository): the state it keeps, saved by Gson as
// <dataDir>/state.json. Field names are the keys of the app's reply beans, so records go out as they are.
package nboxd;

import java.util.ArrayList;
import java.util.List;

class Store {
    static class User { String UserId, Name, Email, Phone, PwdHash;
        String account() { return Email != null && !Email.isEmpty() ? Email : Phone; } }
    static class Device { String DeviceId, DeviceName, UserId, Kind; int Solution, Upload, Download; boolean Enable, Local; }
    static class Home { String HomeId, HomeName, HomePath, DeviceId; }
    static class Dev { String DeviceId, Path; }
    static class SyncDir { String FolderID, DirName, UserId, UpdateTime; List<Dev> Devs = new ArrayList<>(); }
    static class Task { String TaskID, UserId, SrcDeviceId, SrcHomeId, SrcAbsPath, DestDeviceId, DestHomeId, DestAbsPath, CompleteTimeString = "";
        boolean IsFolder; long Size, Duration, Completed, Completetime; int State; transient int gen; }
    static class Share { int Id, CreateTime; long ExpireTime; String UserId, Pwd, Url, DeviceId, HomeId, Path, Name, CreateTimeStr, ExpireTimeStr; }
    static class Entry { String UserId, CreateDate, Remark; int Amount; long Time; }

    int lastUser = 1000, lastHome, lastShare;
    List<User> users = new ArrayList<>();
    List<Device> devices = new ArrayList<>();
    List<Home> homes = new ArrayList<>();
    List<SyncDir> folders = new ArrayList<>();
    List<Task> tasks = new ArrayList<>();
    List<Share> shares = new ArrayList<>();
    List<Entry> ledger = new ArrayList<>();
}
