/*
 * Holds the parameters of a rename: the home id, the current name in OldName, the new name in
 * NewName, and a Path. Accessors store and return each value unchanged, with no check that the two
 * names differ.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class ModifyFolderNameParamBean
{
    private String HomeId;
    private String OldName;
    private String NewName;
    private String Path;

    public String getHomeId()
    {
        return HomeId;
    }

    public void setHomeId(String homeId)
    {
        HomeId = homeId;
    }

    public String getOldName()
    {
        return OldName;
    }

    public void setOldName(String oldName)
    {
        OldName = oldName;
    }

    public String getNewName()
    {
        return NewName;
    }

    public void setNewName(String newName)
    {
        NewName = newName;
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
