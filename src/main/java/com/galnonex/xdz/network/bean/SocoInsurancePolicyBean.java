/*
 * Unlike most beans here it has setters, so the same object can be built in code as well as parsed
 * from a reply. Being Serializable lets it travel as an Intent extra.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

/**
 * Insurance policy holder (insuranceOrder/queryPolicy); passed in Intent extras.
 */
public class SocoInsurancePolicyBean implements Serializable {

    private String userName;
    private String userPhoneNum;
    private String idCard;

    public String getIdCard() {
        return idCard;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }
}
