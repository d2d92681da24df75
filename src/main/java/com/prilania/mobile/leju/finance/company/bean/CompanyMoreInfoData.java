/*
 * Holds a company profile: one CompanyDataBean of registration, listing and contact strings, lists
 * of people, manager holdings and their changes, a short CompanyInfoBean header, structure images,
 * honors and ranking entries. Every type here is a static, field-only class with public fields and
 * no methods. None implements Serializable or Parcelable. Several field names recur across nested
 * classes with different types, so check each class before reusing values.
 */
package com.prilania.mobile.leju.finance.company.bean;

import java.util.List;

public class CompanyMoreInfoData {

    public CompanyDataBean company_data;
    public List<PersonBean> person;
    public List<ManagerHoldBean> manager_hold;
    public List<ManagerHoldChangeBean> manager_hold_change;
    public CompanyInfoBean company_info;
    public StructureImageBean structure_image;
    public List<HonorBean> honor;
    public List<RankListBean> rank_list;

    public static class CompanyDataBean {
        /**
         * Every field is a String, is_follow included, while PersonBean and CompanyInfoBean hold
         * is_follow as an int.
         */
        public String id;
        public String reg_province;
        public String companytelephone;
        public String faXingLiang;
        public String register_capital;
        public String zhuceaddr;
        public String bangangaddr;
        public String yuangongNum;
        public String gaoguanNum;
        public String suoShuHangYe;
        public String shiYingLv;
        public String muJiZiJin;
        public String zongQianLv;
        public String homepage;
        public String email;
        public String enname;
        public String publish_date;
        public String publish_price;
        public String dongshizhang;
        public String farendaibiao;
        public String gen_mana;
        public String board_secry;
        public String build_time;
        public String is_follow;
        public String logo;
        public String stname;
        public String party_nature;
        public String share_url;
        public String share_cover;
        public String title;
        public String position;
        public String summary;
        public String content;
        public String content_android;
        public String mvp;
        /**
         * The four *_person_id fields share their prefixes with dongshizhang, farendaibiao,
         * board_secry and gen_mana above and are stored as separate strings.
         */
        public String dongshizhang_person_id;
        public String farendaibiao_person_id;
        public String board_secry_person_id;
        public String gen_mana_person_id;
    }

    public static class PersonBean {
        public String desc;
        public String content;
        public String title;
        public String catname;
        public String avatar;
        public String id;
        public String position;
        public String follow_type;
        public String content_android;
        /**
         * is_follow, user_type, rank_list_id, is_mvp_flag and tag_type are ints, so an unset value
         * reads as 0 rather than null.
         */
        public int is_follow;
        public int user_type;
        public String mvp;
        public int rank_list_id;
        public int is_mvp_flag;
        public int tag_type;
    }

    public static class ManagerHoldBean {
        public String person_id;
        public String person_name;
        public String position;
        /**
         * Holdings and salary are kept only as these formatted strings, with no numeric
         * counterparts here.
         */
        public String hold_num_format;
        public String salary_format;
    }

    public static class ManagerHoldChangeBean {
        public String person_id;
        public String person_name;
        public String position;
        public String change_date;
        public String share_change_format;
        public String share_hold_af_format;
        public String change_type;
        /**
         * share_hold_af is kept as a String alongside share_hold_af_format.
         */
        public String share_hold_af;
    }

    public static class CompanyInfoBean {
        public String logo;
        public String company_stock_code;
        public String stname;
        public String id;
        public String news_id;
        /**
         * is_follow is an int here, unlike the String is_follow in CompanyDataBean and
         * CompanyTopInfoData.
         */
        public int is_follow;
    }

    public static class StructureImageBean {
        public String zuzhi;
        public String yewu;
    }

    public static class HonorBean {
        public String id;
        public String desc;
        /**
         * is_show is an int, so it reads 0 when unset.
         */
        public int is_show;
        public String time;
    }

    public static class RankListBean {
        public String type;
        public String logo;
        /**
         * rank_type and sort are ints here, while RankingData in CompanyDetailData holds fields
         * with the same names as strings.
         */
        public int rank_type;
        public int sort;
        public String title;
        public String id;
    }

    public static class CompanyItemInfoBean {
        public String field;
        public String name;
        public String value;
    }

    public static class CompanyTopInfoData {
        public String logo;
        public String stname;
        public String position;
        public String title;
        public String news_id;
        public String is_follow;
        public String id;
    }
}
