/*
 * Reply listing per-device policy entries. Result and ErrStr report the outcome, and each Data
 * entry names a device and gives its Solution, an Enable switch, and Upload and Download figures.
 * ModifyHangParamBean sends the same kind of entry back but calls the two figures Uplimit and
 * Downlimit and drops DeviceName. Values must therefore be copied field by field between the
 * types.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class HangDeviceListBean {


    /**
     * Result : 0
     * Data : [{"DeviceId":"18ABC123","DeviceName":"MyPC","Solution":1,"Enable":false,"Upload":100,"Download":1000},{"DeviceId":"18TV621","DeviceName":"TV","Solution":1,"Enable":false,"Upload":100,"Download":1000},{"DeviceId":"NAS8888","DeviceName":"MyPC","Solution":0,"Enable":true,"Upload":100,"Download":1000}]
     * ErrStr :
     */

    private int Result;
    private String ErrStr;
    /**
     * Null until set.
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

    public static class DataBean {
        /**
         * DeviceId : 18ABC123
         * DeviceName : MyPC
         * Solution : 1
         * Enable : false
         * Upload : 100
         * Download : 1000
         */

        private String DeviceId;
        private String DeviceName;
        /**
         * Defaults to 0 when absent, which is also a value the sample shows, so a missing Solution
         * and a 0 look alike.
         */
        private int Solution;
        /**
         * A primitive boolean defaults to false, so an entry without Enable reads as disabled.
         */
        private boolean Enable;
        /**
         * Upload and Download are plain ints with no unit given in the code; the sample gives 100
         * and 1000.
         */
        private int Upload;
        private int Download;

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

        public int getSolution() {
            return Solution;
        }

        public void setSolution(int Solution) {
            this.Solution = Solution;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }

        public int getUpload() {
            return Upload;
        }

        public void setUpload(int Upload) {
            this.Upload = Upload;
        }

        public int getDownload() {
            return Download;
        }

        public void setDownload(int Download) {
            this.Download = Download;
        }
    }
}
