/*
 * Holds one user's settings as seven Strings: device id, name, account, root path, home id, a
 * password value and a record load path. Each is null until set. The setters assign the
 * capitalised fields directly from lower-case parameters, so the parameter names must keep
 * differing from the field names.
 */
package com.jaldalio.nbox.bean;

public class UserData {

    /**
     * DeviceID :
     * Name :
     * Account :
     * UserRootPath : "/home/pi/nbox_data"
     * UserHomeId :
     * Passward :
     * RecordLoadPath :
     */

    private String DeviceID;
    private String Name;
    private String Account;
    /**
     * Stored exactly as given. The sample value includes its quote marks, and nothing here strips
     * quotes or a trailing slash.
     */
    private String UserRootPath;
    private String UserHomeId;
    private String Passward;
    private String RecordLoadPath;

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getUserRootPath() {
        return UserRootPath;
    }

    public void setUserRootPath(String userRootPath) {
        UserRootPath = userRootPath;
    }

    public String getUserHomeId() {
        return UserHomeId;
    }

    public void setUserHomeId(String userHomeId) {
        UserHomeId = userHomeId;
    }

    public String getPassward() {
        return Passward;
    }

    public void setPassward(String passward) {
        Passward = passward;
    }

    public String getRecordLoadPath() {
        return RecordLoadPath;
    }

    public void setRecordLoadPath(String recordLoadPath) {
        RecordLoadPath = recordLoadPath;
    }
}
