/*
 * Plain holder for an insurance order. It holds order number, sn code, user id, frame number, user
 * name, ID card number, order status, product code and activation code, each a string with a
 * getter and setter. It does not extend ScBaseRequestBody, so appUserId is not filled in from
 * AppState and must be set by the caller. Every field is null until set.
 */
package com.galnonex.xdz.network.body;

import java.io.Serializable;

public class SocoInsuranceBody implements Serializable {
    /**
     * orderNo : 订单号
     * snCode : sn号
     * appUserId : 用户id
     * vehicleBarcode : 车架号
     * userName : 用户名
     * idCard : 身份证号
     * orderStatus : 订单状态
     * productCode : 产品代码
     * activationCode : 激活码
     */

    private String orderNo;
    private String snCode;
    private String appUserId;
    private String vehicleBarcode;
    private String userName;
    /**
     * The ID card number is held as plain text in this object and goes along with it whenever the
     * object is serialized.
     */
    private String idCard;
    private String orderStatus;
    /**
     * orderStatus and productCode are free strings with no checks here, so the caller decides
     * which values are allowed.
     */
    private String productCode;
    private String activationCode;

    public String getActivationCode() {
        return activationCode;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getVehicleBarcode() {
        return vehicleBarcode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVehicleBarcode(String vehicleBarcode) {
        this.vehicleBarcode = vehicleBarcode;
    }
}
