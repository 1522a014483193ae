/*
 * payType is a string code, so pass "1" or "2", not a number. The other fields come from
 * ScBaseRequestBody.
 */
package com.galnonex.xdz.network.body;

/**
 * coin/pay: payType "1" is WeChat, "2" is Alipay.
 */
public class ScPayBody extends ScBaseRequestBody {
    private String payType;

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
