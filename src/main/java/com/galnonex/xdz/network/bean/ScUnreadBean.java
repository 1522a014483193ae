/*
 * Holds three separate unread counts, for activity, system and device-warning messages, as ints
 * that default to 0 when unset.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * 未读消息数量
 */

public class ScUnreadBean implements Serializable {

    /**
     * activityMsgNum : 0
     * noticeMsgNum : 0
     * deviceWarnMsgNum : 0
     */

    private int activityMsgNum;//活动消息
    /**
     * No total is kept; a caller showing one combined number must add the three counts, e.g. 2
     * activity, 1 system and 0 warnings give 3.
     */
    private int noticeMsgNum;//系统消息
    private int deviceWarnMsgNum;//设备告警消息

    public int getActivityMsgNum() {
        return activityMsgNum;
    }

    public int getDeviceWarnMsgNum() {
        return deviceWarnMsgNum;
    }

    public int getNoticeMsgNum() {
        return noticeMsgNum;
    }

    public void setActivityMsgNum(int activityMsgNum) {
        this.activityMsgNum = activityMsgNum;
    }

    public void setDeviceWarnMsgNum(int deviceWarnMsgNum) {
        this.deviceWarnMsgNum = deviceWarnMsgNum;
    }

    public void setNoticeMsgNum(int noticeMsgNum) {
        this.noticeMsgNum = noticeMsgNum;
    }
}
