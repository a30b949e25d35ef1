/*
 * Holds a parsed reply that lists sync folders: an int Result, an ErrStr text and a Data object
 * whose Info list holds one InfoBean per entry. Each InfoBean pairs a FolderAndDeviceID string
 * with a FolderInfBean (folder id, directory name, user id, update time) and a DevBean (device id,
 * path). Every class is a plain field holder with getters and setters. Nothing is checked,
 * converted or copied, so each value reads back exactly as it was set.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

/**
 * Result, ErrStr and Data mirror the keys in the sample below. If nothing is set, Result reads 0
 * and the other two read null.
 */
public class SyncFolderListBean {

    /**
     * Data :
     * ErrStr :
     * Result : 0
     */

    private DataBean Data;
    private String ErrStr;
    /**
     * Stays at the int default of 0 when never set, which is also the value in the sample. An
     * unset reply and a reply with Result 0 therefore look the same through this field alone.
     */
    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getErrStr() {
        return ErrStr;
    }

    public void setErrStr(String ErrStr) {
        this.ErrStr = ErrStr;
    }

    public static class DataBean {
        /**
         * Null until setInfo is called. setInfo keeps the very list it is given, so later changes
         * the caller makes to that list show through getInfo.
         */
        private List<InfoBean> Info;

        public List<InfoBean> getInfo() {
            return Info;
        }

        public void setInfo(List<InfoBean> Info) {
            this.Info = Info;
        }

        /**
         * One sync entry. FolderInf and Dev are separate objects that stay null until set, so
         * check them for null before reaching into their fields.
         */
        public static class InfoBean {
            /**
             * FolderAndDeviceID :
             * FolderInf :
             * Dev :
             */

            private String FolderAndDeviceID;
            private FolderInfBean FolderInf;
            private DevBean Dev;

            public String getFolderAndDeviceID() {
                return FolderAndDeviceID;
            }

            public void setFolderAndDeviceID(String FolderAndDeviceID) {
                this.FolderAndDeviceID = FolderAndDeviceID;
            }

            public FolderInfBean getFolderInf() {
                return FolderInf;
            }

            public void setFolderInf(FolderInfBean FolderInf) {
                this.FolderInf = FolderInf;
            }

            public DevBean getDev() {
                return Dev;
            }

            public void setDev(DevBean Dev) {
                this.Dev = Dev;
            }

            /**
             * UpdateTime keeps the raw text it was given and is never parsed here, so any ordering
             * or comparison of times is left to the caller.
             */
            public static class FolderInfBean {
                /**
                 * FolderID :
                 * DirName : Magic
                 * UserId :
                 * UpdateTime : 2020-06-15 11:08:09
                 */

                private String FolderID;
                private String DirName;
                private String UserId;
                private String UpdateTime;

                public String getFolderID() {
                    return FolderID;
                }

                public void setFolderID(String FolderID) {
                    this.FolderID = FolderID;
                }

                public String getDirName() {
                    return DirName;
                }

                public void setDirName(String DirName) {
                    this.DirName = DirName;
                }

                public String getUserId() {
                    return UserId;
                }

                public void setUserId(String UserId) {
                    this.UserId = UserId;
                }

                public String getUpdateTime() {
                    return UpdateTime;
                }

                public void setUpdateTime(String UpdateTime) {
                    this.UpdateTime = UpdateTime;
                }
            }

            /**
             * Path is a plain string. Nothing here checks that it is absolute or joins it to any
             * root directory.
             */
            public static class DevBean {
                /**
                 * DeviceId :
                 * Path : /ss/aa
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
    }
}
