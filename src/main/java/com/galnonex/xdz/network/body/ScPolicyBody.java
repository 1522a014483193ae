/*
 * The request body shared by save, update and fetch. The fields are set one by one and serialized,
 * and only carType can be read back. No setter checks its input, so cardType and picUrl go out
 * exactly as given.
 */
package com.galnonex.xdz.network.body;

/**
 * policy/save, policy/update and policy/getOne. cardType "1" id card, "2" passport, "3" others;
 * picUrl carries the certificate as Base64 JPEG.
 */
public class ScPolicyBody extends ScBaseRequestBody {
    private String id;
    private String userName;
    private String userCard;
    private String userMobile;
    /**
     * A string code such as "2" for a passport, not a number.
     */
    private String cardType;
    private String ecuNumber;
    private String frameNumber;
    private String engineNum;
    private String carType;
    private String carColor;
    private String remark;
    /**
     * Holds the image data itself rather than a link, so a large photo makes a large request body.
     */
    private String picUrl;

    /**
     * The only getter, so a caller can read back the car type it set before the body is sent.
     */
    public String getCarType() {
        return carType;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEcuNumber(String ecuNumber) {
        this.ecuNumber = ecuNumber;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public void setFrameNumber(String frameNumber) {
        this.frameNumber = frameNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
