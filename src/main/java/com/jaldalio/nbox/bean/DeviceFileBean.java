/*
 * Reply that lists devices with their home directories nested inside. Result and ErrStr report the
 * outcome, and Data holds one entry per device. Each device entry repeats the fields of
 * DeviceListBean entries and adds HomeList. Each home entry carries its owner's DeviceId again, so
 * a home can be handled apart from its parent. All three levels implement Serializable, so the
 * whole tree can pass through Java serialization together.
 */
package com.jaldalio.nbox.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceFileBean implements Serializable{

    /**
     * Result : 0
     * Data : [{"DeviceId":"18ABC451","DeviceName":"MyPC","UserId":"1001","Kind":"MPCN","OnlineOffline":1,"HomeList":[{"HomeId":"01","HomeName":"HOME","HomePath":"C:/share/docs","DeviceId":"18ABC451"},{"HomeId":"02","HomeName":"CAD","HomePath":"C:/share/CAD","DeviceId":"18ABC451"},{"HomeId":"03","HomeName":"DOCS","HomePath":"C:/share/video","DeviceId":"18ABC451"}]}]
     * ErrStr :
     */

    private int Result;
    private String ErrStr;
    /**
     * No initializer is given, so this is null rather than empty until set, and callers iterating
     * it need a null check.
     */
    private List<DataBean> Data;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getErrStr() {
        return ErrStr;
    }

    public void setErrStr(String ErrStr) {
        this.ErrStr = ErrStr;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Serializable is needed here because the outer Data list holds these; without it, serializing
     * the outer object would fail.
     */
    public static class DataBean implements Serializable{
        /**
         * DeviceId : 18ABC451
         * DeviceName : MyPC
         * UserId : 1001
         * Kind : MPCN
         * OnlineOffline : 1
         * HomeList : [{"HomeId":"01","HomeName":"HOME","HomePath":"C:/share/docs","DeviceId":"18ABC451"},{"HomeId":"02","HomeName":"CAD","HomePath":"C:/share/CAD","DeviceId":"18ABC451"},{"HomeId":"03","HomeName":"DOCS","HomePath":"C:/share/video","DeviceId":"18ABC451"}]
         */

        private String DeviceId;
        private String DeviceName;
        private String UserId;
        private String Kind;
        /**
         * A primitive int, so an entry whose value was never set reads 0, which differs from the 1
         * shown in the sample.
         */
        private int OnlineOffline;
        /**
         * Homes of this device; like Data, it is null until set.
         */
        private List<HomeListBean> HomeList;

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getKind() {
            return Kind;
        }

        public void setKind(String Kind) {
            this.Kind = Kind;
        }

        public int getOnlineOffline() {
            return OnlineOffline;
        }

        public void setOnlineOffline(int OnlineOffline) {
            this.OnlineOffline = OnlineOffline;
        }

        public List<HomeListBean> getHomeList() {
            return HomeList;
        }

        public void setHomeList(List<HomeListBean> HomeList) {
            this.HomeList = HomeList;
        }

        /**
         * Serializable for the same reason as its parent. HomeId is a String, so an id such as 01
         * keeps its leading zero, where an int would turn it into 1.
         */
        public static class HomeListBean implements Serializable {
            /**
             * HomeId : 01
             * HomeName : HOME
             * HomePath : C:/share/docs
             * DeviceId : 18ABC451
             */

            private String HomeId;
            private String HomeName;
            private String HomePath;
            /**
             * Repeats the owning device's id, so a home entry taken on its own still says which
             * device it belongs to.
             */
            private String DeviceId;

            public String getHomeId() {
                return HomeId;
            }

            public void setHomeId(String HomeId) {
                this.HomeId = HomeId;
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

            public String getDeviceId() {
                return DeviceId;
            }

            public void setDeviceId(String DeviceId) {
                this.DeviceId = DeviceId;
            }
        }
    }
}
