/*
 * Request body with setters only; a field not set is sent as 0.
 */
package com.torreno.super4s.enity;

/**
 * The page a list query asks for.
 */
public class PageBean {

    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
