/*
 * Holds a video channel payload with an article list block, box sections, top articles, top_box
 * sections and a plain article list. getArticleBeanList chooses between the two article sources.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;

import java.io.Serializable;
import java.util.List;

public class ChannelVideoBean implements Serializable {

    //"article_list": {
    public ArticleListBean article_list;
    public BoxStyleBean box;
    //"top": [
    public List<ArticleBean> top;
    //    新闻榜单列表
    //    "top_box": [
    public List<BoxBean> top_box;
    //正常文章
    public List<ArticleBean> list;
    
    /**
     * Returns list whenever it is non-null, even when empty; otherwise it returns
     * article_list.list, or null if article_list is null. For example, if article_list holds 10
     * items and list is an empty list, the result is the empty list.
     */
    public List<ArticleBean> getArticleBeanList(){
        List<ArticleBean> articleList=null;
        if (article_list!=null){
            articleList=article_list.list;
        }

        if (list!=null){
            articleList=list;
        }

        return articleList;
    }

}
