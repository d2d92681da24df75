/*
 * A plain mutable holder for an integer code, a label and a value. Nothing is defaulted or
 * checked, so unset text fields stay null and the code stays 0.
 */
package com.prilania.cysdk.beans;

public class EventParam {
    private int code;
    private String label;
    private String value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
