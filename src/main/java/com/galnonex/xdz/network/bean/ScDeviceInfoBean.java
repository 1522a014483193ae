/*
 * Holds one device's reported state as plain fields: identity, binding, signal readings, battery
 * and voltage values, position, mileage and several numeric switches and status codes. Each field
 * has one getter and one setter with no checks or conversions, so values pass through exactly as
 * set. Times are kept as strings and numeric readings as int or double primitives.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScDeviceInfoBean implements Serializable {

    /**
     * account : null
     * accumulativeRim : 0
     * bindStatus : 1
     * countryCode : CN
     * createTime : null
     * endurance : 0
     * gps : 9
     * gsm : 31
     * historyLocusSwitch : 0
     * isWarnPush : 0
     * language : zh_cn
     * lastGpsTime : 2019-06-19 16:54:58
     * loginTime : 2019-06-19 16:54:58
     * mileages : 0
     * nowElec : 88
     * powerStatus : 1
     * sleep : 0
     * status : 2
     * statusDesc : 在线未使用
     * voltage : 5140
     */

    private String account;
    /**
     * Every int and double field defaults to 0 when never set, so a missing reading cannot be told
     * apart from a real zero; only the String fields can be null, as account and createTime are in
     * the example.
     */
    private int accumulativeRim;
    private int bindStatus;
    private String countryCode;
    private String createTime;
    private int deviceId;
    private String deviceNo;
    private int endurance;
    private int gps;
    private int gsm;
    /**
     * historyLocusSwitch, isWarnPush, powerStatus and sleep are ints rather than booleans, and
     * their setters accept any int without a range check.
     */
    private int historyLocusSwitch;
    private int isWarnPush;
    private String language;
    /**
     * lastGpsTime and loginTime are text in year-month-day hour:minute:second form per the example
     * block; callers must parse them to compare times or do arithmetic.
     */
    private String lastGpsTime;
    /**
     * latitude and longitude are not in the example block; left unset they read 0.0, itself a
     * valid coordinate, so a caller must know whether a position was set before plotting it.
     */
    private double latitude;
    private String loginTime;
    private double longitude;
    /**
     * mileages is a double while endurance and accumulativeRim are ints, so only this field keeps
     * a fractional part.
     */
    private double mileages;
    private int nowElec;
    private int powerStatus;
    private int sleep;
    /**
     * status is an int and statusDesc a separate string; no code here links them, so setting one
     * leaves the other unchanged and the two can disagree.
     */
    private int status;
    private String statusDesc;
    private String title;
    private int userId;
    private int voltage;
    /**
     * The only field with a starting value: getBmsNum returns 1 until setBmsNum is called, whereas
     * every other numeric field starts at 0.
     */
    private int bmsNum = 1;

    public String getAccount() {
        return account;
    }

    public int getAccumulativeRim() {
        return accumulativeRim;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getBmsNum() {
        return bmsNum;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getEndurance() {
        return endurance;
    }

    public int getGps() {
        return gps;
    }

    public int getGsm() {
        return gsm;
    }

    public int getHistoryLocusSwitch() {
        return historyLocusSwitch;
    }

    public int getIsWarnPush() {
        return isWarnPush;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastGpsTime() {
        return lastGpsTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getMileages() {
        return mileages;
    }

    public int getNowElec() {
        return nowElec;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public int getSleep() {
        return sleep;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccumulativeRim(int accumulativeRim) {
        this.accumulativeRim = accumulativeRim;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBmsNum(int bmsNum) {
        this.bmsNum = bmsNum;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setEndurance(int endurance) {
        this.endurance = endurance;
    }

    public void setGps(int gps) {
        this.gps = gps;
    }

    public void setGsm(int gsm) {
        this.gsm = gsm;
    }

    public void setHistoryLocusSwitch(int historyLocusSwitch) {
        this.historyLocusSwitch = historyLocusSwitch;
    }

    public void setIsWarnPush(int isWarnPush) {
        this.isWarnPush = isWarnPush;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastGpsTime(String lastGpsTime) {
        this.lastGpsTime = lastGpsTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMileages(double mileages) {
        this.mileages = mileages;
    }

    public void setNowElec(int nowElec) {
        this.nowElec = nowElec;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }
}
