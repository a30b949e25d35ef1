/*
 * Request body holding the numeric share Id, an int like the Id in ShareContentListBean entries.
 */
package com.jaldalio.nbox.bean;

public class DeleteShareWorkParamBean {
    private int Id;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
