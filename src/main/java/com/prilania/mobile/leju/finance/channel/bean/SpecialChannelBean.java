/*
 * Holds a channel payload with an article list, box sections, top articles, top_box sections and
 * header entrance links, plus the page value.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.personage.bean.HeaderEntranceBean;

import java.io.Serializable;
import java.util.List;

public class SpecialChannelBean  implements Serializable{

    public ArticleListBean article_list;
    public BoxStyleBean box;
    public List<ArticleBean> top;

    public List<BoxBean> top_box;
    //顶部跳转列表
    public List<HeaderEntranceBean> entrance_list;

    /**
     * The page is kept as a string, so code that compares or advances it must parse it first.
     */
    public String page;
}
