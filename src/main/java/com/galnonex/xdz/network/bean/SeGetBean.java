/*
 * Pairs one SeUserBean with one SeDeviceBean in a single Serializable object; each field stays
 * null until its setter is called.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * @Describe 用户信息和绑定设备信息
 */
public class SeGetBean implements Serializable {
    private SeDeviceBean device;
    private SeUserBean user;

    public SeDeviceBean getDevice() {
        return device;
    }

    public SeUserBean getUser() {
        return user;
    }

    public void setDevice(SeDeviceBean device) {
        this.device = device;
    }

    public void setUser(SeUserBean user) {
        this.user = user;
    }
}
