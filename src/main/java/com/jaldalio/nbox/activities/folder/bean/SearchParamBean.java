/*
 * Holds the home id to search in and the Key text to search for, each stored and returned
 * unchanged.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class SearchParamBean
{
    private String HomeId;
    private String Key;

    public String getHomeId()
    {
        return HomeId;
    }

    public void setHomeId(String homeId)
    {
        HomeId = homeId;
    }

    public String getKey()
    {
        return Key;
    }

    public void setKey(String key)
    {
        Key = key;
    }
}
