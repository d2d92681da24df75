/*
 * Holds one bulletin detail response: a result code, a message and a DataBean with the bulletin's
 * title, content, codes, PDF fields, links, end date and a nested OtherinfoBean.
 */
package com.prilania.mobile.leju.finance.home.bean;

import java.io.Serializable;

public class BulletinDetailBean implements Serializable {

    public int result;
    public String message;
    public DataBean data;

    /**
     * DataBean is Serializable, so a wrapper with non-null data can be serialized.
     */
    public static class DataBean implements Serializable {

        /**
         * All of these are plain strings except pdf_flag and only_pdf, which are ints.
         */
        public String ID;
        public String Type;
        public String Title;
        public String Content;
        public String Bourse;
        public String PaperCode;
        public String companycode;
        public String Announmt;
        public int pdf_flag;
        public String pdf_path;
        public int only_pdf;
        public String origin;
        public String link;
        public String share_url;
        public String end_date;
        public OtherinfoBean otherinfo;

        /**
         * OtherinfoBean is Serializable as well, so a filled otherinfo keeps the whole DataBean
         * serializable.
         */
        public static class OtherinfoBean implements Serializable {
            public String stockid_bourse;
            public String PaperCode;
            public String PaperName;
        }
    }
}
