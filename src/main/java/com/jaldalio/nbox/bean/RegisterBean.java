/*
 * Reply to registration with the same shape as AddFolderResultBean: Result and ErrStr report the
 * outcome, and Data is an empty type.
 */
package com.jaldalio.nbox.bean;

public class RegisterBean {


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
     * No fields, matching the empty Data object in the sample.
     */
    public static class DataBean {
    }
}
