/*
 * Request body that selects one trail point by its long id and a time string, on top of the
 * inherited user and device fields; pointId is 0 until it is set.
 */
package com.galnonex.xdz.network.body;

public class SeTrailDetailBody extends ScBaseRequestBody {
    /**
     * pointId : 轨迹id
     */
    private long pointId;
    private String pointTime;

    public long getPointId() {
        return pointId;
    }

    public String getPointTime() {
        return pointTime;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }
}
