/*
 * LoginPresenter stores both values under the keys "id" and "jc_gys_id" as soon as a login
 * succeeds.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * The supplier's ids returned by a login.
 */
public class LoginResponse {
    private String id;
    private String jc_gys_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJc_gys_id() {
        return jc_gys_id;
    }

    public void setJc_gys_id(String jc_gys_id) {
        this.jc_gys_id = jc_gys_id;
    }
}
