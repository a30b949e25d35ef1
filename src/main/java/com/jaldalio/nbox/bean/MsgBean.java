/*
 * Generic reply shape with Result, ErrStr and an untyped Data, for replies whose payload is not
 * read into a specific type. Callers must cast Data to use it, and a wrong cast fails with
 * ClassCastException at run time.
 */
package com.jaldalio.nbox.bean;

public class MsgBean {

    private int Result;
    private Object Data;
    private String ErrStr;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object Data) {
        this.Data = Data;
    }

    public String getErrStr() {
        return ErrStr;
    }

    public void setErrStr(String ErrStr) {
        this.ErrStr = ErrStr;
    }
}
