/*
 * Describes the same reply shape as the sync folder list bean: Result, ErrStr and a Data object
 * whose Info list holds entries that each pair a FolderAndDeviceID with folder details and device
 * details. It is a separate type with its own nested classes, so its objects cannot be passed
 * where the other bean's nested types are expected, even though the fields match one for one. All
 * classes only store and return values through getters and setters, with no checks and no copying.
 * Every String and object field is null and Result is 0 until a setter is called.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

/**
 * The sample in the comment below shows the full nesting: Data, then Info, then FolderInf and Dev
 * for each entry.
 */
public class SyncFolderListDataBean {


    /**
     * Data : {"Info":[{"FolderAndDeviceID":"","FolderInf":{"FolderID":"","DirName":"","UserId":"","UpdateTime":""},"Dev":{"DeviceId":"","Path":""}}]}
     * ErrStr :
     * Result : 0
     */

    private DataBean Data;
    private String ErrStr;
    /**
     * Defaults to 0 when never set, the same value the sample shows.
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
         * Null until setInfo is called, and the list is kept by reference rather than copied.
         * Callers iterating it must handle both null and an empty list.
         */
        private List<InfoBean> Info;

        public List<InfoBean> getInfo() {
            return Info;
        }

        public void setInfo(List<InfoBean> Info) {
            this.Info = Info;
        }

        /**
         * FolderAndDeviceID is a separate string from FolderInf.FolderID and Dev.DeviceId. Nothing
         * here builds it from those two fields or keeps it in step with them.
         */
        public static class InfoBean {
            /**
             * FolderAndDeviceID :
             * FolderInf : {"FolderID":"","DirName":"","UserId":"","UpdateTime":""}
             * Dev : {"DeviceId":"","Path":""}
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
             * All four values are held as text. UpdateTime in particular is not parsed, so callers
             * that sort or compare by time must convert it themselves.
             */
            public static class FolderInfBean {
                /**
                 * FolderID :
                 * DirName :
                 * UserId :
                 * UpdateTime :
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
             * DeviceId and Path are stored exactly as given. No path normalising or joining
             * happens here.
             */
            public static class DevBean {
                /**
                 * DeviceId :
                 * Path :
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
