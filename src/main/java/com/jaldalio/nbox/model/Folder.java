package com.jaldalio.nbox.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A sync folder as the daemon's config lists it (Gson-filled).
 */
public class Folder {
    public String id;
    public String label;
    public String path;
    /** "sendreceive", "sendonly" or "receiveonly". */
    public String type;
    public boolean paused;
    public boolean fsWatcherEnabled;
    public int fsWatcherDelayS;
    public int rescanIntervalS;
    public Versioning versioning;
    public List<Device> devices = new ArrayList<>();

    public static class Versioning {
    }

    /**
     * The folder's entry for this device, or null if the folder is not shared with it.
     */
    public Device getDevice(String deviceId) {
        for (Device device : devices) {
            if (device.deviceID.equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    public void addDevice(String deviceId) {
        Device device = new Device();
        device.deviceID = deviceId;
        devices.add(device);
    }

    public void removeDevice(String deviceId) {
        devices.remove(getDevice(deviceId));
    }
}
