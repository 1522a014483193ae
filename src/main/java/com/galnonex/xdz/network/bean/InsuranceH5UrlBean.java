/*
 * A read-only entry parsed from the reply. id is an int, so an id missing from the JSON reads as
 * 0.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * Insurance H5 page entry (appH5/selectList): id, page title and url.
 */
public class InsuranceH5UrlBean implements Serializable {

    private int id;
    private String title;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
