/*
 * Holds the home id, folder name and path that identify a folder to delete; it has the same three
 * fields as the folder-creation parameters, each stored and returned unchanged.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class DeleteFolderParamBean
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
