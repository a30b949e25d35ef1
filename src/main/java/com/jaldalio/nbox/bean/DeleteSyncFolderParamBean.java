/*
 * Request body that names a sync folder by its string FolderID, which stays null until set.
 */
package com.jaldalio.nbox.bean;

public class DeleteSyncFolderParamBean {

    /**
     * FolderID : F823e2f15110d425081263cbb
     */

    private String FolderID;

    public String getFolderID() {
        return FolderID;
    }

    public void setFolderID(String FolderID) {
        this.FolderID = FolderID;
    }
}
