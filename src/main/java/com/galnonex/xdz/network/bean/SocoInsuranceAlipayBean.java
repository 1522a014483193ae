/*
 * Pairs an orderStartTime string with a sign string in a Serializable bean; both are stored and
 * returned unchanged and stay null until set.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoInsuranceAlipayBean implements Serializable {

    private String orderStartTime;
    private String sign;

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public String getSign() {
        return sign;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
