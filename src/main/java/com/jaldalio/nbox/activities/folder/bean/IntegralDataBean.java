/*
 * Wraps a response carrying integral figures: a Result code, an ErrStr message and a nested
 * DataBean with three int counts named Total, Recent and Balance. Data is null until set, and each
 * int defaults to 0.
 */
package com.jaldalio.nbox.activities.folder.bean;

public class IntegralDataBean
{
    private int Result;
    private DataBean Data;
    private String ErrStr;

    public int getResult()
    {
        return Result;
    }

    public void setResult(int result)
    {
        Result = result;
    }

    public DataBean getData()
    {
        return Data;
    }

    public void setData(DataBean data)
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

    /**
     * The three counts are independent fields; nothing here computes Balance from Total or Recent.
     */
    public static class DataBean
    {
        private int Total;
        private int Recent;
        private int Balance;

        public int getTotal()
        {
            return Total;
        }

        public void setTotal(int Total)
        {
            this.Total = Total;
        }

        public int getRecent()
        {
            return Recent;
        }

        public void setRecent(int Recent)
        {
            this.Recent = Recent;
        }

        public int getBalance()
        {
            return Balance;
        }

        public void setBalance(int Balance)
        {
            this.Balance = Balance;
        }
    }
}
