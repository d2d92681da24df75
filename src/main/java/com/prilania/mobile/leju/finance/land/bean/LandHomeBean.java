/*
 * Groups the sections of the land home data as public fields: header signs, focus news, two
 * LandWeekBean blocks, labeled lists, news articles and LandZhaopaiguaBean items. The generic
 * LabelBean pairs a title, desc and add flag with a typed list, so project_subscribe and
 * land_subscribe reuse it with SubscribeBean items and trans uses it with TransBean items. The
 * nested classes are static, so they can be created without a LandHomeBean.
 */
package com.prilania.mobile.leju.finance.land.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;

import java.util.List;

public class LandHomeBean {

    public List<HeadSignBean> head_sign;

    public List<FocusNewsBean> focus_news;

    public LandWeekBean land_week;

    public LabelBean<SubscribeBean> project_subscribe;
    public LabelBean<TransBean> trans;

    public LandWeekBean land_advance;
    public List<String> landData;

    public List<ArticleBean> news;
    public LabelBean<SubscribeBean> land_subscribe;

    public List<LandZhaopaiguaBean> land_zhaopaigua;

    /**
     * Generic section wrapper; T fixes the item type of list, while title, desc and add keep the
     * same shape for every section.
     */
    public static class LabelBean<T> {
        public String title;
        public String desc;
        public boolean add;

        public List<T> list;
    }

    public static class HeadSignBean {
        public String id;
        public String title;
        public String src;
    }

    /**
     * Distinct from the top-level TransBean in this package; inside LandHomeBean the name resolves
     * to this nested class.
     */
    public static class TransBean {
        public String name;
        public String id;

        public String transfer_mode;
        public String home_type;
    }

    public static class SubscribeBean {
        public String id;
        public String conditions;
        public String name;
        public String type;
        public String userid;
        public String is_deleted;
        public String tag_news;
    }

    public static class LandWeekBean {
        public String id;
        public String name;
        public String desc;
        public String content;
    }

    public static class LandZhaopaiguaBean {
        public String id;
        public String name;
        public String address;
        public String price;
        public String building_area;
        public String purchase_price;
        public String unit;
        public String state;
        public String state_show;


        public String desc;

    }
}
