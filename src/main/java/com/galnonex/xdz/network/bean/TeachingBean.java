/*
 * Holds one entry of ten string values: id, type, URL, delete marker, create and update times,
 * title, description, image path and short description. It is built either all at once through the
 * full constructor or empty and then filled through setters, with no checks on any value.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class TeachingBean implements Serializable {

    public String getCreateTime() {
        return createTime;
    }

    public String getDel() {
        return del;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public String getDeviceProtype() {
        return deviceProtype;
    }

    public String getDeviceTitle() {
        return deviceTitle;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public String getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public void setDeviceProtype(String deviceProtype) {
        this.deviceProtype = deviceProtype;
    }

    public void setDeviceTitle(String deviceTitle) {
        this.deviceTitle = deviceTitle;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * id and del are Strings rather than numbers or booleans, so tests on them must compare text
     * with equals.
     */
    private String id;
    private String deviceProtype;
    private String deviceUrl;
    private String del;
    private String createTime;
    private String updateTime;
    private String deviceTitle;
    private String deviceDesc;
    private String imagePath;
    private String simpleDesc;

    /**
     * Arguments are assigned by position, and all ten are Strings. Swapping two of them, such as
     * deviceUrl and deviceTitle, still compiles and stores each value in the other's field. The
     * order is id, deviceProtype, deviceUrl, del, createTime, updateTime, deviceTitle, deviceDesc,
     * imagePath, simpleDesc.
     */
    public TeachingBean(String id, String deviceProtype, String deviceUrl, String del, String createTime, String updateTime, String deviceTitle, String deviceDesc, String imagePath, String simpleDesc) {
        this.id = id;
        this.deviceProtype = deviceProtype;
        this.deviceUrl = deviceUrl;
        this.del = del;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.deviceTitle = deviceTitle;
        this.deviceDesc = deviceDesc;
        this.imagePath = imagePath;
        this.simpleDesc = simpleDesc;
    }

    /**
     * Declaring the full constructor removes Java's implicit no-arg one, so this explicit empty
     * constructor keeps new TeachingBean() available; every field then starts null.
     */
    public TeachingBean() {

    }
}
