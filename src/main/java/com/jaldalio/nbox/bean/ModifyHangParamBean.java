/*
 * Request body carrying a list of per-device policy entries, each with a device id, Solution, an
 * Enable switch, and upload and download limits. It mirrors HangDeviceListBean entries but has no
 * DeviceName and names the limits Uplimit and Downlimit.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class ModifyHangParamBean {

    /**
     * One element per device; null until set.
     */
    private List<DevsBean> Devs;

    public List<DevsBean> getDevs() {
        return Devs;
    }

    public void setDevs(List<DevsBean> Devs) {
        this.Devs = Devs;
    }

    public static class DevsBean {
        /**
         * DeviceId : 18ABC123
         * Solution : 1
         * Enable : false
         * Uplimit : 1
         * Downlimit : 5
         */

        private String DeviceId;
        /**
         * The primitive fields mean an entry whose setters were never called still holds 0, false,
         * 0 and 0 rather than no value.
         */
        private int Solution;
        private boolean Enable;
        /**
         * Ints with no unit given in the code; the sample shows 1 and 5.
         */
        private int Uplimit;
        private int Downlimit;

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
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

        public int getUplimit() {
            return Uplimit;
        }

        public void setUplimit(int Uplimit) {
            this.Uplimit = Uplimit;
        }

        public int getDownlimit() {
            return Downlimit;
        }

        public void setDownlimit(int Downlimit) {
            this.Downlimit = Downlimit;
        }
    }
}
