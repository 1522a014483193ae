/*
 * Request body for a paged search around a position, with current latitude and longitude, search
 * distance and page settings. It has setters only.
 */
package com.galnonex.xdz.network.body;

public class SeRepairStationBody extends ScBaseRequestBody {
    /**
     * pageNum : 页码
     * currLat : 当前纬度
     * distance : 搜索距离
     * pageSize : 每页条数
     * currLng : 当前经度
     */

    private int pageNum;
    private double currLat;
    private int distance;
    private int pageSize;
    private double currLng;

    public void setCurrLat(double currLat) {
        this.currLat = currLat;
    }

    public void setCurrLng(double currLng) {
        this.currLng = currLng;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
