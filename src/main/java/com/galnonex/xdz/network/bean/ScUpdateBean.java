/*
 * Describes an available app update: a config id, a numeric version, an upgrade flag, a display
 * version string, a description and a download address, all set and read through plain getters and
 * setters.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class ScUpdateBean implements Serializable {

    /**
     * configid : 7
     * versionno : 7
     * isupgradeversion : 0
     * versionshow : V1.1.1
     * versiondesc : 1. 修复每次启动due不提示问题
     */

    private int configid;
    /**
     * versionno is an int, so versions compare numerically with it; versionshow is display text
     * and would order as text, e.g. V1.10.0 before V1.9.0.
     */
    private int versionno;//更新版本号
    /**
     * Only 1 is documented as meaning update; an unset flag reads 0.
     */
    private int isupgradeversion;//是否更新 1：更新
    private String versionshow;//更新版本V
    private String versiondesc;//更新版本描述
    private String downurl;//下载地址

    public int getConfigid() {
        return configid;
    }

    public String getDownurl() {
        return downurl;
    }

    public int getIsupgradeversion() {
        return isupgradeversion;
    }

    public String getVersiondesc() {
        return versiondesc;
    }

    public int getVersionno() {
        return versionno;
    }

    public String getVersionshow() {
        return versionshow;
    }

    public void setConfigid(int configid) {
        this.configid = configid;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setIsupgradeversion(int isupgradeversion) {
        this.isupgradeversion = isupgradeversion;
    }

    public void setVersiondesc(String versiondesc) {
        this.versiondesc = versiondesc;
    }

    public void setVersionno(int versionno) {
        this.versionno = versionno;
    }

    public void setVersionshow(String versionshow) {
        this.versionshow = versionshow;
    }
}
