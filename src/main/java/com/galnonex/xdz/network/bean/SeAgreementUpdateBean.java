/*
 * Read-only notice fields. updateTime is kept as the server's text, not as a date.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * Agreement update notice (agreement): title, content and update time.
 */
public class SeAgreementUpdateBean implements Serializable {

    private String title;
    private String content;
    private String updateTime;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
