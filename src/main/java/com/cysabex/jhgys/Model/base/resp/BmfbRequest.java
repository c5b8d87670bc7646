package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of a project's packages.
 */
public class BmfbRequest {
    private String zzid;
    private String page;
    private String xmid;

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

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
