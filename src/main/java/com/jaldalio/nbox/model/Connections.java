/*
 * Holds one total entry with inbound and outbound bit counts.
 */
package com.jaldalio.nbox.model;

public class Connections {
    public Connection total;

    public static class Connection {
        public long inBits;
        public long outBits;
    }
}
