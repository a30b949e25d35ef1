/*
 * Holds a generic response with a Result code, an ErrStr message and an untyped Data payload.
 * Because Data is an Object, readers must cast it to the type they expect.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class MsgBean
{
    private int Result;
    private Object Data;
    private String ErrStr;

    public int getResult()
    {
        return Result;
    }

    public void setResult(int result)
    {
        Result = result;
    }

    public Object getData()
    {
        return Data;
    }

    public void setData(Object data)
    {
        Data = data;
    }

    public String getErrStr()
    {
        return ErrStr;
    }

    public void setErrStr(String errStr)
    {
        ErrStr = errStr;
    }
}
