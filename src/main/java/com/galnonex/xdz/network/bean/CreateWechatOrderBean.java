/*
 * Holds the signed order fields that a WeChat pay request needs, read-only through getters.
 */
package com.galnonex.xdz.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WeChat pay order parameters returned by pay/createOrder and simOrder/pay.
 */
public class CreateWechatOrderBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * "package" is a Java keyword, so the field takes another name and SerializedName maps the
     * JSON key to it for Gson. getPackage exposes it under the JSON name.
     */
    @SerializedName("package")
    private String packageValue;
    private String noncestr;
    /**
     * timestamp is kept as text, exactly as the server sent it.
     */
    private String timestamp;
    private String sign;
    private String orderStartTime;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public String getPackage() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
