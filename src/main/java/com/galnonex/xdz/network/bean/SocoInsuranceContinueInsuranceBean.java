/*
 * Groups a vehicle's frame number and type code, the holder's ID card, mobile and name, and a
 * nested CarsInfoBean into one Serializable bean with plain accessors.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoInsuranceContinueInsuranceBean implements Serializable {

    private String carFrameNumber;
    private String carTypeCode;
    /**
     * CarsInfoBean resolves from this package. When this field is non-null, Java serialization of
     * this bean also writes that object, and the write fails with NotSerializableException if its
     * class is not Serializable.
     */
    private CarsInfoBean carsInfo;
    private String idCard;
    private String userMobile;
    private String userName;

    public String getCarFrameNumber() {
        return carFrameNumber;
    }

    public String getCarTypeCode() {
        return carTypeCode;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean.
     */
    public CarsInfoBean getCarsInfo() {
        return carsInfo;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setCarFrameNumber(String carFrameNumber) {
        this.carFrameNumber = carFrameNumber;
    }

    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
    }

    public void setCarsInfo(CarsInfoBean carsInfo) {
        this.carsInfo = carsInfo;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
