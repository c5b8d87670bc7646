/*
 * Holds the same five contact fields as BmxxRequest, under the same names, so a contact maps onto
 * a sign-up field by field. Every field is a string and stays null until set.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * A contact of the supplier.
 */
public class LxrResponse {
    private String lxr;
    private String lxrsjh;
    private String dzyx;
    private String bgdh;
    private String cz;

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getLxrsjh() {
        return lxrsjh;
    }

    public void setLxrsjh(String lxrsjh) {
        this.lxrsjh = lxrsjh;
    }

    public String getDzyx() {
        return dzyx;
    }

    public void setDzyx(String dzyx) {
        this.dzyx = dzyx;
    }

    public String getBgdh() {
        return bgdh;
    }

    public void setBgdh(String bgdh) {
        this.bgdh = bgdh;
    }

    public String getCz() {
        return cz;
    }

    public void setCz(String cz) {
        this.cz = cz;
    }
}
