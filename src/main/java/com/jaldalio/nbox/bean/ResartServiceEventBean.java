/*
 * Wraps one strUpdate string given to the constructor. It has the same shape as ServiceEventBean
 * but is a distinct type, so the two can be told apart by class.
 */
package com.jaldalio.nbox.bean;

public class ResartServiceEventBean {

    private String strUpdate;

    public ResartServiceEventBean(String strUpdate) {
        this.strUpdate = strUpdate;
    }

    public String getStrUpdate() {
        return strUpdate;
    }

    public void setStrUpdate(String strUpdate) {
        this.strUpdate = strUpdate;
    }
}
