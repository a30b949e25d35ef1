package com.jaldalio.nbox.activities.folder.bean;

/**
 * Element type of SelectTextActivity's file lists; no member is read.
 */
public class FileMeta {
}
