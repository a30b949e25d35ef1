/*
 * Holds the parameters for creating a share of a path: device and home ids, the path, a share
 * name, an encryption flag and an expiry value. The accessors store and return each value
 * unchanged, so the strings stay null, Encrypt stays false and Expire stays 0 until set.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class CreatShareParamBean
{
    private String DeviceId;
    private String HomeId;
    private String Path;
    private String Name;
    private boolean Encrypt;
    private long Expire;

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

    public boolean isEncrypt()
    {
        return Encrypt;
    }

    public void setEncrypt(boolean encrypt)
    {
        Encrypt = encrypt;
    }

    public long getExpire()
    {
        return Expire;
    }

    public void setExpire(long expire)
    {
        Expire = expire;
    }
}
