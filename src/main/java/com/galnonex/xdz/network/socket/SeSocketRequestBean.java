/*
 * Holds the five string fields of a socket request (device number, language, message type, token
 * and user id) as a serializable bean with plain getters and setters and no checks, so any field
 * stays null until it is set.
 */
package com.galnonex.xdz.network.socket;

import java.io.Serializable;

public class SeSocketRequestBean implements Serializable {

    private String deviceNo;
    private String language;
    /**
     * Each setter stores its argument as given, so null or empty values pass through unchanged.
     */
    private String msgType;
    private String token;
    private String userId;

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getLanguage() {
        return language;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
