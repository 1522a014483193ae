/*
 * Holds one day's usage: the date, the distance ridden and the hours ridden, all as strings with
 * plain getters and setters.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScUseInfoBean implements Serializable {

    /**
     * useDate : 2019-07-22
     * rideDistance : 1.48
     * hours : 1
     */

    private String useDate;
    private String rideDistance;//骑行距离
    /**
     * hours is text, so a value such as 1 must be parsed before it can be added to other days'
     * hours.
     */
    private String hours;//骑行时间 单位:小时

    public String getHours() {
        return hours;
    }

    public String getRideDistance() {
        return rideDistance;
    }

    public String getUseDate() {
        return useDate;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setRideDistance(String rideDistance) {
        this.rideDistance = rideDistance;
    }

    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }
}
