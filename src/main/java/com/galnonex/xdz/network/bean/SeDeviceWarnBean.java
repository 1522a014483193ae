/*
 * Carries one device warning: content, title, level, push status, retry count, owner id and
 * timestamps, each with a plain getter and setter. Identity rests on warnId alone, because equals
 * and hashCode both read only that field. Two instances with the same warnId but different text
 * therefore count as one warning.
 */
package com.galnonex.xdz.network.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * @Describe 设备告警消息
 */
public class SeDeviceWarnBean implements Serializable {

    // 告警内容
    private String content;
    // 创建时间
    private String createTime;
    // 删除标识
    private int delFlag;
    // 设备编号
    private String deviceNo;
    // 告警级别
    private int level;
    // 推送状态
    private int pushStatus;
    // 重试次数
    private int retry;
    // 标题
    private String title;
    // 更新时间
    private String updateTime;
    // 用户ID
    private long userId;
    // 告警ID
    private long warnId;

    /**
     * Two beans match when their warnId values are equal, whatever their other fields hold, and
     * instanceof lets a subclass instance match too. Any other argument, including null, goes to
     * Object.equals, an identity test, so it never matches. Example: warnId 7 with title "A"
     * equals warnId 7 with title "B".
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof SeDeviceWarnBean) {
            return getWarnId() == ((SeDeviceWarnBean) object).getWarnId();
        }
        return super.equals(object);
    }

    /** Agrees with equals, so sets that drop duplicate pages (LinkedHashSet) find the same warning. */
    @Override
    public int hashCode() {
        return Long.hashCode(warnId);
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public int getLevel() {
        return level;
    }

    public int getPushStatus() {
        return pushStatus;
    }

    public int getRetry() {
        return retry;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public long getWarnId() {
        return warnId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPushStatus(int pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Changing warnId while the bean sits in a hash set or serves as a map key changes its hash,
     * so the collection can no longer find it.
     */
    public void setWarnId(long warnId) {
        this.warnId = warnId;
    }
}
