/*
 * Records one device number replacement as an old number, a new number and an update time. All
 * three are Strings with plain accessors and no checks, so any of them may be null, and the class
 * never compares the two numbers.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * @Describe 替换的车辆编号
 */
public class SeReplaceListBean implements Serializable {

    // 新编号
    private String newDeviceNo;
    // 旧编号
    private String oldDeviceNo;
    // 修改时间
    private String updateTime;


    public String getNewDeviceNo() {
        return newDeviceNo;
    }

    public String getOldDeviceNo() {
        return oldDeviceNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setNewDeviceNo(String newDeviceNo) {
        this.newDeviceNo = newDeviceNo;
    }

    public void setOldDeviceNo(String oldDeviceNo) {
        this.oldDeviceNo = oldDeviceNo;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
