/*
 * Holds one device record as plain fields: ids, activation, agreement and bind times, car model
 * and colour, iccid states, image addresses and a state code. Each field has one getter and one
 * setter and there is no other logic. Nothing is checked or converted, so every value reads back
 * exactly as it was last set. SeGetBean carries one of these beside a SeUserBean. Being
 * Serializable, a whole instance can pass through Java serialization.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * @Describe 设备信息
 */
public class SeDeviceBean implements Serializable {


    /**
     * Text fields start as null until their setter runs, so any caller reading a String getter
     * here must allow for null.
     */
    private String account;
    // 激活时间
    private String activeTime;
    // 协议开始时间
    private String agreemenStartTime;
    // 协议结束时间
    private String agreementEndTime;
    /**
     * The int fields start at 0, so a 0 read back looks the same whether it was set to 0 or never
     * set at all.
     */
    private int bindId;
    // 绑定时间
    private String bindTime;
    // 车型
    private String carModelName;
    // 车色
    private String colorDescExt;
    // 设备上报iccid状态
    private int deviceIccidState;
    // 设备id
    private int deviceId;
    // 设备编号
    private String deviceNo;
    // 设备版本
    private int deviceVersion;
    /**
     * Java serialization matches fields by name, so renaming this or any other field leaves that
     * field unfilled when older serialized instances are read back.
     */
    private String fliePath;
    // 首页图片地址
    private String homePageImg;
    // 设备iccid
    private String iccid;
    // 卡状态
    private int iccidState;
    // 图片地址
    private String imgUrl;
    /**
     * Held as text rather than a boolean, so callers compare the string themselves, and it may be
     * null.
     */
    private String isCanLock;
    /**
     * An int that defaults to 0 when never set; the class gives its values no meaning.
     */
    private int linkOrderStatus;
    // logo
    private String logoImg;
    // 修改时间
    private String modifyTime;
    // 设备状态
    private int state;
    // 用户首次激活时间
    private String userFirstActiveTime;


    public String getAccount() {
        return account;
    }

    /**
     * All times in this class are Strings kept as given; ordering or time arithmetic needs the
     * caller to parse them first.
     */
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

    public String getCarModelName() {
        return carModelName;
    }

    public String getColorDescExt() {
        return colorDescExt;
    }

    /**
     * Reads a different field from getIccidState; setting one of the two states never changes the
     * other.
     */
    public int getDeviceIccidState() {
        return deviceIccidState;
    }

    /**
     * The int deviceId and the String deviceNo are separate fields; setting one leaves the other
     * as it was.
     */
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

    public String getIsCanLock() {
        return isCanLock;
    }

    public int getLinkOrderStatus() {
        return linkOrderStatus;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    /**
     * Returns the raw int code exactly as stored; no mapping to a meaning happens here.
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

    public void setIsCanLock(String isCanLock) {
        this.isCanLock = isCanLock;
    }

    public void setLinkOrderStatus(int linkOrderStatus) {
        this.linkOrderStatus = linkOrderStatus;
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
