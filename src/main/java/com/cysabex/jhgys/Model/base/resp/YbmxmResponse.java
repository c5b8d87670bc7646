/*
 * Adds one string field, xmly, with its accessors, to everything inherited from WdxmResponse.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * A project the supplier signed up for.
 */
public class YbmxmResponse extends WdxmResponse {
    private String xmly;

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }
}
