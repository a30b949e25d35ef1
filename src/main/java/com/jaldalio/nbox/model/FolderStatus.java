/*
 * Gson fills each public field from the daemon's JSON key of the same name; keys missing from the
 * reply leave the field at zero or null.
 */
package com.jaldalio.nbox.model;

/**
 * Reply of /rest/db/status (Gson-filled).
 */
public class FolderStatus {
    public long globalBytes;
    public long inSyncBytes;
    public long needFiles;
    public long needDirectories;
    public long needSymlinks;
    public long needDeletes;
    public String state;
    public long version;
    public String error;
}
