/*
 * Describes one package entry (name, description, original and selling price, duration, delete
 * flag and timestamps) plus a selected flag that lives only in memory. The getter/setter pairs
 * store values without checks.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SocoSimSetListBean implements Serializable{

    /**
     * createTime : 创建时间
     * delFlag : 是否删除  0没有删除  1删除
     * orig : 原始价格
     * price : 售卖价格
     * setDesc : 套餐描述
     * setId : 自增id
     * setName : 套餐名称
     * timeLength : 服务时长
     * updateTime : 修改时间
     */

    private String createTime;
    private int delFlag;
    /**
     * orig and price are separate doubles with no rule tying them; a change such as 30.0 to 25.0
     * shows only by comparing the two.
     */
    private double orig;
    private double price;
    private String setDesc;
    private int setId;
    private String setName;
    /**
     * The unit of timeLength is not fixed here, and an unset timeLength reads 0.
     */
    private int timeLength;
    private String updateTime;

    /**
     * transient keeps selected out of Java serialization. A deserialized copy always comes back
     * false whatever it held, because field initializers do not run during deserialization.
     */
    private transient boolean selected=false;

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public double getOrig() {
        return orig;
    }

    public double getPrice() {
        return price;
    }

    public String getSetDesc() {
        return setDesc;
    }

    public int getSetId() {
        return setId;
    }

    public String getSetName() {
        return setName;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setOrig(double orig) {
        this.orig = orig;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSetDesc(String setDesc) {
        this.setDesc = setDesc;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setSetName(String setName) {
        this.setName = setName;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
