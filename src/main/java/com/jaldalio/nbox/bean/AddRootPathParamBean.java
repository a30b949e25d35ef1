/*
 * Request body that names a home directory on a device: the device id, a display name and the
 * absolute path on that device. In the sample, the path ends in the same word as the name.
 */
package com.jaldalio.nbox.bean;

public class AddRootPathParamBean {

    /**
     * DeviceId : 1602722563
     * HomeName : friends
     * HomePath : F:/friends
     */

    private String DeviceId;
    private String HomeName;
    private String HomePath;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    public String getHomeName() {
        return HomeName;
    }

    public void setHomeName(String HomeName) {
        this.HomeName = HomeName;
    }

    public String getHomePath() {
        return HomePath;
    }

    public void setHomePath(String HomePath) {
        this.HomePath = HomePath;
    }
}
