/*
 * Describes one ride record: begin and end coordinates and times, distance, speed and duration
 * texts, and owner and device ids, each with plain accessors. Identity rests on pointId alone,
 * because equals and hashCode both read only that field. Two records with the same pointId count
 * as one, whatever their other values. The speed, distance and duration measures are Strings, so
 * callers parse them before doing arithmetic.
 */
package com.galnonex.xdz.network.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * @Describe 历史轨迹bean
 */
public class SeHistoryTrailBean implements Serializable {

    /**
     * Text fields start as null, and nothing in this class formats, parses or checks them.
     */
    private String avgSpeed;
    /**
     * Coordinates are doubles that default to 0.0, so an unset begin or end point reads as
     * latitude 0.0, longitude 0.0 rather than as missing.
     */
    private double beginLatitude;
    private double beginLongitude;
    private String beginTime;
    private String createTime;
    private int delFlag;
    /**
     * deviceId and userId are ints, while pointId is a long.
     */
    private int deviceId;
    private double endLatitude;
    private double endLongitude;
    private String endTime;
    private String mileage;
    private String minutes;
    private String modifyTime;
    /**
     * The only field that equals and hashCode use; as a long it keeps ids beyond the int range
     * exact.
     */
    private long pointId;
    private String pointTime;
    private String rideDistance;
    private String rideTime;
    private int userId;

    /**
     * Matches on pointId only. A non-SeHistoryTrailBean argument or null goes to Object.equals, an
     * identity test, which gives false. Example: two beans with pointId 42 but different mileage
     * are equal.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof SeHistoryTrailBean) {
            return getPointId() == ((SeHistoryTrailBean) object).getPointId();
        }
        return super.equals(object);
    }

    /** Agrees with equals, so hash sets and map keys find the same trail. */
    @Override
    public int hashCode() {
        return Long.hashCode(pointId);
    }

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public double getBeginLatitude() {
        return beginLatitude;
    }

    public double getBeginLongitude() {
        return beginLongitude;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public long getPointId() {
        return pointId;
    }

    public String getPointTime() {
        return pointTime;
    }

    public String getRideDistance() {
        return rideDistance;
    }

    public String getRideTime() {
        return rideTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setBeginLatitude(double beginLatitude) {
        this.beginLatitude = beginLatitude;
    }

    public void setBeginLongitude(double beginLongitude) {
        this.beginLongitude = beginLongitude;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Changing pointId while the bean is in a hash set or serves as a map key moves its hash, so
     * later lookups miss it.
     */
    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    public void setRideDistance(String rideDistance) {
        this.rideDistance = rideDistance;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
