/*
 * Describes one SIM-linked device binding: agreement dates, bind id and time, vehicle frame,
 * model, motor and type code, colour, device identifiers and version, ICCID and its state, SIM
 * state, image, renewal length, and an insurance flag and price. All values pass through
 * getter/setter pairs with no checks and no derived values. Dates stay as strings and states as
 * ints.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoSimcardChargeListBean implements Serializable {


    /**
     * agreemenStartTime : 起始日期
     * agreementEndTime : 到期时间
     * bindId : 绑定id
     * bindTime : 绑定日期
     * carFrameNumber : 车架号
     * carModelName : 车型名称
     * carMotorNumber : 发动机号
     * colorDescExt : 颜色描述
     * createTime : 数据创建时间
     * deviceId : Dfun唯一id
     * deviceNo : Icdi-DFUN海外运营管理系统内唯一DFUN设备编号
     * deviceVersion : 设备型号
     * hasProdcut:是否有保险
     * insuranceProductPrice:保险价格（如果没有则显示0）
     * iccidState : ICCID状态
     * imgUrl : 车辆图片
     * modifyTime : 数据修改时间
     * prolong : 续费时长
     * state : SIM卡状态 -1启用 0停机(出库,欠费,注销) 1正常
     * vehicleBarcode : 车辆编码 （Soco 车 ）
     */

    private String agreemenStartTime;
    /**
     * agreemenStartTime and agreementEndTime are spelled differently, and each accessor follows
     * its own field, giving getAgreemenStartTime but getAgreementEndTime.
     */
    private String agreementEndTime;
    private int bindId;
    private String bindTime;
    private String carFrameNumber;
    private String carModelName;
    private String carMotorNumber;
    /**
     * carTypeCode and iccid are missing from the list above but are stored the same way as the
     * other strings.
     */
    private String carTypeCode;
    private String colorDescExt;
    private String createTime;
    /**
     * deviceId is an int while deviceNo is a String; they are separate values, and neither is
     * derived from the other.
     */
    private int deviceId;
    private String deviceNo;
    private int deviceVersion;
    /**
     * hasProdcut and insuranceProductPrice are independent, and nothing here keeps the price at 0
     * when hasProdcut is false, so code that shows a price has to read both.
     */
    private boolean hasProdcut;
    private String iccid;
    private int iccidState;
    private String imgUrl;
    private double insuranceProductPrice;  //保险价格（如果没有则显示0）
    private String modifyTime;
    /**
     * The unit of prolong is not fixed here, and an unset prolong reads 0.
     */
    private int prolong;
    /**
     * state and iccidState are separate ints. An unset state reads 0, which is also a real code in
     * the list above, so a missing value cannot be told apart from that state.
     */
    private int state;
    private String vehicleBarcode;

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

    public String getCarMotorNumber() {
        return carMotorNumber;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    public String getColorDescExt() {
        return colorDescExt;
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

    public int getDeviceVersion() {
        return deviceVersion;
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

    public double getInsuranceProductPrice() {
        return insuranceProductPrice;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public int getProlong() {
        return prolong;
    }

    public int getState() {
        return state;
    }

    public String getVehicleBarcode() {
        return vehicleBarcode;
    }

    /**
     * With the is prefix on a primitive boolean, JavaBeans naming keeps the field's spelling and
     * gives the property the name hasProdcut.
     */
    public boolean isHasProdcut() {
        return hasProdcut;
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

    public void setCarMotorNumber(String carMotorNumber) {
        this.carMotorNumber = carMotorNumber;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setColorDescExt(String colorDescExt) {
        this.colorDescExt = colorDescExt;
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

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setHasProdcut(boolean hasProdcut) {
        this.hasProdcut = hasProdcut;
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

    public void setInsuranceProductPrice(double insuranceProductPrice) {
        this.insuranceProductPrice = insuranceProductPrice;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setProlong(int prolong) {
        this.prolong = prolong;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVehicleBarcode(String vehicleBarcode) {
        this.vehicleBarcode = vehicleBarcode;
    }
}
