/*
 * Data holder for the splash-ad response. data holds two lists: ad_info entries, each wrapping a
 * ParamsBean with image sources, a link and impression URLs, and as_info entries, each with two
 * images, a jump URL and a show time. Every value is kept as a string, counts and flags included.
 */
package com.prilania.mobile.leju.finance.ad.bean;

import java.util.List;

/**
 * 启动页广告接口（v32/advert/getadvert）的返回
 */
public class AdStartBean {

    /**
     * Null until filled from a response; getData returns it with no check, so callers must handle
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 内链广告
         */
        private List<ADInfoBean> ad_info;
        /**
         * 外链广告
         */
        private List<ASInfoBean> as_info;

        public List<ADInfoBean> getAd_info() {
            return ad_info;
        }

        public List<ASInfoBean> getAs_info() {
            return as_info;
        }
    }

    public static class ADInfoBean {
        private ParamsBean params;

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {
            private String link;
            private String type;
            private String src_large;
            private String src_small;
            /**
             * Kept as text, so a caller must parse it before using it as a number.
             */
            private String limit_time;
            private String imp_url;
            private String imp_url_leju;
            private String isGif;
            /**
             * These three are public fields with no getters, unlike the rest of ParamsBean.
             */
            public String ad_land_type;
            public String origin_id;
            public String app_path;

            public String getLink() {
                return link;
            }

            public String getType() {
                return type;
            }

            public String getSrc_large() {
                return src_large;
            }

            public String getSrc_small() {
                return src_small;
            }

            public String getLimit_time() {
                return limit_time;
            }

            public String getImp_url() {
                return imp_url;
            }

            public String getImp_url_leju() {
                return imp_url_leju;
            }

            public String getIsGif() {
                return isGif;
            }
        }
    }

    /**
     * Each entry carries its own show time, kept as text like every field here.
     */
    public static class ASInfoBean {
        private String image1;
        private String image2;
        private String jump_url;
        private String show_time;

        public String getImage1() {
            return image1;
        }

        public String getImage2() {
            return image2;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getShow_time() {
            return show_time;
        }
    }
}
