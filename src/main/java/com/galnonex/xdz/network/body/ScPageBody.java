/*
 * Paged request body. pageNum starts at 0, while pageSize and numPerPage start at 20 and are kept
 * equal by both setters, so either field name carries the same page size. nextPage moves forward
 * one page; for example, a new body after two calls asks for page 2.
 */
package com.galnonex.xdz.network.body;

public class ScPageBody extends ScBaseRequestBody {
    /**
     * pageNum : 页码
     * pageSize : 每页条数
     * numPerPage : 每页条数（与 pageSize 同步）
     */
    private int pageNum;
    private int pageSize = 20;
    private int numPerPage = 20;

    public ScPageBody() {
    }

    /**
     * Replaces the deviceId that the base constructor took from AppState with the given one.
     */
    public ScPageBody(String deviceId) {
        setDeviceId(deviceId);
    }

    public int getNumPerPage() {
        return numPerPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void nextPage() {
        pageNum++;
    }

    public void setNumPerPage(int numPerPage) {
        this.numPerPage = numPerPage;
        this.pageSize = numPerPage;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.numPerPage = pageSize;
    }
}
