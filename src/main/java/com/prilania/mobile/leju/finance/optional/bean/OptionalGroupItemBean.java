/*
 * Serializable entry of id, logo, title and url strings, with no logic.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;

public class OptionalGroupItemBean implements Serializable {
    public String id;
    public String logo;
    public String title;
    public String url;

}
