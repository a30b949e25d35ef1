/*
 * Request body that carries only the id of the device to delete.
 */
package com.jaldalio.nbox.bean;

public class DeleteDeviceParamBean {

    /**
     * DeviceId : 1066509141
     */

    private String DeviceId;

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }
}
