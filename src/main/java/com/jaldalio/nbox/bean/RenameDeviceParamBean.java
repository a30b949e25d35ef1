/*
 * Request body for renaming a device: DeviceId picks the device and DeviceName holds the new name.
 */
package com.jaldalio.nbox.bean;

public class RenameDeviceParamBean {

    /**
     * DeviceName : WH1
     * DeviceId : 1098060722
     */

    private String DeviceName;
    private String DeviceId;

    public String getDeviceId() {
        return DeviceId;
    }

    /**
     * The setters take lower-case parameters, which differ from the capitalised field names, so
     * they can assign without this.
     */
    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }
}
