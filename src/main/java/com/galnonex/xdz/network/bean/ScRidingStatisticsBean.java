/*
 * Holds one set of riding figures as strings: maximum and average speed, ride distance, ride time,
 * total mileage and a creation date, with only getters and setters.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScRidingStatisticsBean implements Serializable {

    /**
     * maxSpeed : null
     * rideDistance : 20.38
     * rideTime : 35
     * mileage : 361.0
     * avgSpeed : 34.9
     * createTime : 2019-08-08
     */

    private String maxSpeed;
    /**
     * These figures are text, like maxSpeed above, so sums or averages need parsing first; the
     * example block shows maxSpeed as null, so each value should be null-checked before parsing.
     */
    private String rideDistance;
    private String rideTime;
    private String mileage;
    private String avgSpeed;
    /**
     * createTime holds a date only, in year-month-day form per the example.
     */
    private String createTime;

    public String getAvgSpeed() {
        return avgSpeed;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getMileage() {
        return mileage;
    }

    public String getRideDistance() {
        return rideDistance;
    }

    public String getRideTime() {
        return rideTime;
    }

    public void setAvgSpeed(String avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setRideDistance(String rideDistance) {
        this.rideDistance = rideDistance;
    }

    public void setRideTime(String rideTime) {
        this.rideTime = rideTime;
    }
}
