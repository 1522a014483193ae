/*
 * Request body that carries an array of message ids alongside the inherited user and device
 * fields.
 */
package com.galnonex.xdz.network.body;

public class ScDeleteNotificationBody extends ScBaseRequestBody {
    private String[] msgIds;

    public String[] getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(String[] msgIds) {
        this.msgIds = msgIds;
    }
}
