/*
 * Request body carrying only the PhoneCode string to check.
 */
package com.jaldalio.nbox.bean;

public class PostVerificationBean {

    /**
     * PhoneCode : 1234
     */

    private String PhoneCode;

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String PhoneCode) {
        this.PhoneCode = PhoneCode;
    }
}
