/*
 * Stand-in for the JPush SDK (a push service, not on any registry): the result of a tag, alias or
 * mobile-number operation, passed to the JPushMessageReceiver.on...OperatorResult callbacks. A
 * plain value holder; errorCode 0 means success.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * The result of one tag/alias/mobile-number operation, identified by the sequence the app passed.
 */
public class JPushMessage {

    private int sequence;
    private int errorCode;
    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private String mobileNumber;

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /** 0 on success, otherwise the service's error code (e.g. 6002 timeout). */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** The tags of a tag operation; null for other operations. */
    public Set<String> getTags() {
        return tags;
    }

    /** The tag whose bind state was checked. */
    public String getCheckTag() {
        return checkTag;
    }

    /** Whether the checked tag is bound to this device. */
    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias='" + alias
                + "', tags=" + tags + ", checkTag='" + checkTag + "', tagCheckStateResult=" + tagCheckStateResult
                + ", mobileNumber='" + mobileNumber + "'}";
    }
}
