/*
 * Registration request body whose own values are fixed by its constructors, since it has no
 * setters of its own.
 */
package com.galnonex.xdz.network.body;

import java.io.Serializable;

public class SeRegisterBody extends ScBaseRequestBody implements Serializable {
    /**
     * countryCode : 国家码
     * phoneCode : 区号
     * phone : 手机号
     * password : 密码
     * verificationCode : 验证码
     */
    private String countryCode;
    private String phoneCode;
    private String phone;
    private String password;
    private String verificationCode;


    /**
     * Arguments are stored in the order country code, area code, phone, password, verification
     * code. Swapping two strings still compiles but sends the wrong values.
     */
    public SeRegisterBody(String countryCode, String phoneCode, String phone, String password, String verificationCode) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
        this.phone = phone;
        this.password = password;
        this.verificationCode = verificationCode;
    }

    /**
     * Shorter form with only area code and phone; countryCode, password and verificationCode stay
     * null.
     */
    public SeRegisterBody(String phoneCode, String phone) {
        this.phoneCode = phoneCode;
        this.phone = phone;
    }
}
