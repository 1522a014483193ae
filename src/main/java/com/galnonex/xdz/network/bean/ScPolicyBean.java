/*
 * A read-only policy record parsed from policy/getOne. Every field, including status and endTime,
 * is text, so every comparison is a string comparison. For example, status is checked against "0",
 * not 0.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * After-sale policy (policy/getOne). status "0" is approved, "2" is refused.
 */
public class ScPolicyBean implements Serializable {

    private String id;
    /**
     * Codes other than "0" and "2" have no meaning given here, and a null status matches neither.
     */
    private String status;
    private String userId;
    private String userName;
    private String userMobile;
    /**
     * Uses the codes listed on ScPolicyBody: "1" for an id card, "2" for a passport, "3" for
     * others.
     */
    private String cardType;
    private String userCard;
    private String ecuNumber;
    private String frameNumber;
    private String engineNum;
    private String carType;
    private String carColor;
    private String mark;
    private String picUrl;
    /**
     * endTime is the server's text, not a parsed date.
     */
    private String endTime;
    private String refuseReason;

    public String getCarColor() {
        return carColor;
    }

    public String getCarType() {
        return carType;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEcuNumber() {
        return ecuNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getFrameNumber() {
        return frameNumber;
    }

    public String getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getStatus() {
        return status;
    }

    public String getUserCard() {
        return userCard;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }
}
