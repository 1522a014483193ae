/*
 * Holds the fields of a repair record: repair id, user id, ECU number, shop name and its position,
 * each a plain string with a getter and setter. It does not extend ScBaseRequestBody, so nothing
 * is filled in from AppState, and every field stays null until its setter is called.
 */
package com.galnonex.xdz.network.body;

import java.io.Serializable;

public class RepairBody implements Serializable {

    /**
     * repairId : 维修单号
     * appUserId : 用户id
     * ecuNumber : ecu编号
     * shopName : 位置名称
     * lat : 位置纬度
     * lng : 位置经度
     */

    private String repairId;
    private String appUserId;
    private String ecuNumber;
    private String shopName;
    /**
     * Latitude and longitude are kept as strings, so how the numbers are formatted is up to
     * whoever sets them.
     */
    private String lat;
    private String lng;

    public String getAppUserId() {
        return appUserId;
    }

    public String getEcuNumber() {
        return ecuNumber;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getRepairId() {
        return repairId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setEcuNumber(String ecuNumber) {
        this.ecuNumber = ecuNumber;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
