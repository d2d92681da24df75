/*
 * Holds a channel page payload: top headlines, the regular article list, box sections, top_box
 * sections, header entrance links, a weekly rank block, lailian_platform articles, property
 * question images and sub-channel names. Every field is public and stays null when not filled.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.home.bean.MarketRankBean;
import com.prilania.mobile.leju.finance.personage.bean.HeaderEntranceBean;

import java.io.Serializable;
import java.util.List;

public class ChannelEarningsBean implements Serializable {

    //"top": [
    public List<TodayHeadBean> top;
    //正常文章
    //"article_list": {
    public ArticleListBean article_list;
    //    新闻榜单列表
    public BoxStyleBean box;
    //图和标题列表
    //    "top_box": [
    public List<BoxBean> top_box;
    //顶部跳转列表
    public List<HeaderEntranceBean> entrance_list;
    //周涨幅榜  week_ranklist

    public MarketRankBean week_ranklist;
    public List<ArticleBean> lailian_platform;

    /**
     * Carries the two image-and-link entries, wuye and ztc.
     */
    public PropertyChannelTitleBean property_question;

    /**
     * Here the sub-channels are plain strings, unlike LocalChannelBean, where each sub-channel is
     * an object with a name and a logo.
     */
    public List<String> sub_channel;

}
