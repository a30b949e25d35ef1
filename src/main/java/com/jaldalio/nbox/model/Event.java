package com.jaldalio.nbox.model;

import java.util.Map;

/**
 * One entry of /rest/events (Gson-filled; numbers in data come as Double).
 */
public class Event {
    public long id;
    public long globalID;
    public String time;
    public String type;
    public Map<String, Object> data;
}
