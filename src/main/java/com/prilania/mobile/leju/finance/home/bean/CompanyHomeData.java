/*
 * Holds home page data: focus news, today's companies, headline and today-header articles, posts
 * and data center entries. TemplateType maps a data center entry's template_type string to an enum
 * constant.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;

import java.util.List;

/**
 * 首页 数据
 */
public class CompanyHomeData {

    public List<FocusNewsBean> focus_news;  // 重点阅读

    public List<TodayCompanyData> today_company;  // 今日之星

    public ArticleListBean article_list;  // 焦点头条

    public List<ArticleBean> list;  // 帖子列表

    public List<DataCenterData> data_center;  //数据中心导航列表

    public List<ArticleBean> today_header;  //今日头条

    /**
     * PersonInfoData and CompanyDynamicData are inner, not static, so each instance needs an
     * enclosing CompanyHomeData.
     */
    public class PersonInfoData {
        public String id;
        public String title;
        public String cover;
        public String summary;
        public String content;
        public String news_id;
        public String mvp;
        public CompanyDynamicData person_dynamic;
    }

    public class CompanyDynamicData {
        public String id;
        public String title;
    }

    public static class TodayCompanyData {
        public String id;
        public String title;
        public String pic;
        public String sort;
        public ShareData stock_data;
        public CompanyDynamicData company_dynamic;
        public List<PersonInfoData> person_info;
        public String company_stock_code;
        public String news_id;
        public String mvp;
    }

    /**
     * Keeps every quote value as a string; CompanyDetailData's company info also uses this type
     * for its shares field.
     */
    public static class ShareData {
        public String code;
        public String name;
        public String colsed;
        public String zxj;
        public String cjl;
        public String cje;
        public String zde;
        public String zdf;
        public String status;
    }

    public static class DataCenterData {
        public String id;
        public String title;
        public String logo;
        public String type;
        /**
         * Read through TemplateType.getTemplateTypeByType to pick how the entry is laid out.
         */
        public String template_type;
    }

    public enum TemplateType{
        LIST("list"),
        TAB("tab"),
        NONE("");

        /**
         * Set once by the constructor and read only by getTemplateTypeByType.
         */
        private String type;

        TemplateType(String type) {
            this.type = type;
        }

        /**
         * Compares each constant's string with tempType through equals, so matching is case
         * sensitive: "tab" gives TAB, while "TAB", null or an unknown string such as "grid" falls
         * through to NONE. An empty string matches NONE's own value and also returns NONE.
         */
        public static TemplateType getTemplateTypeByType(String tempType){
            for(TemplateType templateType : TemplateType.values()){
                if(templateType.type.equals(tempType)){
                    return templateType;
                }
            }
            return NONE;
        }
    }
}
