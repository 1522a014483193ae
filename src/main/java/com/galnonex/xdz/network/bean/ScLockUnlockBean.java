/*
 * Carries a lock or unlock command as three strings: the device number, the device category and
 * the instruction type. Setters store any value, so nothing here checks that type is one of the
 * two codes named at its field.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * 锁车解锁
 */

public class ScLockUnlockBean implements Serializable {

    /**
     * carType : kw
     * type : kw
     */

    private String deviceNo;//设备号
    private String carType;//设备类别
    private String type;//指令类型 kw:锁车 jy：解锁

    public String getCarType() {
        return carType;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getType() {
        return type;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setType(String type) {
        this.type = type;
    }
}
