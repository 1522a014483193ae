/*
 * Request body for checking a verification code for a phone number. The area code, phone and code
 * are set only through the constructor and have no getters or setters.
 */
package com.galnonex.xdz.network.body;

import java.io.Serializable;

public class SeVerifyCodeBody extends ScBaseRequestBody implements Serializable {
    /**
     * phoneCode : 区号
     * phone : 手机号
     * verificationCode : 验证码
     */

    private String phoneCode;
    private String phone;
    private String verificationCode;


    public SeVerifyCodeBody(String phoneCode, String phone, String verificationCode) {
        this.phoneCode = phoneCode;
        this.phone = phone;
        this.verificationCode = verificationCode;
    }

}
