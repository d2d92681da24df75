/*
 * Article entry adding an exposure flag, false until set, and a position.
 */
package com.prilania.mobile.leju.finance.common.bean;

import java.io.Serializable;

public class AdBean extends ArticleBean implements Serializable {
    public boolean isShow = false;//是否已经曝光

    public String position;
}
