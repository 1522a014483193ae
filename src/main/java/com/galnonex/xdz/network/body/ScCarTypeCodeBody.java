/*
 * Request body that adds a vehicle type code to the inherited user and device fields.
 */
package com.galnonex.xdz.network.body;

public class ScCarTypeCodeBody extends ScBaseRequestBody {
    /**
     * carTypeCode : 车型代码
     */
    private String carTypeCode;
    /**
     * carTypeName : 车辆名称
     */
    private String carTypeName;

    public String getCarTypeCode() {
        return carTypeCode;
    }

    /**
     * Also copies the code into carTypeName, which has no setter of its own, so the two fields
     * always hold the same value.
     */
    public void setCarTypeCode(String carTypeCode) {
        this.carTypeCode = carTypeCode;
        this.carTypeName = carTypeCode;
    }
}
