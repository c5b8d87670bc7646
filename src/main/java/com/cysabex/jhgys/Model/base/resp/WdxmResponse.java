/*
 * Serializable, so a row can be put in an Intent or Bundle. It is also the parent of BsxzResponse,
 * whose list rows take their name and deadline from xmmc and bmjzsj here.
 */
package com.cysabex.jhgys.Model.base.resp;

import java.io.Serializable;

/**
 * A project row.
 */
public class WdxmResponse implements Serializable {
    private String xmid;
    private String xmmc;
    /**
     * Named xmbh where BmlbResponse uses zbbh; the two classes are separate types despite their
     * overlapping fields.
     */
    private String xmbh;
    private String cgfs;
    private String bmjzsj;
    private String kbsj;
    private String xmjbr;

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

    public String getXmbh() {
        return xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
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
}
