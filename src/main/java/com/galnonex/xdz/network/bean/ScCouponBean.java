/*
 * Holds one voucher as strings: title, type code, value text, validity text, an extra message and
 * a status code, with a getter and setter per field. The example block shows value and validity as
 * ready-to-show text rather than numbers.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScCouponBean implements Serializable {


    /**
     * title : 消费券
     * voucherType : 1
     * voucherValue : 300减200
     * voucherTime : 5天内有效
     * status : 1
     */

    private String title;
    /**
     * Type and status are strings, so a caller must compare them with equals, for example
     * "1".equals(getVoucherType()), not with ==.
     */
    private String voucherType;//1
    private String voucherValue;//300减200
    private String voucherTime;//5天内有效
    /**
     * Not part of the example block above; it starts null until set.
     */
    private String voucherMessage;
    private String status;//1

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getVoucherMessage() {
        return voucherMessage;
    }

    public String getVoucherTime() {
        return voucherTime;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public String getVoucherValue() {
        return voucherValue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoucherMessage(String voucherMessage) {
        this.voucherMessage = voucherMessage;
    }

    public void setVoucherTime(String voucherTime) {
        this.voucherTime = voucherTime;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setVoucherValue(String voucherValue) {
        this.voucherValue = voucherValue;
    }
}
