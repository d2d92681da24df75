/*
 * Holds company information page data: header info, a detail block with basic field rows,
 * structure images, rank entries, honors and people. Follow state is typed differently across
 * these types: an int in CompanyInfoBean and PersonBean, a String in CompanyDataBean, so code
 * comparing them has to convert.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.util.List;

/**
 * 公司信息 数据
 */
public class CompanyMoreInfoData {

    public CompanyInfoBean company_info;
    public CompanyDataBean company_data;
    public StructureImageBean structure_image;
    public List<RankListBean> rank_list;
    public List<HonorBean> honor;
    public List<PersonBean> person;

    public static class CompanyInfoBean {

        public String logo;
        public String stname;
        public String news_id;
        public String id;
        public String company_stock_code;
        public int is_follow;
    }

    public static class CompanyDataBean {

        public String share_cover;
        public String logo;
        public String stname;
        public String id;
        public String position;
        public String share_url;
        public String is_follow;
        public String title;
        public String summary;
        public String content;
        public String content_android;
        public String mvp;
        /**
         * One CompanyItemInfoBean per basic field, each with its field, value and name.
         */
        public List<CompanyItemInfoBean> basic;
    }

    public static class CompanyItemInfoBean {

        public String field;
        public String value;
        public String name;
    }

    public static class StructureImageBean {

        public String zuzhi;
        public String yewu;
    }

    public static class RankListBean {

        public String id;
        public String logo;
        public String type;
        public String title;
        /**
         * rank_type and sort are ints here, while CompanyDetailData.RankingData keeps fields of
         * the same names as strings.
         */
        public int rank_type;
        public int sort;
    }

    public static class HonorBean {

        public String time;
        public String desc;
        public String id;
        /**
         * is_show is an int, unlike the string fields around it.
         */
        public int is_show;
    }

    public static class PersonBean {

        public String id;
        public String avatar;
        public String content;
        public String mvp;
        public String desc;
        public String position;
        public String title;

        public String follow_type;
        public int tag_type;
        public int is_mvp_flag;
        public int rank_list_id;
        public String catname;
        public int user_type;
        public int is_follow;   // 是否关注 0：否  1：是
        public String content_android;
    }
}
