/*
 * Implements Serializable, so a whole item can be put in an Intent or Bundle. wybmListAdapter
 * draws one row per item from xmmc and bmjzsj, the latter shown under the 报名截止时间 label.
 */
package com.cysabex.jhgys.Model.base.resp;

import java.io.Serializable;

/**
 * A project open for sign-up.
 */
public class BmlbResponse implements Serializable {
    /**
     * Not a subclass of WdxmResponse: it shares most of that class's field names, but has zbbh
     * where WdxmResponse has xmbh, and adds yqhdz.
     */
    private String xmid;
    private String xmmc;
    private String zbbh;
    private String cgfs;
    /**
     * Kept as a raw string; it is formatted by DateUtil.getDates only when it is displayed.
     */
    private String bmjzsj;
    private String kbsj;
    private String xmjbr;
    private String yqhdz;

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getZbbh() {
        return zbbh;
    }

    public void setZbbh(String zbbh) {
        this.zbbh = zbbh;
    }

    public String getCgfs() {
        return cgfs;
    }

    public void setCgfs(String cgfs) {
        this.cgfs = cgfs;
    }

    public String getBmjzsj() {
        return bmjzsj;
    }

    public void setBmjzsj(String bmjzsj) {
        this.bmjzsj = bmjzsj;
    }

    public String getKbsj() {
        return kbsj;
    }

    public void setKbsj(String kbsj) {
        this.kbsj = kbsj;
    }

    public String getXmjbr() {
        return xmjbr;
    }

    public void setXmjbr(String xmjbr) {
        this.xmjbr = xmjbr;
    }

    public String getYqhdz() {
        return yqhdz;
    }

    public void setYqhdz(String yqhdz) {
        this.yqhdz = yqhdz;
    }
}
