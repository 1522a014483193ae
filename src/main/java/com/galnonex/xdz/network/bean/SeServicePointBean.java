/*
 * Describes one service station: id and name, contact person and phone, an address split into
 * province, city and county, a distance text, coordinates and a status code. Each field has a
 * plain getter and setter. No logic ties the fields together and nothing is validated.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * @Describe 服务网点
 */
public class SeServicePointBean implements Serializable {
    // 地址
    private String address;
    // 城市
    private String city;
    // 联系人
    private String contacts;
    // 县
    private String county;
    // 距离
    private String distance;
    // 联系方式
    private String phoneno;
    // 纬度
    private double pointlat;
    // 经度
    private double pointlng;
    // 省
    private String province;
    // 网点id
    private int stationid;
    // 网点名称
    private String stationname;
    // 状态
    private int status;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getContacts() {
        return contacts;
    }

    public String getCounty() {
        return county;
    }

    /**
     * Returns the distance text as stored; it is not worked out from pointlat and pointlng here.
     */
    public String getDistance() {
        return distance;
    }

    /**
     * Held as a String, so leading zeros and symbols in the number are kept.
     */
    public String getPhoneno() {
        return phoneno;
    }

    /**
     * Coordinates default to 0.0 when unset, so a missing position reads as a real point at 0.0,
     * 0.0 rather than as absent.
     */
    public double getPointlat() {
        return pointlat;
    }

    public double getPointlng() {
        return pointlng;
    }

    public String getProvince() {
        return province;
    }

    /**
     * stationid and status are ints that start at 0, so 0 may also mean the value was never set.
     */
    public int getStationid() {
        return stationid;
    }

    public String getStationname() {
        return stationname;
    }

    public int getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public void setPointlat(double pointlat) {
        this.pointlat = pointlat;
    }

    public void setPointlng(double pointlng) {
        this.pointlng = pointlng;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStationid(int stationid) {
        this.stationid = stationid;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
