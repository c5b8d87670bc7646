/*
 * The empty constructor lets an instance be built and then filled through setters; the
 * two-argument one sets code and name at once.
 */
package com.cysabex.jhgys.Model.base.resp;

/**
 * A purchase method: its code and its name.
 */
public class CgfsResponse {
    private String code;
    private String name;

    public CgfsResponse() {
    }

    public CgfsResponse(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
