/*
 * Wraps one strUpdate string. Declaring this constructor removes the implicit no-argument one, so
 * every instance needs that value up front.
 */
package com.jaldalio.nbox.bean;

public class ServiceEventBean {

    private String strUpdate;

    public ServiceEventBean(String strUpdate) {
        this.strUpdate = strUpdate;
    }

    public String getStrUpdate() {
        return strUpdate;
    }

    public void setStrUpdate(String strUpdate) {
        this.strUpdate = strUpdate;
    }
}
