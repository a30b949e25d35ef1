/*
 * Holds a verification reply: an int Result, an ErrStr message and a Data string. The sample shows
 * a failure with a non-zero Result and the cause in ErrStr. Here Data is a plain String, unlike
 * the object-valued Data in the folder list replies.
 */
package com.jaldalio.nbox.bean;

public class VerifyBean {

    /**
     * Data :
     * ErrStr : connect error(dial tcp 127.0.0.1:51182: connect: connection refused)
     * Result : 6
     */

    private String Data;
    private String ErrStr;
    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getErrStr() {
        return ErrStr;
    }

    public void setErrStr(String ErrStr) {
        this.ErrStr = ErrStr;
    }
}
