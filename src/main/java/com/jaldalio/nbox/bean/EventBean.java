package com.jaldalio.nbox.bean;

/**
 * An RxBus event naming what to refresh, e.g. "freshMainActivityData".
 */
public class EventBean {

    private String nickName;

    public EventBean(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
