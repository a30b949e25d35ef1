/*
 * Holds the fields of a login request: email, phone, password, a Kind string and a device name,
 * each a String that is null until set. The sample shows Kind as Login. Nothing here fills Kind
 * in, or checks which of email and phone is given.
 */
package com.jaldalio.nbox.bean;

public class TestLoginBean {

    /**
     * Email :
     * Phone :
     * Pwd :
     * Kind : Login
     * DeviceName :
     */

    private String Email;
    private String Phone;
    private String Pwd;
    private String Kind;
    private String DeviceName;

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

    public String getKind() {
        return Kind;
    }

    public void setKind(String Kind) {
        this.Kind = Kind;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String DeviceName) {
        this.DeviceName = DeviceName;
    }
}
