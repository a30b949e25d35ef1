/*
 * Wraps a search response: a Result code, an ErrStr message and a list of DataBean hits. Each hit
 * has the fields of a folder list entry plus a Path, but unlike FolderListBean neither class here
 * implements Serializable.
 */
package com.jaldalio.nbox.activities.folder.bean;

import java.util.List;

public class SearchDataBean
{
    private int Result;
    private String ErrStr;
    private List<DataBean> Data;

    public int getResult()
    {
        return Result;
    }

    public void setResult(int Result)
    {
        this.Result = Result;
    }

    public String getErrStr()
    {
        return ErrStr;
    }

    public void setErrStr(String ErrStr)
    {
        this.ErrStr = ErrStr;
    }

    public List<DataBean> getData()
    {
        return Data;
    }

    public void setData(List<DataBean> Data)
    {
        this.Data = Data;
    }

    /**
     * One search hit: Path locates the item, while Name, Size, ModifiedS and Type describe it.
     */
    public static class DataBean
    {
        private String Name;
        private String Path;
        private long Size;
        private String ModifiedS;
        private int Type;
        /**
         * isSelected starts false and changes only through setIsSelected; the getter is
         * getIsSelected.
         */
        private boolean isSelected;

        public String getName()
        {
            return Name;
        }

        public void setName(String Name)
        {
            this.Name = Name;
        }

        public String getPath()
        {
            return Path;
        }

        public void setPath(String Path)
        {
            this.Path = Path;
        }

        public long getSize()
        {
            return Size;
        }

        public void setSize(long Size)
        {
            this.Size = Size;
        }

        public String getModifiedS()
        {
            return ModifiedS;
        }

        public void setModifiedS(String ModifiedS)
        {
            this.ModifiedS = ModifiedS;
        }

        public int getType()
        {
            return Type;
        }

        public void setType(int Type)
        {
            this.Type = Type;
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
}
