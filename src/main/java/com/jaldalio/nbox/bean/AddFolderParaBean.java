/*
 * Request body for creating a folder: one DirName applied to each device-and-path pair in the
 * list, so a single call can name several devices, as the two-entry sample shows.
 */
package com.jaldalio.nbox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as does its nested pair type, so an instance can go whole through Java
 * serialization; a nested type without it would fail with NotSerializableException.
 */
public class AddFolderParaBean implements Serializable {


    /**
     * DirName : My Folder
     * DevAndPath : [{"DeviceId":"1602722563","Path":"friends"},{"DeviceId":"7641288898","Path":"friends"}]
     */

    private String DirName;
    private List<DevAndPathBean> DevAndPath;

    public String getDirName() {
        return DirName;
    }

    public void setDirName(String DirName) {
        this.DirName = DirName;
    }

    public List<DevAndPathBean> getDevAndPath() {
        return DevAndPath;
    }

    public void setDevAndPath(List<DevAndPathBean> DevAndPath) {
        this.DevAndPath = DevAndPath;
    }

    /**
     * Must stay Serializable because the outer class holds a List of it.
     */
    public static class DevAndPathBean implements Serializable {
        /**
         * DeviceId : 1602722563
         * Path : friends
         */

        private String DeviceId;
        private String Path;

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public String getPath() {
            return Path;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }
    }
}
