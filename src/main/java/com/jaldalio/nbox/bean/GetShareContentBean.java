/*
 * Reply describing the contents of a share. Data names the device, home id and home path the share
 * points into. Records lists the entries there, each with a path relative to that home, a folder
 * flag, a size, a hash string and a selection flag. None of these types implement Serializable,
 * unlike the device list beans.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class GetShareContentBean {


    /**
     * Result : 0
     * ErrStr : ""
     * Data : {"DeviceId":"1602722563","HomeId":"01","HomePath":"friends","Records":[{"RelPath":"test","IsFolder":false,"Size":4,"HexHash":"8bf2eaa0939a7551293951ffdeb807122d37d4bf6f7f527d6eed5644edb6b6b7","isSelected":false}]}
     */

    private int Result;
    private String ErrStr;
    /**
     * A single object rather than a list: one reply covers one device and home.
     */
    private DataBean Data;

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
         * DeviceId : 1602722563
         * HomeId : 01
         * HomePath : friends
         * Records : [{"RelPath":"test","IsFolder":false,"Size":4,"HexHash":"8bf2eaa0939a7551293951ffdeb807122d37d4bf6f7f527d6eed5644edb6b6b7","isSelected":false}]
         */

        private String DeviceId;
        private String HomeId;
        private String HomePath;
        /**
         * Null until set, so check it before iterating.
         */
        private List<RecordsBean> Records;

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public String getHomeId() {
            return HomeId;
        }

        public void setHomeId(String HomeId) {
            this.HomeId = HomeId;
        }

        public String getHomePath() {
            return HomePath;
        }

        public void setHomePath(String HomePath) {
            this.HomePath = HomePath;
        }

        public List<RecordsBean> getRecords() {
            return Records;
        }

        public void setRecords(List<RecordsBean> Records) {
            this.Records = Records;
        }

        public static class RecordsBean {
            /**
             * RelPath : test
             * IsFolder : false
             * Size : 4
             * HexHash : 8bf2eaa0939a7551293951ffdeb807122d37d4bf6f7f527d6eed5644edb6b6b7
             * isSelected : false
             */

            private String RelPath;
            private boolean IsFolder;
            /**
             * An int, so it holds values up to 2147483647; the sample gives 4.
             */
            private int Size;
            /**
             * Kept as the hex text the reply carries, not converted to bytes.
             */
            private String HexHash;
            /**
             * A primitive boolean, so a new record starts false; the sample payload also sends it
             * as false.
             */
            private boolean isSelected;

            public String getRelPath() {
                return RelPath;
            }

            public void setRelPath(String RelPath) {
                this.RelPath = RelPath;
            }

            /**
             * The doubled Is comes from prefixing is onto the field name IsFolder.
             */
            public boolean isIsFolder() {
                return IsFolder;
            }

            public void setIsFolder(boolean IsFolder) {
                this.IsFolder = IsFolder;
            }

            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            public String getHexHash() {
                return HexHash;
            }

            public void setHexHash(String HexHash) {
                this.HexHash = HexHash;
            }

            /**
             * Uses get rather than is for this boolean, unlike isIsFolder above, so the two flags
             * follow different accessor patterns.
             */
            public boolean getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
