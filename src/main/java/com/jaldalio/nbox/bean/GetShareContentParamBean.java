/*
 * Request body that opens a share by its Url and Pwd; both fields are null until set.
 */
package com.jaldalio.nbox.bean;

public class GetShareContentParamBean {

    /**
     * Url :
     * Pwd :
     */

    private String Url;
    private String Pwd;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String Pwd) {
        this.Pwd = Pwd;
    }
}
