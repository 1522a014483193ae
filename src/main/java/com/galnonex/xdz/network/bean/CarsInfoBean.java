package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * 商城：车辆信息
 */

public class CarsInfoBean implements Serializable {
    /**
     * deviceNo : 341111112541111
     * carTypeCode : 341111112541111
     * carFrameNumber : string
     * carModelName : string
     * vehicleBarcode : string
     * codeSource : string
     * productCode : string
     * insuranceTypeName : string
     * insuranceProductPrice : string
     * hasProduct : 0
     * policyMessage : string
     * hasPolicy : 0
     */

    public String deviceNo;
    public String carTypeCode;
    public String carFrameNumber;
    public String carModelName;
    public String vehicleBarcode;
    public String codeSource;
    public String productCode;
    public String insuranceTypeName;
    public String insuranceProductPrice;
    public String hasProduct;
    public String policyMessage;
    public String hasPolicy;

    /**
     * True only for the exact string "1"; null, "0", " 1" or "true" all give false, so a missing
     * field reads as no policy.
     */
    public boolean hasPolicy() {
        return "1".equals(hasPolicy);
    }

    /**
     * Same rule as hasPolicy(): only the exact string "1" counts.
     */
    public boolean hasProduct() {
        return "1".equals(hasProduct);
    }
}
