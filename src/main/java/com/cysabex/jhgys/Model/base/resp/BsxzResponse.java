/*
 * Inherits every WdxmResponse field, so BsxzListAdapter reads xmmc and bmjzsj from the parent;
 * only xzdz is new here.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * A tender document of a project the supplier signed up for; xzdz is its download address.
 */
public class BsxzResponse extends WdxmResponse {
    private String xzdz;

    public String getXzdz() {
        return xzdz;
    }

    public void setXzdz(String xzdz) {
        this.xzdz = xzdz;
    }
}
