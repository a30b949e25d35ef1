/*
 * Wraps the response to a folder detail query: an integer Result code, an ErrStr message and a
 * nested DataBean with the folder's name, path, size, modification text and counts of contained
 * files and directories. Data is null until set.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class FolderDetailInfoBean
{
    private int Result;
    private DataBean Data;
    private String ErrStr;

    public int getResult()
    {
        return Result;
    }

    public void setResult(int Result)
    {
        this.Result = Result;
    }

    public DataBean getData()
    {
        return Data;
    }

    public void setData(DataBean Data)
    {
        this.Data = Data;
    }

    public String getErrStr()
    {
        return ErrStr;
    }

    public void setErrStr(String ErrStr)
    {
        this.ErrStr = ErrStr;
    }

    public static class DataBean
    {
        private String Name;
        private String Path;
        /**
         * Size is an int here, unlike the long sizes in the folder list and search beans, so it
         * cannot hold values above 2,147,483,647.
         */
        private int Size;
        /**
         * ModifiedS is a string, so any ordering by time needs parsing first.
         */
        private String ModifiedS;
        /**
         * FileCount and DirCount are separate totals; nothing here derives one from the other or
         * from Size.
         */
        private int FileCount;
        private int DirCount;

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

        public int getSize()
        {
            return Size;
        }

        public void setSize(int Size)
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

        public int getFileCount()
        {
            return FileCount;
        }

        public void setFileCount(int FileCount)
        {
            this.FileCount = FileCount;
        }

        public int getDirCount()
        {
            return DirCount;
        }

        public void setDirCount(int DirCount)
        {
            this.DirCount = DirCount;
        }
    }
}
