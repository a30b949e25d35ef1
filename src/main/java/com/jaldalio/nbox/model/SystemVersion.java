/*
 * Holds one version string in a public field that callers read and write directly.
 */
package com.jaldalio.nbox.model;

public class SystemVersion {
    public String version;
}
