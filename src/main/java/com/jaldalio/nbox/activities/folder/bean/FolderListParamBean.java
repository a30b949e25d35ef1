/*
 * Holds the home id and path whose contents are to be listed, stored and returned unchanged by
 * plain accessors.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class FolderListParamBean
{
    private String HomeId;
    private String Path;

    public String getHomeId()
    {
        return HomeId;
    }

    public void setHomeId(String HomeId)
    {
        this.HomeId = HomeId;
    }

    public String getPath()
    {
        return Path;
    }

    public void setPath(String Path)
    {
        this.Path = Path;
    }
}
