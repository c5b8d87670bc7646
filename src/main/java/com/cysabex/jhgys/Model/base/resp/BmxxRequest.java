/*
 * Collects one sign-up submission into a single object: strings for the ids and contact details,
 * plus one int.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * A sign-up: the project, the chosen packages (comma-joined ids) and the contact.
 */
public class BmxxRequest {
    private String xmid;
    /**
     * Holds every chosen package in one string, so the caller must join the ids before setting it.
     */
    private String xmfbid;
    private String zzid;
    private String userid;
    /**
     * These five contact fields have the same names as LxrResponse's, so a chosen contact can be
     * copied over field by field.
     */
    private String lxr;
    private String lxrsjh;
    private String dzyx;
    private String bgdh;
    private String cz;
    /**
     * An int, so it is 0 unless set, while unset string fields stay null.
     */
    private int xmly;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmfbid() {
        return xmfbid;
    }

    public void setXmfbid(String xmfbid) {
        this.xmfbid = xmfbid;
    }

    public String getZzid() {
        return zzid;
    }

    public void setZzid(String zzid) {
        this.zzid = zzid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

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

    public int getXmly() {
        return xmly;
    }

    public void setXmly(int xmly) {
        this.xmly = xmly;
    }
}
