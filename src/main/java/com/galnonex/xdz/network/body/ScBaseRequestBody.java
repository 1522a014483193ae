/*
 * Base for request bodies that carry the current user and device. The constructor copies the user
 * id, device number and device id out of AppState once, and every subclass constructor runs it
 * first. Later changes to AppState do not reach a body that is already built. Both device-number
 * setters write deviceNo and deivceNo together, so either spelling carries the same value.
 */
package com.galnonex.xdz.network.body;

import com.galnonex.xdz.network.bean.SeDeviceBean;
import com.galnonex.xdz.network.bean.SeUserBean;

import app.state.AppState;

import java.io.Serializable;

public class ScBaseRequestBody implements Serializable {
    /**
     * 用户id
     */
    public String userId;
    /**
     * 设备编号
     */
    public String deviceNo;

    /**
     * 设备编号（旧拼写，与 deviceNo 保持一致）
     */
    public String deivceNo;
    /**
     * 设备id
     */
    public String deviceId;


    /**
     * With no user, userId stays null. With no device, deviceNo, deivceNo and deviceId become
     * empty strings instead of null.
     */
    public ScBaseRequestBody() {
        SeUserBean user = AppState.user;
        userId = user != null ? user.getUserId() : null;
        SeDeviceBean device = AppState.device;
        deviceNo = device != null ? device.getDeviceNo() : "";
        // Appending an empty string turns the device id into its string form before it is stored.
        deviceId = AppState.device != null ? AppState.device.getDeviceId() + "" : "";
        deivceNo = device != null ? device.getDeviceNo() : "";

    }

    public String getDeivceNo() {
        return deviceNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeivceNo(String deivceNo) {
        this.deviceNo = deivceNo;
        this.deivceNo = deivceNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
        this.deivceNo = deviceNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
