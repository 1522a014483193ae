/*
 * Holds one repair-feedback record. It has every field of SocoFeedbackBody with the same names and
 * String types, so values can be copied across field by field. It adds an int id, a creation time,
 * result and status text, a message, a mobile number and a log field. All values pass through
 * unchecked getter/setter pairs and stay null, or 0 for id, until set.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoRepairDetailBean implements Serializable {

    /**
     * carNumber : 车牌号
     * createTime : 创建时间
     * id : 自增ID
     * isBlind : 车辆信号是否延迟
     * localtionAddress : 用户当前定位
     * mobile : 申请人手机号
     * policyId : 保单号
     * problemState : 故障情况
     * repairImg1 : 图片1路径
     * repairImg2 : 图片2路径
     * repairImg3 : 图片3路径
     * repairResult : 故障反馈结果
     * repairStatus : 故障反馈状态
     * shopId : 车友卡号
     * userId : 申请人身份证号
     * userName : 申请人姓名
     * userPhone : 申请人手机号
     */

    private String carNumber;
    private String createTime;
    /**
     * id is the only primitive here, so a record whose id was never set reads 0 rather than null.
     */
    private int id;
    private String isBlind;
    private String localtionAddress;
    /**
     * message and socoRepairLogs are missing from the field list above. Both are plain strings, so
     * the logs are kept as one text value rather than a list of entries.
     */
    private String message;
    /**
     * mobile and userPhone are separate fields; setting one does not fill the other.
     */
    private String mobile;
    private String policyId;
    private String problemState;
    private String repairImg1;
    private String repairImg2;
    private String repairImg3;
    private String repairResult;
    /**
     * repairStatus is a String, not an enum or int, so status checks must compare text with
     * equals, and any unexpected value is kept as is.
     */
    private String repairStatus;
    private String shopId;
    private String socoRepairLogs;
    private String userId;
    private String userName;
    private String userPhone;

    public String getCarNumber() {
        return carNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getIsBlind() {
        return isBlind;
    }

    public String getLocaltionAddress() {
        return localtionAddress;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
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

    public String getRepairResult() {
        return repairResult;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public String getSocoRepairLogs() {
        return socoRepairLogs;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsBlind(String isBlind) {
        this.isBlind = isBlind;
    }

    public void setLocaltionAddress(String localtionAddress) {
        this.localtionAddress = localtionAddress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setRepairResult(String repairResult) {
        this.repairResult = repairResult;
    }

    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSocoRepairLogs(String socoRepairLogs) {
        this.socoRepairLogs = socoRepairLogs;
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
