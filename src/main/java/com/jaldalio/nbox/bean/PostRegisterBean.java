/*
 * Request body for registration with Email, Pwd, Name, Phone and VerifyCode, all Strings.
 */
package com.jaldalio.nbox.bean;

public class PostRegisterBean {

    /**
     * Email :
     * Pwd : abc12345
     * Name :
     * Phone :
     * VerifyCode : 1234
     */

    private String Email;
    /**
     * The sample leaves Email, Name and Phone blank while Pwd and VerifyCode are filled, so blank
     * fields appear in a normal payload.
     */
    private String Pwd;
    private String Name;
    private String Phone;
    private String VerifyCode;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getPwd() {
        return Pwd;
    }

    public void setPwd(String Pwd) {
        this.Pwd = Pwd;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }
}
