/*
 * Carries a single orderStartTime string, kept as text without date parsing and null until set.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoInsuranceActivecodeResult implements Serializable{

    private String orderStartTime;

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }
}
