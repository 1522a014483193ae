package com.galnonex.xdz.network.body;

import android.os.Build;

import app.util.AppGlobals;

/**
 * Password login body. All values are fixed at construction and there are no getters or setters.
 */
public class SeLoginBody extends ScBaseRequestBody {

    /**
     * versionNo : 应用版本号
     * versionName : 应用版本名称
     * phoneToken : 手机设备唯一标识
     * phoneType : 手机型号
     * version : 手机系统版本
     * systemName : ANDROID
     * phoneCode : 区号
     * phone : 手机号
     * password : 密码
     */

    private String versionNo = String.valueOf(AppGlobals.buildCode);
    private String versionName = AppGlobals.channel;
    private String phoneToken = Build.SERIAL;
    private String phoneType = Build.MODEL;
    private String version = Build.VERSION.RELEASE;
    /**
     * Upper-case here, unlike the "android" in ScLoginBody.
     */
    private String systemName = "ANDROID";
    private String phoneCode;
    private String phone;
    private String password;

    public SeLoginBody(String phoneCode, String phone, String password) {
        this.phoneCode = phoneCode;
        this.phone = phone;
        this.password = password;
    }
}
