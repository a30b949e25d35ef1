/*
 * Reply listing devices without their home directories. Result and ErrStr report the outcome, and
 * Data holds one flat entry per device. Both levels implement Serializable, so the list can travel
 * through Java serialization.
 */
package com.jaldalio.nbox.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceListBean implements Serializable {

    /**
     * Result : 0
     * Data : [{"DeviceId":"18ABC123","DeviceName":"MyPC","UserId":"Admin","Kind":"MPCN","OnlineOffline":1},{"DeviceId":"18TV621","DeviceName":"TV","UserId":"Admin","Kind":"TV2000","OnlineOffline":2},{"DeviceId":"NAS8888","DeviceName":"MyPC","UserId":"Admin","Kind":"NBOX","OnlineOffline":1}]
     * ErrStr :
     */

    private int Result;
    private String ErrStr;
    /**
     * Null until set, so an absent list must be told apart from an empty one before iterating.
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
     * Has the same device fields as DeviceFileBean entries minus HomeList. The two are distinct
     * types, so one cannot be passed where the other is expected without copying field by field.
     */
    public static class DataBean implements Serializable {
        /**
         * DeviceId : 18ABC123
         * DeviceName : MyPC
         * UserId : Admin
         * Kind : MPCN
         * OnlineOffline : 1
         */

        private String DeviceId;
        private String DeviceName;
        /**
         * Kept as a String, which fits both the word here and the numeric id in DeviceFileBean's
         * sample.
         */
        private String UserId;
        private String Kind;
        /**
         * Defaults to 0 when unset. The sample shows both 1 and 2, and nothing in this class names
         * those values.
         */
        private int OnlineOffline;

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
    }
}
