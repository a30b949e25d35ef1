package com.jaldalio.nbox.model;

import java.util.Map;

/**
 * Reply of /rest/system/status as the drawer reads it (Gson-filled).
 */
public class SystemInfo {
    public double cpuPercent;
    public long sys;
    public int discoveryMethods;
    public Map<String, String> discoveryErrors;
}
