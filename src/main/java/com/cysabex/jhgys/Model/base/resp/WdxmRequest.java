/*
 * Unlike BmlbRequest, it carries jc_gys_id in place of zzid; that is the name of the id
 * LoginPresenter keeps after login. page is again sent as a string.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for a page of projects, or for the contacts of a supplier.
 */
public class WdxmRequest {
    private String page;
    private String jc_gys_id;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getJc_gys_id() {
        return jc_gys_id;
    }

    public void setJc_gys_id(String jc_gys_id) {
        this.jc_gys_id = jc_gys_id;
    }
}
