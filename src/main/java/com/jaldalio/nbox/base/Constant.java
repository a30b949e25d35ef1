package com.jaldalio.nbox.base;

/**
 * boxUserPathEmail starts as the class-load time in milliseconds, not an email.
 */
public class Constant {

    /**
     * 用户编号
     */
    public static String boxUserPathEmail = ""+System.currentTimeMillis();

    /**
     * 鉴别设备  DeviceId
     */
    public static String SELECT_DEVICE_ID = "";

    /**流量不在WiFi下同步数据
     * True 可以 不在WiFi下同步数据
     * False  不可以 不在WiFi下同步数据
     */
    public static boolean RUN_ON_MOBILE_DATA = false;

}
