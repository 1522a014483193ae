/*
 * Holds the result of a WeChat login as two strings, a token and an open id, read and written
 * through plain getters and setters.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScWechatLoginBean implements Serializable {
    private String token;
    private String open_id;

    public String getOpen_id() {
        return open_id;
    }

    public String getToken() {
        return token;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
