/*
 * Response wrapper holding a message, an integer result and a nested data object that carries an
 * image URL and a status string.
 */
package com.prilania.mobile.leju.finance.mine.bean;

public class CompanyLicenceBean {
    public String message;
    public int result;
    public LicenceDataBean data;


    public static class LicenceDataBean {
        /**
         * 图片地址
         */
        public String url;

        /**
         * 状态码
         */
        public String status;
    }
}
