/*
 * Holds one country or region entry (code, Chinese and English names, dialling prefix and a delete
 * flag) plus a firstLetter value that callers set separately.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;

public class SeCountryCodeBean implements Serializable {

    /**
     * countryCode : ZW
     * chineseName : 中国香港
     * englishName : China Hongkong
     * phoneCode : 852
     * delFlag : 0
     */

    private String countryCode;
    private String chineseName;
    private String englishName;
    private String phoneCode;
    private int delFlag;
    /**
     * transient: Java serialization skips this field, so after an instance is deserialized
     * firstLetter is null and must be set again through setFirstLetter.
     */
    private transient String firstLetter;

    public String getChineseName() {
        return chineseName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
