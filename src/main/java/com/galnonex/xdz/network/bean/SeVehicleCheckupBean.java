/*
 * Groups four check results, for battery, control, dynamical and view, each held as a Gson
 * JsonObject with a plain getter and setter. The class leaves the inner keys of each object for
 * callers to read.
 */
package com.galnonex.xdz.network.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * @Describe 检车信息
 */
public class SeVehicleCheckupBean implements Serializable {

    // 电池检测
    private JsonObject batteryList;
    // 控制系统检测
    private JsonObject controlList;
    // 动力检测
    private JsonObject dynamicalList;
    // 外观检测
    private JsonObject viewList;

    /**
     * Returns the stored JsonObject itself, so changes made through the returned object also show
     * up in this bean.
     */
    public JsonObject getBatteryList() {
        return batteryList;
    }

    public JsonObject getControlList() {
        return controlList;
    }

    public JsonObject getDynamicalList() {
        return dynamicalList;
    }

    public JsonObject getViewList() {
        return viewList;
    }

    public void setBatteryList(JsonObject batteryList) {
        this.batteryList = batteryList;
    }

    public void setControlList(JsonObject controlList) {
        this.controlList = controlList;
    }

    public void setDynamicalList(JsonObject dynamicalList) {
        this.dynamicalList = dynamicalList;
    }

    public void setViewList(JsonObject viewList) {
        this.viewList = viewList;
    }
}
