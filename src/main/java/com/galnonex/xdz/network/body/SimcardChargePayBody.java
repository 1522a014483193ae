/*
 * Payment request body for a data-card top-up, holding device id, package id and payment type. It
 * does not extend ScBaseRequestBody, so no user id is sent. It copies only the device number from
 * AppState itself.
 */
package com.galnonex.xdz.network.body;

import com.galnonex.xdz.network.bean.SeDeviceBean;

import app.state.AppState;

import java.io.Serializable;

public class SimcardChargePayBody implements Serializable {

    /**
     * deviceId : 设备ID
     * setId : 流量卡充值套餐id
     * payType : 支付方式
     */
    private String deviceId;
    private String setId;
    private String payType;
    private String deviceNo;

    public SimcardChargePayBody(String deviceId, String setId, String payType) {
        SeDeviceBean device = AppState.device;
        // deviceNo comes from AppState, or is an empty string when there is no device. deviceId is
        // whatever the caller passes, so the two values are never checked against each other.
        this.deviceNo = device != null ? device.getDeviceNo() : "";
        this.deviceId = deviceId;
        this.setId = setId;
        this.payType = payType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }
}
