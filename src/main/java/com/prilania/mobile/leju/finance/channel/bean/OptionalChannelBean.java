/*
 * Holds a payload with the regular article list, box sections and a reload flag. Because the flag
 * is an int, it reads 0 when never set.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;

import java.io.Serializable;

public class OptionalChannelBean implements Serializable {

    //"article_list": {
    public ArticleListBean article_list;
    public BoxStyleBean box;

    //是否刷新
    public int reload;
}
