/*
 * Holds one development-progress entry as three strings, name, progress and time; LandDetailInfo
 * keeps a list of them.
 */
package com.prilania.mobile.leju.finance.land.bean;

import java.io.Serializable;

public class DownProgressBean implements Serializable {
    private static final long serialVersionUID = 5475816229539474079L;
    public String name;
    public String progress;
    public String time;
}
