/*
 * Reply to a login: Result and ErrStr report the outcome, and Data holds the DeviceID, Name and
 * Account returned.
 */
package com.jaldalio.nbox.bean;

public class LoginMsgBean {


    /**
     * Result : 0
     * Data : {"DeviceID":"9999999999","Name":"Admin","Account":""}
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
     * Spells the key DeviceID with a capital D at the end, unlike DeviceId in the other beans, so
     * the two spellings are not interchangeable.
     */
    public static class DataBean {
        /**
         * DeviceID : 9999999999
         * Name : Admin
         * Account :
         */

        private String DeviceID;
        private String Name;
        private String Account;

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String DeviceID) {
            this.DeviceID = DeviceID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }
    }
}
