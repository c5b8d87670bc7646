/*
 * Adds ip to the zzid and page fields inherited from BmlbRequest.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * Request for one page of tender documents.
 */
public class BsxzRequest extends BmlbRequest {
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
