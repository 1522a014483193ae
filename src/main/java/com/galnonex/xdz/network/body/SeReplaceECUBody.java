/*
 * Request body naming an old and a new device number. These are sent alongside the inherited
 * deviceNo, which comes from AppState and is a separate field from both.
 */
package com.galnonex.xdz.network.body;

public class SeReplaceECUBody extends ScBaseRequestBody {
    /**
     * oldDeviceNo : 原设备
     * newDeviceNo : 新设备
     */
    private String oldDeviceNo;
    private String newDeviceNo;

    public String getNewDeviceNo() {
        return newDeviceNo;
    }

    public String getOldDeviceNo() {
        return oldDeviceNo;
    }

    public void setNewDeviceNo(String newDeviceNo) {
        this.newDeviceNo = newDeviceNo;
    }

    public void setOldDeviceNo(String oldDeviceNo) {
        this.oldDeviceNo = oldDeviceNo;
    }
}
