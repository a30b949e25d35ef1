/*
 * Reply to a verification code request: Result and ErrStr report the outcome, and Data wraps the
 * single VerifyCode.
 */
package com.jaldalio.nbox.bean;

public class GetVerificationCodeBean {


    /**
     * Result : 0
     * Data : {"VerifyCode":"1234"}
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
     * VerifyCode is a String, so a code such as 0123 keeps its leading zero.
     */
    public static class DataBean {
        /**
         * VerifyCode : 1234
         */

        private String VerifyCode;

        public String getVerifyCode() {
            return VerifyCode;
        }

        public void setVerifyCode(String VerifyCode) {
            this.VerifyCode = VerifyCode;
        }
    }
}
