/*
 * Holds the parameters of a copy job: a device id, a source and a destination home id, a
 * destination path, and the list of source paths to copy. Each setter stores the given reference
 * as is.
 */
package com.jaldalio.nbox.activities.folder.bean;

import java.util.List;

public class CopyWorkParamBean
{
    private String DeviceId;
    private String SrcHomeId;
    private String DestHomeId;
    private String DestPath;
    /**
     * Several source paths pair with one DestPath, and the list is shared with the caller, not
     * copied.
     */
    private List<String> SrcPath;

    public String getDeviceId()
    {
        return DeviceId;
    }

    public void setDeviceId(String deviceId)
    {
        DeviceId = deviceId;
    }

    public String getSrcHomeId()
    {
        return SrcHomeId;
    }

    public void setSrcHomeId(String srcHomeId)
    {
        SrcHomeId = srcHomeId;
    }

    public String getDestHomeId()
    {
        return DestHomeId;
    }

    public void setDestHomeId(String destHomeId)
    {
        DestHomeId = destHomeId;
    }

    public String getDestPath()
    {
        return DestPath;
    }

    public void setDestPath(String destPath)
    {
        DestPath = destPath;
    }

    public List<String> getSrcPath()
    {
        return SrcPath;
    }

    public void setSrcPath(List<String> srcPath)
    {
        SrcPath = srcPath;
    }
}
