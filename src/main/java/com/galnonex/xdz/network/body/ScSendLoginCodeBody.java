/*
 * Carries the two values a login-code request sends; each stays null until its setter is called,
 * so both should be set before the body is posted.
 */
package com.galnonex.xdz.network.body;

/**
 * newIndex/sendLoginCode: phone number and its country code without "+".
 */
public class ScSendLoginCodeBody extends ScBaseRequestBody {
    /**
     * The number without its country code, which goes in phoneCode.
     */
    private String phone;
    private String phoneCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
