/*
 * Serializable message bean with a title, a body and a send time; the time is a long whose decimal
 * digits follow yyyyMMddHHmmss, so it always has fourteen digits and sorts chronologically as a
 * plain number.
 */
package com.cysabex.jhgys.Model.base.resp;

import java.io.Serializable;

/**
 * A message; fssj is its sending time as a yyyyMMddHHmmss number.
 */
public class XxResponse implements Serializable {
    private String title;
    private String msg;
    private long fssj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getFssj() {
        return fssj;
    }

    public void setFssj(long fssj) {
        this.fssj = fssj;
    }
}
