/*
 * Adds xmid to the zzid and page fields inherited from BmlbRequest.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of a project's packages.
 */
public class BmfbRequest extends BmlbRequest {
    private String xmid;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }
}
