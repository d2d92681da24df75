/*
 * One image entry: type, source, width and height as strings, plus a description.
 */
package com.prilania.mobile.leju.finance.common.bean;

import java.io.Serializable;

public class PhotoManageBean implements Serializable {
    public String type;
    public String src;
    public String image_width;
    public String image_height;
    public String description;
}
