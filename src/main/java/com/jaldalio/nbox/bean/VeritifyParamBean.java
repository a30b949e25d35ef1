/*
 * Carries the email, phone and password of a verification request. These are the same first three
 * fields as the login request, without Kind or a device name. Each is null until set, and none is
 * checked.
 */
package com.jaldalio.nbox.bean;

public class VeritifyParamBean {

    /**
     * Email :
     * Phone :
     * Pwd :
     */

    private String Email;
    private String Phone;
    private String Pwd;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String Pwd) {
        this.Pwd = Pwd;
    }
}
