/*
 * Holds one order record: vehicle codes and colour, order and payment identifiers, two prices,
 * payment and order status codes, start and end dates, the holder's details, and a continueAble
 * flag. Every value passes through an unchecked getter/setter pair. Dates and times are kept as
 * strings with no parsing. The numeric codes are ints whose meanings are not defined here.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoInsuranceDetailBean implements Serializable {

    /**
     * As a primitive boolean, this reads false both when it was never set and when it was set to
     * false; callers cannot tell the two apart.
     */
    private boolean continueAble; //是否有续保
    private String carframenumber;
    private String cartypecode;
    private String colorcode;
    private String colordescext;
    private String createtime;
    private String creator;
    /**
     * startdate and enddate are plain strings, so any before/after check must parse them
     * elsewhere. Comparing them as text orders correctly only when both share a fixed zero-padded
     * format such as yyyy-MM-dd.
     */
    private String enddate;
    private String orderno;
    private String payorder;
    /**
     * payprice and price are doubles, so decimal amounts are stored as binary approximations; for
     * example, 0.1 + 0.2 yields 0.30000000000000004, and comparing such sums with == can fail.
     */
    private double payprice;
    /**
     * paystatus, paytype, status and type are bare ints with no constants here; an unset value
     * reads 0, the same as a genuine code 0.
     */
    private int paystatus;
    private String paytime;
    private int paytype;
    private String policyno;
    private double price;
    private String schemecode;
    private String startdate;
    private int status;
    private int type;
    private String typename;
    private String updatetime;
    private String updator;
    private String usercardtype;
    /**
     * userid is an int that defaults to 0 when never set, while useridcard holds the card number
     * as separate text.
     */
    private int userid;
    private String useridcard;
    private String username;
    private String userphone;

    public String getCarframenumber() {
        return carframenumber;
    }

    public String getCartypecode() {
        return cartypecode;
    }

    public String getColorcode() {
        return colorcode;
    }

    public String getColordescext() {
        return colordescext;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCreator() {
        return creator;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPayorder() {
        return payorder;
    }

    public double getPayprice() {
        return payprice;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public String getPaytime() {
        return paytime;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getPolicyno() {
        return policyno;
    }

    public double getPrice() {
        return price;
    }

    public String getSchemecode() {
        return schemecode;
    }

    public String getStartdate() {
        return startdate;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getUpdator() {
        return updator;
    }

    public String getUsercardtype() {
        return usercardtype;
    }

    public int getUserid() {
        return userid;
    }

    public String getUseridcard() {
        return useridcard;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    /**
     * With the is prefix on a primitive boolean, JavaBeans naming gives the property the name
     * continueAble.
     */
    public boolean isContinueAble() {
        return continueAble;
    }

    public void setCarframenumber(String carframenumber) {
        this.carframenumber = carframenumber;
    }

    public void setCartypecode(String cartypecode) {
        this.cartypecode = cartypecode;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public void setColordescext(String colordescext) {
        this.colordescext = colordescext;
    }

    public void setContinueAble(boolean continueAble) {
        this.continueAble = continueAble;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPayorder(String payorder) {
        this.payorder = payorder;
    }

    public void setPayprice(double payprice) {
        this.payprice = payprice;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSchemecode(String schemecode) {
        this.schemecode = schemecode;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUpdator(String updator) {
        this.updator = updator;
    }

    public void setUsercardtype(String usercardtype) {
        this.usercardtype = usercardtype;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUseridcard(String useridcard) {
        this.useridcard = useridcard;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }
}
