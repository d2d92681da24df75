/*
 * Pairs an image path with its selection flag for the cover picker.
 */
package com.prilania.mobile.leju.finance.ugc.bean;

public class CoverImgSelectBean {

    public String path;

    /**
     * 选中状态 0:未选中 1：选中
     */
    public String selectState;
}
