/*
 * Reply listing shares. Result and ErrStr report the outcome, and each Data entry describes one
 * share: its Id, access Url and Pwd, the device, home id and path it points into, a display Name,
 * and its creation and expiry times. Each time appears twice, as a number and as preformatted
 * text. In the sample, CreateTime has ten digits and ExpireTime has thirteen, which is why one is
 * an int and the other a long.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class ShareContentListBean {


    /**
     * Result : 0
     * Data : [{"Id":2,"Pwd":"1234","Url":"127.0.0.1:8584/dsal365","DeviceId":"1602722563","HomeId":"01","Path":"friends","Name":"fdghdhdg,","CreateTime":1527042927,"ExpireTime":1527043697673,"CreateTimeStr":"2018-05-23 12:35:27","ExpireTimeStr":"2018-05-23 12:48:17"},{"Id":1,"Pwd":"aaaa","Url":"127.0.0.1:8584/dsal365","DeviceId":"1602722563","HomeId":"01","Path":"histence","Name":"文件夹12,","CreateTime":1526755430,"ExpireTime":1526757563689,"CreateTimeStr":"2018-05-19 18:03:50","ExpireTimeStr":"2018-05-19 18:39:23"}]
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

    /**
     * Id is an int, the same type DeleteShareWorkParamBean carries.
     */
    public static class DataBean {
        /**
         * Id : 2
         * Pwd : 1234
         * Url : 127.0.0.1:8584/dsal365
         * DeviceId : 1602722563
         * HomeId : 01
         * Path : friends
         * Name : fdghdhdg,
         * CreateTime : 1527042927
         * ExpireTime : 1527043697673
         * CreateTimeStr : 2018-05-23 12:35:27
         * ExpireTimeStr : 2018-05-23 12:48:17
         */

        private int Id;
        private String Pwd;
        /**
         * In the sample, the Url holds host, port and path without a scheme, unlike the full
         * addresses in Urls.
         */
        private String Url;
        private String DeviceId;
        private String HomeId;
        private String Path;
        private String Name;
        /**
         * An int holds up to 2147483647, so a ten-digit value like the sample's stays in range
         * only while it is below that bound.
         */
        private int CreateTime;
        /**
         * A long, because thirteen-digit values such as the sample's exceed the int range.
         */
        private long ExpireTime;
        /**
         * Text forms of the two times, kept beside the numbers; nothing in this class keeps them
         * consistent with CreateTime and ExpireTime.
         */
        private String CreateTimeStr;
        private String ExpireTimeStr;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getPwd() {
            return Pwd;
        }

        public void setPwd(String Pwd) {
            this.Pwd = Pwd;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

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

        public String getPath() {
            return Path;
        }

        public void setPath(String Path) {
            this.Path = Path;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(int CreateTime) {
            this.CreateTime = CreateTime;
        }

        public long getExpireTime() {
            return ExpireTime;
        }

        public void setExpireTime(long ExpireTime) {
            this.ExpireTime = ExpireTime;
        }

        public String getCreateTimeStr() {
            return CreateTimeStr;
        }

        public void setCreateTimeStr(String CreateTimeStr) {
            this.CreateTimeStr = CreateTimeStr;
        }

        public String getExpireTimeStr() {
            return ExpireTimeStr;
        }

        public void setExpireTimeStr(String ExpireTimeStr) {
            this.ExpireTimeStr = ExpireTimeStr;
        }
    }
}
