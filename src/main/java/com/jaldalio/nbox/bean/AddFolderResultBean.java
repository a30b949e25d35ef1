/*
 * Reply to a folder creation: Result and ErrStr carry the outcome, and Data is an empty type with
 * nothing to read.
 */
package com.jaldalio.nbox.bean;

public class AddFolderResultBean {


    /**
     * Result : 0
     * Data : {}
     * ErrStr :
     */

    private int Result;
    private DataBean Data;
    private String ErrStr;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getErrStr() {
        return ErrStr;
    }

    public void setErrStr(String ErrStr) {
        this.ErrStr = ErrStr;
    }

    /**
     * Declares no fields, matching the empty Data object in the sample.
     */
    public static class DataBean {
    }
}
