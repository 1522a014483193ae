/*
 * Holds the twelve text values of one feedback request in a mutable Serializable bean: plate,
 * location, policy, problem text, up to three image paths, card number and the applicant's
 * identity, name and phone. Each value goes through a plain getter/setter pair with no checks. Any
 * field stays null until a caller sets it, and the calls may come in any order.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoFeedbackBody implements Serializable {

    /**
     * carNumber : 车牌号
     * isBlind : 车辆信号是否延迟
     * localtionAddress : 用户当前定位
     * policyId : 保单号
     * problemState : 故障情况
     * repairImg1 : 图片1路径
     * repairImg2 : 图片2路径
     * repairImg3 : 图片3路径
     * shopId : 车友卡号
     * userId : 申请人身份证号
     * userName : 申请人姓名
     * userPhone : 申请人手机号
     */

    private String carNumber;
    /**
     * isBlind is a String, not a boolean, so it keeps whatever text the caller sets; nothing here
     * parses it to true or false.
     */
    private String isBlind;
    private String localtionAddress;
    private String policyId;
    private String problemState;
    /**
     * There are three fixed image slots rather than a list. A request with fewer images leaves the
     * later slots null, and a fourth image has nowhere to go.
     */
    private String repairImg1;
    private String repairImg2;
    private String repairImg3;
    private String shopId;
    private String userId;
    private String userName;
    private String userPhone;

    public String getCarNumber() {
        return carNumber;
    }

    public String getIsBlind() {
        return isBlind;
    }

    /**
     * The accessor names carry the field's spelling, so renaming only the field would leave
     * getLocaltionAddress and setLocaltionAddress on the old spelling.
     */
    public String getLocaltionAddress() {
        return localtionAddress;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getProblemState() {
        return problemState;
    }

    public String getRepairImg1() {
        return repairImg1;
    }

    public String getRepairImg2() {
        return repairImg2;
    }

    public String getRepairImg3() {
        return repairImg3;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setIsBlind(String isBlind) {
        this.isBlind = isBlind;
    }

    public void setLocaltionAddress(String localtionAddress) {
        this.localtionAddress = localtionAddress;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setProblemState(String problemState) {
        this.problemState = problemState;
    }

    public void setRepairImg1(String repairImg1) {
        this.repairImg1 = repairImg1;
    }

    public void setRepairImg2(String repairImg2) {
        this.repairImg2 = repairImg2;
    }

    public void setRepairImg3(String repairImg3) {
        this.repairImg3 = repairImg3;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
