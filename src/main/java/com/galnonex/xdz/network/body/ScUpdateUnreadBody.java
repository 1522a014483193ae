/*
 * Holds the one array an unread-update request sends. The array is kept by reference, so later
 * changes to it show in the body.
 */
package com.galnonex.xdz.network.body;

/**
 * message/updateUnRead: message types to mark read; null when not set.
 */
public class ScUpdateUnreadBody extends ScBaseRequestBody {
    private String[] types;

    public void setTypes(String[] types) {
        this.types = types;
    }
}
