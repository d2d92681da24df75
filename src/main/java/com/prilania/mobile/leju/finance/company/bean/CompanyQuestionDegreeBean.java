/*
 * Holds a score result: a question block with overall score, star and per-type scores, a rank
 * block, and link strings for a report, a QR code and a page. Every value, scores included, is a
 * String.
 */
package com.prilania.mobile.leju.finance.company.bean;

import java.util.List;

public class CompanyQuestionDegreeBean {

    public QustionBean question;
    public CompanyRankBean rank;
    public String active_id;
    public String is_ztc;
    public String qr_code_url;
    public String url;

    public static class QustionBean {
        public String report_url;
        public String score;
        public String star;
        public List<TypeScoreBean> type_score;
    }

    public static class TypeScoreBean {
        public String res_score;
        public String type_name;
    }

    public static class CompanyRankBean {
        public String rank;
        public String property_news_id;
        public String score_num;
        public String property_company;
    }

}
