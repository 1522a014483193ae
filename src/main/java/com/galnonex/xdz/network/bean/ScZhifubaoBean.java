/*
 * sign holds the whole order string from coin/pay, not just a signature.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * Alipay order string from coin/pay (payType "2").
 */
public class ScZhifubaoBean implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }
}
