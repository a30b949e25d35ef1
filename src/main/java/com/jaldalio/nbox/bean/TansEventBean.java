/*
 * Carries one transfer list string, set at construction and replaceable through the setter, and
 * stored as is without parsing.
 */
package com.jaldalio.nbox.bean;

public class TansEventBean {
    private String strTransList;
    public TansEventBean(String strTransList){
        this.strTransList = strTransList;
    }

    public String getStrTransList() {
        return strTransList;
    }

    public void setStrTransList(String strTransList) {
        this.strTransList = strTransList;
    }
}
