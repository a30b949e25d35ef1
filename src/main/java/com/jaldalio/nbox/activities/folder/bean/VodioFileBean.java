/*
 * Describes one file by name, int Duration, long Size, file path, artist and a selection flag; it
 * matches TextFileBean except that it has no Type field. Every value is stored and returned
 * unchanged, and isSelected starts false.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class VodioFileBean
{
    private String Name;
    /**
     * Duration is an int that defaults to 0 until set; its unit is not fixed here.
     */
    private int Duration;
    private long Size;
    private String FilePath;
    private String Artist;

    private boolean isSelected;

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public int getDuration()
    {
        return Duration;
    }

    public void setDuration(int duration)
    {
        Duration = duration;
    }

    public long getSize()
    {
        return Size;
    }

    public void setSize(long size)
    {
        Size = size;
    }

    public String getFilePath()
    {
        return FilePath;
    }

    public void setFilePath(String filePath)
    {
        FilePath = filePath;
    }

    public String getArtist()
    {
        return Artist;
    }

    public void setArtist(String artist)
    {
        Artist = artist;
    }

    public boolean getIsSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
}
