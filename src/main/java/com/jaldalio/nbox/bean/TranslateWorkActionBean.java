/*
 * Wraps a list of task id strings, matching the TaskId array in the sample. The list is stored as
 * given and is null until set.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class TranslateWorkActionBean {
    /**
     * TaskId : ["12345678898"]
     */

    private List<String> TaskId;

    public List<String> getTaskId() {
        return TaskId;
    }

    public void setTaskId(List<String> TaskId) {
        this.TaskId = TaskId;
    }
}
