/*
 * Describes one file by name, int Type code, int Duration, long Size, file path, artist and a
 * selection flag. Unlike the response beans it has no Result or ErrStr, and every field changes
 * only through its setter.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class TextFileBean
{
    private String Name;
    private int Type;
    private int Duration;
    private long Size;
    private String FilePath;
    private String Artist;

    /**
     * isSelected is kept apart from the file's metadata and stays false until setIsSelected is
     * called.
     */
    private boolean isSelected;

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public int getType()
    {
        return Type;
    }

    public void setType(int type)
    {
        Type = type;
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
