/*
 * Holds one reported sample: report time, device number, electricity, endurance, GPS and startup
 * values, coordinates, speed and a pointId, each with a plain getter and setter. It shares the
 * long pointId field with SeHistoryTrailBean. Unlike that class it defines no equals or hashCode,
 * so two samples are equal only when they are the same object.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * @Describe 指定轨迹点数据
 */
public class SeTrailDetailBean implements Serializable {

    // 上报时间
    private String createTime;
    // 设备编号
    private String deviceNo;
    /**
     * The numeric readings are ints that default to 0, so a 0 speed or electricity can also mean
     * the value was never set.
     */
    private int electricity;
    // 续航
    private int endurance;
    // GPS
    private int gps;
    // id
    private String id;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    // 轨迹id
    private long pointId;
    // 速度
    private int speed;
    // 开关机状态
    private int startup;
    // 用户id
    private int userId;

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getElectricity() {
        return electricity;
    }

    public int getEndurance() {
        return endurance;
    }

    public int getGps() {
        return gps;
    }

    /**
     * id is held as a String while userId is an int, so the two need different comparisons.
     */
    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * A long, so ids past the int range stay exact.
     */
    public long getPointId() {
        return pointId;
    }

    public int getSpeed() {
        return speed;
    }

    public int getStartup() {
        return startup;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public void setEndurance(int endurance) {
        this.endurance = endurance;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartup(int startup) {
        this.startup = startup;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
