/*
 * Pattern strings for SimpleDateFormat: a compact form with seconds and a display form with
 * minutes.
 */
package com.cysabex.jhgys.util.date;

/**
 * Date formats.
 */
public enum DateStyle {
    YYYYMMDDHHMMSS("yyyyMMddHHmmss"),
    YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
