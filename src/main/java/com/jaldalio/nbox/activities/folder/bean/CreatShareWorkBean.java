/*
 * Wraps the response to a share request. The outer object carries an integer Result code and an
 * ErrStr message alongside Data, a nested DataBean that describes the created share and stays null
 * until set.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class CreatShareWorkBean
{
    private int Result;
    /**
     * Null until set, so a reader must check it before reading share details.
     */
    private DataBean Data;
    private String ErrStr;

    public int getResult()
    {
        return Result;
    }

    public void setResult(int result)
    {
        Result = result;
    }

    public DataBean getData()
    {
        return Data;
    }

    public void setData(DataBean data)
    {
        Data = data;
    }

    public String getErrStr()
    {
        return ErrStr;
    }

    public void setErrStr(String errStr)
    {
        ErrStr = errStr;
    }

    /**
     * Describes one created share: what it points to (Path, Name, HomeId, DeviceId), its numeric
     * Id, its creation and expiry times both as numbers and as preformatted strings, and its Url
     * and Pwd.
     */
    public static class DataBean
    {
        private String Path;
        private String Name;
        private int Id;
        private String HomeId;
        private String DeviceId;
        /**
         * CreateTime is held as an int and ExpireTime as a long, so comparing the two widens
         * CreateTime to long.
         */
        private int CreateTime;
        private long ExpireTime;
        /**
         * The Str fields are set separately from CreateTime and ExpireTime, so nothing here keeps
         * the text and the numbers consistent.
         */
        private String CreateTimeStr;
        private String ExpireTimeStr;
        private String Url;
        private String Pwd;

        public int getId()
        {
            return Id;
        }

        public void setId(int id)
        {
            Id = id;
        }

        public String getPwd()
        {
            return Pwd;
        }

        public void setPwd(String pwd)
        {
            Pwd = pwd;
        }

        public String getUrl()
        {
            return Url;
        }

        public void setUrl(String url)
        {
            Url = url;
        }

        public String getDeviceId()
        {
            return DeviceId;
        }

        public void setDeviceId(String deviceId)
        {
            DeviceId = deviceId;
        }

        public String getHomeId()
        {
            return HomeId;
        }

        public void setHomeId(String homeId)
        {
            HomeId = homeId;
        }

        public String getPath()
        {
            return Path;
        }

        public void setPath(String path)
        {
            Path = path;
        }

        public String getName()
        {
            return Name;
        }

        public void setName(String name)
        {
            Name = name;
        }

        public int getCreateTime()
        {
            return CreateTime;
        }

        public void setCreateTime(int createTime)
        {
            CreateTime = createTime;
        }

        public long getExpireTime()
        {
            return ExpireTime;
        }

        public void setExpireTime(long expireTime)
        {
            ExpireTime = expireTime;
        }

        public String getCreateTimeStr()
        {
            return CreateTimeStr;
        }

        public void setCreateTimeStr(String createTimeStr)
        {
            CreateTimeStr = createTimeStr;
        }

        public String getExpireTimeStr()
        {
            return ExpireTimeStr;
        }

        public void setExpireTimeStr(String expireTimeStr)
        {
            ExpireTimeStr = expireTimeStr;
        }
    }
}
