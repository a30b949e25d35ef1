/*
 * Holds a home id, a folder name and a path as folder-creation parameters, each stored and
 * returned unchanged by its accessor pair.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class CreatFolderParamBean
{
    private String HomeId;
    private String DirName;
    private String Path;

    public String getHomeId()
    {
        return HomeId;
    }

    public void setHomeId(String homeId)
    {
        HomeId = homeId;
    }

    public String getDirName()
    {
        return DirName;
    }

    public void setDirName(String dirName)
    {
        DirName = dirName;
    }

    public String getPath()
    {
        return Path;
    }

    public void setPath(String path)
    {
        Path = path;
    }
}
