/*
 * The request body for riding statistics queries: a start and an end time, both as text.
 */
package com.galnonex.xdz.network.body;

/**
 * Time range ("yyyy-MM-dd HH:mm:ss" text) for the riding statistics queries.
 */
public class ScRidingStatisticsBody extends ScBaseRequestBody {
    private String startTime;
    private String endTime;

    /**
     * Leaves both times null until the setters run.
     */
    public ScRidingStatisticsBody() {
    }

    /**
     * Both values are stored as given; nothing checks their format or that start comes before end.
     */
    public ScRidingStatisticsBody(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
