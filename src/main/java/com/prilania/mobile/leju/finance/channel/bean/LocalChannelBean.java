/*
 * Holds a local channel payload: hot-news entries, a city weather report, ad positions, top
 * headlines, the article list, box and top_box sections, focus news, lailian_platform articles,
 * and sub-channels, each with a name and a logo. Field names follow the JSON keys shown in the
 * inline comments.
 */
package com.prilania.mobile.leju.finance.channel.bean;

import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;

import java.io.Serializable;
import java.util.List;

public class LocalChannelBean implements Serializable {

    //热点数据
    public List<LocalHotRankItemBean> hotnews;

    public WeatherReport city_weather_report;

    public List<AdBean> advert_position;
    //"top": [
    public List<TodayHeadBean> top;
    //正常文章
    //"article_list": {
    public ArticleListBean article_list;
    //    新闻榜单列表
    public BoxStyleBean box;

    //    "top_box": [
    public List<BoxBean> top_box;

    public FocusNewsBean focus_news;
    public List<ArticleBean> lailian_platform;

    /**
     * Each item is an object with a name and a logo, unlike the string list of the same name in
     * ChannelEarningsBean.
     */
    public List<SubChannelItem> sub_channel;

    public static class SubChannelItem{
        public String name;
        public String logo;
    }

    public static class WeatherReport{
//        "city_weather_report": {
//            "img": "封面图",
//                "icon": "天气图标",
//                "temp": "json",
//                "avg": "平均温度"
//        },
        public String img;
        public String icon;
        /**
         * According to the sample in the comment above, temp carries JSON inside a string, so
         * readers must parse it themselves.
         */
        public String temp;
        public String avg;
    }
}
