package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of tender documents.
 */
public class BsxzRequest {
    private String zzid;
    private String page;
    private String ip;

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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
