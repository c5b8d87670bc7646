/*
 * Both fields are strings, so the page number is sent as text; BmfbRequest and BsxzRequest inherit
 * them and add one field each.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of the projects open for sign-up; the other list requests add to it.
 */
public class BmlbRequest {
    private String zzid;
    private String page;

    public String getZzid() {
        return zzid;
    }

    public void setZzid(String zzid) {
        this.zzid = zzid;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
