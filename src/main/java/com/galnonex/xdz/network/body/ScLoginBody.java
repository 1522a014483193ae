/*
 * Login request body. On top of the inherited user and device fields, it carries the phone number,
 * area code, verification code, wxCode and openId set by the caller. It also carries handset and
 * app details that are filled in automatically when the object is built. Only the caller-supplied
 * values have setters. The automatic values have getters but no setters, so they cannot be changed
 * after construction.
 */
package com.galnonex.xdz.network.body;

import android.os.Build;

import app.util.AppGlobals;

public class ScLoginBody extends ScBaseRequestBody {

    /**
     * phone : 手机号码
     * phoneCode : 区号
     * verificationCode : 动态验证码
     * phoneToken : 手机设备唯一标识
     * phoneType : 手机型号
     * systemName : android
     * version : 手机系统版本
     * versionNo : 应用版本号
     * versionName : 应用版本名称
     */

    private String openId;
    private String phone;
    private String phoneCode;
    private String verificationCode;
    private String wxCode;

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneToken() {
        return phoneToken;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionNo() {
        return versionNo;
    }
    public String getWxCode() {
        return wxCode;
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * These initializers run after the ScBaseRequestBody constructor. They read the device serial,
     * model and OS release from Build, and the channel and build code from AppGlobals, so they
     * reflect the state at construction time.
     */
    private String phoneToken = Build.SERIAL;
    private String phoneType = Build.MODEL;
    /**
     * The system name is a fixed lower-case value and is not read from Build.
     */
    private String systemName = "android";
    private String version = Build.VERSION.RELEASE;
    private String versionName = AppGlobals.channel;
    private String versionNo = AppGlobals.buildCode + "";


    public ScLoginBody() {
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
