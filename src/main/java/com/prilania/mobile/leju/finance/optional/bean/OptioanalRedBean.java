/*
 * Serializable item of an id, a name and a showRed flag, built either empty or fully set in one
 * constructor call.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;

public class OptioanalRedBean implements Serializable {
    public int id;
    public String name;
    public boolean showRed;

    public OptioanalRedBean(){

    }
    public OptioanalRedBean(int id, String name, boolean showRed) {
        this.id = id;
        this.name = name;
        this.showRed = showRed;
    }
}
