/*
 * ListPackageEnrollAdapter shows fbmc as each row's text; it also draws ybmfbAdapter rows, whose
 * item type must extend this class.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * A package of a project: name and description.
 */
public class BmfbResponse {
    private String id;
    private String fbmc;
    private String bms;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFbmc() {
        return fbmc;
    }

    public void setFbmc(String fbmc) {
        this.fbmc = fbmc;
    }

    public String getBms() {
        return bms;
    }

    public void setBms(String bms) {
        this.bms = bms;
    }
}
