/*
 * Holds one vehicle's identifying details as strings: model name, barcode, frame number, motor
 * number, body colour and device number. Each field has exactly one getter and one setter and
 * there is no other logic, so every value starts null and comes back exactly as stored.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScCarinfoBean implements Serializable {

    /**
     * carModelName : XDZ-Y3
     * carMotorNumber : 85.8kw
     */

    private String carModelName;
    private String vehicleBarcode;
    private String carFrameNumber;
    /**
     * Kept as text: the example block above shows a power figure with its unit here, so it cannot
     * be read as a number without parsing.
     */
    private String carMotorNumber;
    private String colorDescExt;//车身颜色
    private String deviceNo;

    public String getCarFrameNumber() {
        return carFrameNumber;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getCarMotorNumber() {
        return carMotorNumber;
    }

    public String getColorDescExt() {
        return colorDescExt;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getVehicleBarcode() {
        return vehicleBarcode;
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

    public void setColorDescExt(String colorDescExt) {
        this.colorDescExt = colorDescExt;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setVehicleBarcode(String vehicleBarcode) {
        this.vehicleBarcode = vehicleBarcode;
    }
}
