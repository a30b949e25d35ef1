/*
 * Holds one transfer-progress event: envelope fields with setters only, plus a nested DataBean
 * with the task id and its progress figures.
 */
package com.jaldalio.nbox.bean;

/**
 * One "HomeTranferNotice" event from /rest/events: the progress of a transfer task.
 */
public class TransEventBean {

    private long id;
    private long globalID;
    private String time;
    private String type;
    /**
     * Null when the event has no data object, so callers of getData must check it.
     */
    private DataBean data;

    public void setId(long id) {
        this.id = id;
    }

    public void setGlobalID(long globalID) {
        this.globalID = globalID;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every figure is a double, type included, so an integer type code reads back as, for example,
     * 1.0.
     */
    public static class DataBean {
        private String taskid;
        private double completed;
        private double duration;
        private double rrate;
        private double wrate;
        private double type;

        public String getTaskid() {
            return taskid;
        }

        public void setTaskid(String taskid) {
            this.taskid = taskid;
        }

        public double getCompleted() {
            return completed;
        }

        public void setCompleted(double completed) {
            this.completed = completed;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            this.duration = duration;
        }

        public double getRrate() {
            return rrate;
        }

        public void setRrate(double rrate) {
            this.rrate = rrate;
        }

        public double getWrate() {
            return wrate;
        }

        public void setWrate(double wrate) {
            this.wrate = wrate;
        }

        public double getType() {
            return type;
        }

        public void setType(double type) {
            this.type = type;
        }
    }
}
