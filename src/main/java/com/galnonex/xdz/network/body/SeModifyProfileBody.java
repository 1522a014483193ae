/*
 * Request body for a profile change, holding avatar address, sex and user name alongside the
 * inherited user and device fields.
 */
package com.galnonex.xdz.network.body;

public class SeModifyProfileBody extends ScBaseRequestBody {
    /**
     * userAvatar : 头像地址
     * sex : 性别
     * userName : 用户名
     */

    private String userAvatar;
    /**
     * This is an int, so it is 0 when setSex is never called rather than missing.
     */
    private int sex;
    private String userName;

    public int getSex() {
        return sex;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
