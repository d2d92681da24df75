/*
 * Models the data object of v32/person/index. getPersonageHome parses it with GsonUtil, caches the
 * raw JSON only when article_list holds more than five entries, then delivers it. It gathers a box
 * style, focus news, entrances, articles, a RankList, platform articles, top items and top boxes.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.BoxStyleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 达人首页数据
 */

public class PersonageDataBean implements Serializable{

    public BoxStyleBean box;
    public ArrayList<FocusNewsBean> focus_news;
    public List<HeaderEntranceBean> entrance_list;
    public ArticleListBean article_list;
    public RankList rank_list;
    public List<ArticleBean> lailian_platform;
    public List<TodayHeadBean> top;
    public List<BoxBean> top_box;
}
