/*
 * Write-only: snNum is set and sent together with the fields from ScBaseRequestBody.
 */
package com.galnonex.xdz.network.body;

/**
 * policy/delete: the policy is identified by its ECU serial number and the user id.
 */
public class ScDeletePolicyBody extends ScBaseRequestBody {
    private String snNum;

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }
}
