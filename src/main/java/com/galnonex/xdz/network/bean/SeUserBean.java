/*
 * Holds one user's profile: account and contact data, location, membership start and end times,
 * feature switches, score, ride totals and timestamps, mostly through plain getters and setters.
 * The one piece of logic, isSVip, derives a membership flag from whether both membership time
 * strings are present. Times stay as Strings and totals as doubles, and nothing here parses or
 * converts them. SeGetBean carries one of these beside a device record.
 */
package com.galnonex.xdz.network.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @Describe 用户信息
 */
public class SeUserBean implements Serializable {

    // 帐号
    private String account;
    // 区号
    private String countryCode;
    //  邮箱
    private String email;
    // 历史轨迹开关
    private int historyLocusSwitch;
    /**
     * An int flag that starts at 0 when unset; the class gives its values no meaning.
     */
    private int isOpen;
    // 是否开启告警推送
    private int isWarnPush;
    // 上次登录时间
    private String lastLoginTime;
    // 坐标纬度
    private double lat;
    // 等级
    private int level;
    // 坐标经度
    private double lng;
    // 会员到期时间
    private String memberEndTime;
    // 会员开始时间
    private String memberStartTime;
    // 位置上报开关
    private int openPosition;
    // 电话
    private String phone;
    // 电话区号
    private String phoneCode;
    // 坐标
    private String point;
    // 注册时间
    private String rgsTime;
    // 积分
    private int score;
    // 性别
    private int sex;
    /**
     * A String that stays null until set, and nothing here reads it.
     */
    private String signLoginMark;
    // 用户状态
    private int status;
    // 时区
    private String timeZoneCountry;
    // 累计里程
    private double totalMileage;
    // 累计骑行时间
    private double totalMinutes;
    // 用户数据更新时间
    private String updateTime;
    // 头像地址
    private String userAvatar;
    // 用户id
    private String userId;
    // 用户名称
    private String userName;
    /**
     * Null until set, like the other text fields.
     */
    private String yzUrl;

    public String getAccount() {
        return account;
    }

    /**
     * countryCode and phoneCode are separate fields; setting one never fills in the other.
     */
    public String getCountryCode() {
        return countryCode;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The switches here (historyLocusSwitch, isWarnPush, openPosition) are ints, not booleans, so
     * callers compare numbers. Each reads 0 when unset.
     */
    public int getHistoryLocusSwitch() {
        return historyLocusSwitch;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsWarnPush() {
        return isWarnPush;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * lat and lng are doubles defaulting to 0.0. They are kept apart from the String point, and
     * setting one does not update the others.
     */
    public double getLat() {
        return lat;
    }

    public int getLevel() {
        return level;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Read by isSVip together with memberStartTime; both must be non-empty for that check to pass.
     */
    public String getMemberEndTime() {
        return memberEndTime;
    }

    public String getMemberStartTime() {
        return memberStartTime;
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPoint() {
        return point;
    }

    public String getRgsTime() {
        return rgsTime;
    }

    public int getScore() {
        return score;
    }

    public int getSex() {
        return sex;
    }

    public String getSignLoginMark() {
        return signLoginMark;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeZoneCountry() {
        return timeZoneCountry;
    }

    /**
     * totalMileage and totalMinutes are doubles, so fractional totals are kept.
     */
    public double getTotalMileage() {
        return totalMileage;
    }

    public double getTotalMinutes() {
        return totalMinutes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    /**
     * In this class userId is a String, while the other beans here hold userId as an int or a
     * long, so cross-bean comparisons need a conversion.
     */
    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getYzUrl() {
        return yzUrl;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHistoryLocusSwitch(int historyLocusSwitch) {
        this.historyLocusSwitch = historyLocusSwitch;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsWarnPush(int isWarnPush) {
        this.isWarnPush = isWarnPush;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Setting this to null or "" makes isSVip return false even when memberStartTime is set.
     */
    public void setMemberEndTime(String memberEndTime) {
        this.memberEndTime = memberEndTime;
    }

    public void setMemberStartTime(String memberStartTime) {
        this.memberStartTime = memberStartTime;
    }

    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setRgsTime(String rgsTime) {
        this.rgsTime = rgsTime;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignLoginMark(String signLoginMark) {
        this.signLoginMark = signLoginMark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeZoneCountry(String timeZoneCountry) {
        this.timeZoneCountry = timeZoneCountry;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTotalMinutes(double totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setYzUrl(String yzUrl) {
        this.yzUrl = yzUrl;
    }

    // 判断是否为SVIP用户
    public boolean isSVip() {
        // TextUtils.isEmpty treats null and "" alike, so the result is true only when both
        // membership strings have at least one character. Example: start "a" with end "" gives
        // false, and start "a" with end "b" gives true. The strings are neither parsed nor
        // compared with the current time, so their presence alone decides the result.
        return !TextUtils.isEmpty(memberStartTime) && !TextUtils.isEmpty(memberEndTime);
    }
}
