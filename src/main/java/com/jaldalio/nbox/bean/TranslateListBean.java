/*
 * Holds a reply that lists transfer tasks: Result, ErrStr and a Data list with one DataBean per
 * task. Each DataBean carries the source and destination device ids and absolute paths, a transfer
 * type, state, size, time values, counters and rates. It also holds a completion time both as a
 * number and as a formatted string. No field is computed from another. CompleteTimeString is not
 * derived from Completetime, and every value stays exactly as set.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class TranslateListBean {
    /**
     * Result : 0
     * ErrStr :
     * Data : [{"TaskID":"12345678898765","Size":10240,"State":0,"Duration":0,"Completed":0,"Completetime":0,"CompleteTimeString":""}]
     */

    private int Result;
    private String ErrStr;
    /**
     * Null until setData is called. The sample shows a list holding a single task object.
     */
    private List<DataBean> Data;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getErrStr() {
        return ErrStr;
    }

    public void setErrStr(String ErrStr) {
        this.ErrStr = ErrStr;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Each setter assigns to the capitalised field without this. That works only because the
     * lower-case parameter name differs from the field name. Renaming the parameter to match the
     * field would turn the assignment into a self-assignment that leaves the field unchanged.
     */
    public static class DataBean {
        /**
         * 传输方式
         */
        private int TransType;
        private String SrcDeviceId;
        private String SrcHomeId;
        private String SrcAbsPath;
        private String DestDeviceId;
        private String DestAbsPath;
        /**
         * The Trans counters are plain longs that default to 0. No rate or remaining time is
         * worked out here from TransCompleted and TransDuration.
         */
        private long TransCompleted;
        private long TransDuration;
        private long TransRrate;
        /**
         * TransRrate and TransWrate are stored separately and are never combined or checked
         * against each other in this class.
         */
        private long TransWrate;
        /**
         * 任务ID
         */
        private String TaskID;
        /**
         * 任务大小
         */
        private long Size;
        /**
         * An int code that defaults to 0. This class gives no meaning to any value and does not
         * check the range.
         */
        private int State;
        /**
         * 花费时间
         */
        private long Duration;
        /**
         * Kept separately from TransCompleted. Setting one never changes the other.
         */
        private long Completed;
        /**
         * 完成时间
         */
        private long Completetime;
        /**
         * 完成时间格式化后的时间
         */
        private String CompleteTimeString;

        public long getTransCompleted() {
            return TransCompleted;
        }

        public void setTransCompleted(long transCompleted) {
            TransCompleted = transCompleted;
        }

        public long getTransDuration() {
            return TransDuration;
        }

        public void setTransDuration(long transDuration) {
            TransDuration = transDuration;
        }

        public long getTransRrate() {
            return TransRrate;
        }

        public void setTransRrate(long transRrate) {
            TransRrate = transRrate;
        }

        public long getTransWrate() {
            return TransWrate;
        }

        public void setTransWrate(long transWrate) {
            TransWrate = transWrate;
        }

        public int getTransType() {
            return TransType;
        }

        public void setTransType(int transType) {
            TransType = transType;
        }

        public String getSrcDeviceId() {
            return SrcDeviceId;
        }

        public void setSrcDeviceId(String srcDeviceId) {
            SrcDeviceId = srcDeviceId;
        }

        public String getSrcHomeId() {
            return SrcHomeId;
        }

        public void setSrcHomeId(String srcHomeId) {
            SrcHomeId = srcHomeId;
        }

        public String getSrcAbsPath() {
            return SrcAbsPath;
        }

        public void setSrcAbsPath(String srcAbsPath) {
            SrcAbsPath = srcAbsPath;
        }

        public String getDestDeviceId() {
            return DestDeviceId;
        }

        public void setDestDeviceId(String destDeviceId) {
            DestDeviceId = destDeviceId;
        }

        public String getDestAbsPath() {
            return DestAbsPath;
        }

        public void setDestAbsPath(String destAbsPath) {
            DestAbsPath = destAbsPath;
        }

        public long getSize() {
            return Size;
        }

        public void setSize(long size) {
            Size = size;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public long getDuration() {
            return Duration;
        }

        public void setDuration(long duration) {
            Duration = duration;
        }

        public long getCompleted() {
            return Completed;
        }

        public void setCompleted(long completed) {
            Completed = completed;
        }

        public long getCompletetime() {
            return Completetime;
        }

        public void setCompletetime(long completetime) {
            Completetime = completetime;
        }

        public String getCompleteTimeString() {
            return CompleteTimeString;
        }

        public void setCompleteTimeString(String completeTimeString) {
            CompleteTimeString = completeTimeString;
        }

        public String getTaskID() {
            return TaskID;
        }

        public void setTaskID(String taskID) {
            TaskID = taskID;
        }
    }
}
