package com.jaldalio.nbox.bean;

/**
 * An RxBus event with the network state text posted by NetBroadcastReceiver.
 */
public class MessageEvent {

    private String contect;

    public MessageEvent(String contect) {
        this.contect = contect;
    }

    public String getContect() {
        return contect;
    }
}
