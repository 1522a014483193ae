/*
 * Holds one time-zone entry: country code, zone name, UTC and DST offset texts and two Integer
 * zone values, each with plain accessors. toString returns the zone name, so wherever an instance
 * is turned into text it shows only that name.
 */
package com.galnonex.xdz.network.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * @Describe 时区列表
 */
public class SeTimezoneListBean implements Serializable {

    // 国家码
    private String countryCode;
    // 时区名称
    private String timeZoneName;
    // 夏令时偏移
    private String utcDstOffset;
    // 夏令时时区
    private Integer utcDstOffsetTimeZone;
    // UTC偏移
    private String utcOffset;
    // 时区
    private Integer utcOffsetTimeZone;

    public String getCountryCode() {
        return countryCode;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public String getUtcDstOffset() {
        return utcDstOffset;
    }

    /**
     * Both zone values are boxed Integers, so they read back as null when never set, and unboxing
     * a null into an int throws NullPointerException.
     */
    public Integer getUtcDstOffsetTimeZone() {
        return utcDstOffsetTimeZone;
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    public Integer getUtcOffsetTimeZone() {
        return utcOffsetTimeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setUtcDstOffset(String utcDstOffset) {
        this.utcDstOffset = utcDstOffset;
    }

    public void setUtcDstOffsetTimeZone(Integer utcDstOffsetTimeZone) {
        this.utcDstOffsetTimeZone = utcDstOffsetTimeZone;
    }

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }

    public void setUtcOffsetTimeZone(Integer utcOffsetTimeZone) {
        this.utcOffsetTimeZone = utcOffsetTimeZone;
    }

    /**
     * Gives timeZoneName as it is, so string concatenation or any toString-based display shows the
     * name and none of the offsets.
     */
    @NonNull
    @Override
    public String toString() {
        return timeZoneName;
    }


}
