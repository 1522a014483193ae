/*
 * Holds one entry of a device binding list: the bound device's ids and number, the vehicle's
 * model, frame number and colour, several time strings, image paths, ICCID state codes and an
 * activation state. Each field has one getter and one setter and nothing is derived, so values
 * come back exactly as stored. Times are strings and codes are ints, and the example block shows
 * most strings as null.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SeBindListBean implements Serializable {

    /**
     * activeTime : null
     * agreemenStartTime : null
     * agreementEndTime : null
     * bindId : 26
     * bindTime : null
     * carFrameNumber : null
     * carModelName : null
     * colorDescExt : null
     * deviceIccidState : 0
     * deviceVersion : 0
     * fliePath : null
     * homePageImg : null
     * iccidState : 0
     * imgUrl : null
     * logoImg : null
     * modifyTime : null
     * state : 0
     * userFirstActiveTime : null
     */

    private String account;
    /**
     * activeTime, agreemenStartTime, agreementEndTime, bindTime, modifyTime and
     * userFirstActiveTime are all strings that may be null, as the example shows; they must be
     * parsed and null-checked before any date comparison.
     */
    private String activeTime;
    private String agreemenStartTime;
    private String agreementEndTime;
    /**
     * bindId, deviceId, deviceIccidState, deviceVersion, iccidState and state are ints that read 0
     * when unset, so an absent value looks the same as a real 0.
     */
    private int bindId;
    private String bindTime;
    private String carFrameNumber;
    private String carModelName;
    private String colorDescExt;
    /**
     * deviceIccidState and iccidState are two separate fields with separate setters; nothing keeps
     * them in step.
     */
    private int deviceIccidState;
    private int deviceId;
    private String deviceNo;
    private int deviceVersion;
    /**
     * fliePath, homePageImg, imgUrl and logoImg are plain strings with no checks on their form,
     * and each may be null per the example.
     */
    private String fliePath;
    private String homePageImg;
    /**
     * iccid, account, deviceId and deviceNo do not appear in the example block; they start null or
     * 0 until set.
     */
    private String iccid;
    private int iccidState;
    private String imgUrl;
    private String logoImg;
    private String modifyTime;
    /**
     * Because an unset int reads 0, an entry whose state was never set looks not activated under
     * the 0/1 rule noted on this field.
     */
    private int state;//0表示未激活，1表示激活
    private String userFirstActiveTime;

    public String getAccount() {
        return account;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public String getAgreemenStartTime() {
        return agreemenStartTime;
    }

    public String getAgreementEndTime() {
        return agreementEndTime;
    }

    public int getBindId() {
        return bindId;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getCarFrameNumber() {
        return carFrameNumber;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getColorDescExt() {
        return colorDescExt;
    }

    public int getDeviceIccidState() {
        return deviceIccidState;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public String getFliePath() {
        return fliePath;
    }

    public String getHomePageImg() {
        return homePageImg;
    }

    public String getIccid() {
        return iccid;
    }

    public int getIccidState() {
        return iccidState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    /**
     * Callers testing activation should compare with 1, since any other value, including an unset
     * 0, is not marked as activated by the field's note.
     */
    public int getState() {
        return state;
    }

    public String getUserFirstActiveTime() {
        return userFirstActiveTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setAgreemenStartTime(String agreemenStartTime) {
        this.agreemenStartTime = agreemenStartTime;
    }

    public void setAgreementEndTime(String agreementEndTime) {
        this.agreementEndTime = agreementEndTime;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setCarFrameNumber(String carFrameNumber) {
        this.carFrameNumber = carFrameNumber;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setColorDescExt(String colorDescExt) {
        this.colorDescExt = colorDescExt;
    }

    public void setDeviceIccidState(int deviceIccidState) {
        this.deviceIccidState = deviceIccidState;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setFliePath(String fliePath) {
        this.fliePath = fliePath;
    }

    public void setHomePageImg(String homePageImg) {
        this.homePageImg = homePageImg;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setIccidState(int iccidState) {
        this.iccidState = iccidState;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserFirstActiveTime(String userFirstActiveTime) {
        this.userFirstActiveTime = userFirstActiveTime;
    }
}
