/*
 * A generic page of rows whose first and last flags are kept exactly as the server sent them.
 * Nothing here checks them against pageNum or total.
 */
package com.galnonex.xdz.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list: its rows and whether it is the first or the last page.
 */
public class ScPageBean<T> implements Serializable {
    private List<T> list;
    private int pageNum;
    private int pageSize;
    private int total;
    private boolean isFirstPage;
    private boolean isLastPage;

    /**
     * May be null when the reply has no list; ScServicePointActivity checks for this before using
     * it.
     */
    public List<T> getList() {
        return list;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
