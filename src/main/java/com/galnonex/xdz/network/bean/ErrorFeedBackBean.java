/*
 * Describes one selectable error option for a feedback list: an id, its text, whether it is
 * chosen, and a view type. The constructor fills all four fields, and the setters let a list flip
 * the chosen flag or change any value later.
 */
package com.galnonex.xdz.network.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ErrorFeedBackBean implements Serializable, MultiItemEntity {

    public static final int NORMAL = 1;
    private int itemType;
    private int errorId;
    private String errorStr;
    private boolean hasBeanChoosed;

    public ErrorFeedBackBean(int itemType, int errorId, String errorStr, boolean hasBeanChoosed) {
        this.itemType = itemType;
        this.errorId = errorId;
        this.errorStr = errorStr;
        this.hasBeanChoosed = hasBeanChoosed;
    }


    public int getErrorId() {
        return errorId;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public boolean isHasBeanChoosed() {
        return hasBeanChoosed;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setHasBeanChoosed(boolean hasBeanChoosed) {
        this.hasBeanChoosed = hasBeanChoosed;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Required by MultiItemEntity; a multi-type adapter from that library reads this value to pick
     * a layout, and no check ties it to NORMAL.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
