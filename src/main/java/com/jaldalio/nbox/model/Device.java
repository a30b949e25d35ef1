package com.jaldalio.nbox.model;

import java.io.Serializable;
import java.util.List;

/**
 * A device as the daemon's config lists it (Gson-filled), or as a screen builds it.
 */
public class Device implements Serializable {
    public String deviceID;
    public String name;
    public List<String> addresses;
    public String compression;
    public boolean introducer;
    public boolean paused;
    public String kind;
    public boolean isOnline;
}
