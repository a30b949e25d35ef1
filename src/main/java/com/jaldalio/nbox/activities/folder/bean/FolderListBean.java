/*
 * Wraps a folder listing response: a Result code, an ErrStr message and a list of DataBean
 * entries, each with a name, size, modification text and Type code. Both the outer class and
 * DataBean implement Serializable, so a listing can go through Java serialization as a whole, as
 * long as the list implementation is serializable too.
 */
package com.jaldalio.nbox.activities.folder.bean;

import java.io.Serializable;
import java.util.List;

public class FolderListBean implements Serializable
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

    public static class DataBean implements Serializable
    {
        private String Name;
        /**
         * Size is a long, so entries larger than 2 GiB fit.
         */
        private long Size;
        private String ModifiedS;
        private int Type;
        /**
         * isSelected defaults to false and changes only through setIsSelected; its accessor is
         * named getIsSelected.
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
