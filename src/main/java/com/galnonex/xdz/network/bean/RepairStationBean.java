/*
 * Read-only station fields filled by JSON parsing; the class has no setters.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * A repair station from the repair server.
 */
public class RepairStationBean implements Serializable {
    private int id;
    private String shopName;
    private String address;
    private String mobile;
    /**
     * distance is text that is shown as the server formats it, not a number to compute with.
     */
    private String distance;

    public int getId() {
        return id;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDistance() {
        return distance;
    }
}
