/*
 * Reply listing amount records. Result and ErrStr report the outcome, and each Data entry carries
 * a creation time as text, a whole-number Amount and a free-text Remark.
 */
package com.jaldalio.nbox.bean;

import java.util.List;

public class IntegralDetailBean {

    /**
     * Result : 0
     * Data : [{"CreateDate":"2018-03-12 11:40:30","Amount":2,"Remark":"挖矿所得"}]
     * ErrStr :
     */

    private int Result;
    private String ErrStr;
    /**
     * Null until set.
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

    public static class DataBean {
        /**
         * CreateDate : 2018-03-12 11:40:30
         * Amount : 2
         * Remark : 挖矿所得
         */

        private String CreateDate;
        /**
         * CreateDate above stays a String, so any parsing or ordering by time is left to the
         * caller; Amount is a whole int, such as 2 in the sample.
         */
        private int Amount;
        private String Remark;

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }
}
