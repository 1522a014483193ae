/*
 * Plain holder for a feedback entry with a type, up to three image values, an id and a problem
 * state, each a string with a getter and setter. It does not extend ScBaseRequestBody, so no user
 * or device data is added, and every field is null until set.
 */
package com.galnonex.xdz.network.body;

import java.io.Serializable;

public class SocoAddFeedbackBody implements Serializable {
    private String backType;
    /**
     * The three image slots are separate fields, so a fourth image would need its own field,
     * getter and setter.
     */
    private String feedbackImg1;
    private String feedbackImg2;
    private String feedbackImg3;
    private String id;
    private String problemState;

    public String getBackType() {
        return backType;
    }

    public String getFeedbackImg1() {
        return feedbackImg1;
    }

    public String getFeedbackImg2() {
        return feedbackImg2;
    }

    public String getFeedbackImg3() {
        return feedbackImg3;
    }

    public String getId() {
        return id;
    }

    public String getProblemState() {
        return problemState;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public void setFeedbackImg1(String feedbackImg1) {
        this.feedbackImg1 = feedbackImg1;
    }

    public void setFeedbackImg2(String feedbackImg2) {
        this.feedbackImg2 = feedbackImg2;
    }

    public void setFeedbackImg3(String feedbackImg3) {
        this.feedbackImg3 = feedbackImg3;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProblemState(String problemState) {
        this.problemState = problemState;
    }
}
