/*
 * Holds the inputs for a folder detail query, a home id and a FileName with no separate path
 * field, each stored and returned unchanged.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class GetFolderDetailInfoParamBean
{
    private String HomeId;
    private String FileName;

    public String getHomeId()
    {
        return HomeId;
    }

    public void setHomeId(String homeId)
    {
        HomeId = homeId;
    }

    public String getFileName()
    {
        return FileName;
    }

    public void setFileName(String fileName)
    {
        FileName = fileName;
    }
}
