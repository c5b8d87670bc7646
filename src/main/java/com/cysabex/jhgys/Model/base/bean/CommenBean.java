/*
 * XmxxAdapter puts keys into a row's label view and values into its value view, both as plain
 * strings.
 */
package com.cysabex.jhgys.Model.base.bean;

/**
 * A key/value pair shown as one row of a details list.
 */
public class CommenBean {
    private String keys;
    private String values;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
