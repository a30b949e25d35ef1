/*
 * Holds a batch of transfer tasks as a list of TasksBean, each naming a source and a destination
 * by device id, home id and absolute path, plus a hex hash, a folder flag and a size. The list is
 * kept by reference, so changes the caller makes after setTasks are seen through getTasks.
 */
package com.jaldalio.nbox.activities.folder.bean;

import java.util.List;

public class TranslateFileParamBean
{
    private List<TasksBean> Tasks;

    public List<TasksBean> getTasks()
    {
        return Tasks;
    }

    public void setTasks(List<TasksBean> tasks)
    {
        Tasks = tasks;
    }

    /**
     * One transfer: the source and the destination each need a device id, a home id and an
     * absolute path, and these six fields are stored independently with no check that they are
     * set.
     */
    public static class TasksBean
    {
        private String SrcHomeId;
        private String SrcDeviceId;
        private String DestDeviceId;
        private String DestHomeId;
        private String DestAbsPath;
        private String SrcAbsPath;
        /**
         * HexHash is kept as the text given; nothing here computes it or checks it against the
         * file.
         */
        private String HexHash;
        /**
         * IsFolder defaults to false and its accessor is getIsFolder; Size is a long, so files
         * larger than 2 GiB fit.
         */
        private boolean IsFolder;
        private long Size;

        public String getSrcDeviceId()
        {
            return SrcDeviceId;
        }

        public void setSrcDeviceId(String srcDeviceId)
        {
            SrcDeviceId = srcDeviceId;
        }

        public String getSrcHomeId()
        {
            return SrcHomeId;
        }

        public void setSrcHomeId(String SrcHomeId)
        {
            this.SrcHomeId = SrcHomeId;
        }

        public String getSrcAbsPath()
        {
            return SrcAbsPath;
        }

        public void setSrcAbsPath(String srcAbsPath)
        {
            SrcAbsPath = srcAbsPath;
        }

        public String getDestDeviceId()
        {
            return DestDeviceId;
        }

        public void setDestDeviceId(String DestDeviceId)
        {
            this.DestDeviceId = DestDeviceId;
        }

        public String getDestHomeId()
        {
            return DestHomeId;
        }

        public void setDestHomeId(String DestHomeId)
        {
            this.DestHomeId = DestHomeId;

        }

        public String getDestAbsPath()
        {
            return DestAbsPath;
        }

        public void setDestAbsPath(String DestAbsPath)
        {
            this.DestAbsPath = DestAbsPath;

        }

        public String getHexHash()
        {
            return HexHash;
        }

        public void setHexHash(String HexHash)
        {
            this.HexHash = HexHash;
        }

        public boolean getIsFolder()
        {
            return IsFolder;
        }

        public void setIsFolder(boolean IsFolder)
        {
            this.IsFolder = IsFolder;
        }

        public long getSize()
        {
            return Size;
        }

        public void setSize(long Size)
        {
            this.Size = Size;
        }
    }
}
