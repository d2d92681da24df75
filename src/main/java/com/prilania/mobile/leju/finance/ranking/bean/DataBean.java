/*
 * Describes one response as nested public-field classes. The outer envelope has data, an int
 * result and a message. The data part groups an ad object, stock data in three categories with
 * down and up lists each, a transaction list and three further item lists. Nothing here has
 * behaviour; fields are filled from outside and read directly. Classes with identical fields, such
 * as each category's down and up entries, are still separate types, so code written for one cannot
 * take another without copying field by field. Reference fields have no initializers, so any
 * object or list never assigned stays null and must be checked before use.
 */
package com.prilania.mobile.leju.finance.ranking.bean;

import java.util.List;

/**
 * 数据化实体
 */

public class DataBean {

    public Data data;
    /**
     * Primitive int, so an unset result reads as 0, which cannot be told apart from a real 0.
     */
    public int result;
    public String message;

    /**
     * Groups the six parts of the payload; they are independent, so any one may be null while the
     * others are set.
     */
    public static class Data {

        public Ad ad;
        public Stock stock;
        public Transaction transaction;
        public List<EventHeat> event_heat;
        public List<DataNews> data_news;
        public List<DataFocus> data_focus;

        /**
         * Mixes types: sort and source_type are ints defaulting to 0, while every other scalar,
         * counts included, is a String defaulting to null, so missing values must be handled
         * differently for the two groups.
         */
        public static class Ad {

            public String id;
            public String attach_type;
            public String type;
            public String title;
            public String createtime;
            public String position;
            public String source_id;
            public String show_time;
            public int sort;
            public int source_type;
            public String img_count;
            public String video_play_url;
            public String media;
            public String pic;
            public Params params;
            public String url;

            /**
             * Counts are held as text; using them as numbers needs parsing that copes with null
             * and non-numeric values.
             */
            public String click_count;
            public String comment_count;
            public String praise_count;
            public String follow;
            public String show_type;

            public AttachInfo attach_info;
            public List<PhotoManage> photo_manage;

            /**
             * Has no fields, so whatever attach_info contains is not kept; only whether it is
             * present (non-null) can be read.
             */
            public static class AttachInfo {
            }

            /**
             * width and height are ints here, whereas PhotoManage keeps image_width and
             * image_height as Strings, so sizes from the two need different conversions.
             */
            public static class Params {

                public String src;
                public String link;
                public String title;
                public String type;
                public String from;
                public int width;
                public int height;
                public String imp_url;
            }

            public static class PhotoManage {
                public String image_width;
                public String image_height;
                public String description;
                public String src;
                public String type;
            }

        }

        /**
         * Holds datetime and icon plus three category objects, each with its own down and up
         * lists; the six element classes beneath share the same ten fields but are distinct types.
         */
        public static class Stock {

            public String datetime;
            public Property property;
            public HomeFurnishing home_furnishing;
            public HouseEnterprise house_enterprise;
            public String icon;

            /**
             * Its element classes carry the XX suffix, HomeFurnishing's carry X and
             * HouseEnterprise's none; the suffix is the only difference between them.
             */
            public static class Property {
                public List<DownBeanXX> down;
                public List<UpBeanXX> up;

                /**
                 * stock_type and status are ints defaulting to 0; the eight values from zxj to
                 * avg_rate are Strings, so any arithmetic on them needs parsing first.
                 */
                public static class DownBeanXX {

                    public int stock_type;
                    public int status;
                    public String zxj;
                    public String zdf;
                    public String zde;
                    public String cjl;
                    public String cje;
                    public String name;
                    public String code;
                    public String avg_rate;
                }

                /**
                 * Same fields as DownBeanXX, yet a value of one type cannot be assigned to the
                 * other.
                 */
                public static class UpBeanXX {

                    public int stock_type;
                    public int status;
                    public String zxj;
                    public String zdf;
                    public String zde;
                    public String cjl;
                    public String cje;
                    public String name;
                    public String code;
                    public String avg_rate;
                }
            }

            /**
             * Same shape as Property, with its own element classes DownBeanX and UpBeanX.
             */
            public static class HomeFurnishing {
                public List<DownBeanX> down;
                public List<UpBeanX> up;

                public static class DownBeanX {

                    public int stock_type;
                    public int status;
                    public String zxj;
                    public String zdf;
                    public String zde;
                    public String cjl;
                    public String cje;
                    public String name;
                    public String code;
                    public String avg_rate;
                }

                public static class UpBeanX {
                    public int stock_type;
                    public int status;
                    public String zxj;
                    public String zdf;
                    public String zde;
                    public String cjl;
                    public String cje;
                    public String name;
                    public String code;
                    public String avg_rate;
                }
            }

            /**
             * Same shape again; unlike StockPojo's class of the same name, its entries also carry
             * avg_rate, so the two are not interchangeable.
             */
            public static class HouseEnterprise {
                public List<Down> down;
                public List<Up> up;

                public static class Down {

                    public int stock_type;
                    public int status;
                    public String zxj;
                    public String zdf;
                    public String zde;
                    public String cjl;
                    public String cje;
                    public String name;
                    public String code;
                    public String avg_rate;
                }

                public static class Up {

                    public int stock_type;
                    public int status;
                    public String zxj;
                    public String zdf;
                    public String zde;
                    public String cjl;
                    public String cje;
                    public String name;
                    public String code;
                    public String avg_rate;
                }
            }
        }

        /**
         * A datetime and icon plus a list whose entries carry city, volume, attr and area, all as
         * text; list is null until assigned.
         */
        public static class Transaction {

            public String datetime;
            public String icon;
            public List<TransactionBean> list;

            public static class TransactionBean {

                public String city;
                public String volume;
                public String attr;
                public String area;
            }
        }

        /**
         * Element of event_heat; every scalar is a String, ids and counts included, and
         * photo_manage holds PhotoManageBeanX entries and is null until assigned.
         */
        public static class EventHeat {

            public String id;
            public String img_count;
            public String createtime;
            public String show_time;
            public String title;
            public String attach_type;
            public AttachInfoBeanXX attach_info;
            public String media;
            public String news_source_type;
            public String comment_count;
            public String show_type;
            public String click_count;
            public String desc;
            public String video_play_url;
            public String praise_count;

            public String source_author;
            public String person_id;
            public String company_id;
            public String type;
            public String city;


            public List<PhotoManageBeanX> photo_manage;

            /**
             * Empty, so only the presence of attach_info is kept, not its content.
             */
            public static class AttachInfoBeanXX {
            }

            public static class PhotoManageBeanX {

                public String image_width;
                public String image_height;
                public String description;
                public String src;
                public String type;

            }
        }

        /**
         * Smallest item shape here: five Strings with no counts or images.
         */
        public static class DataNews {

            public String title;
            public String media;
            public String createtime;
            public String id;
            public String show_time;
        }

        /**
         * Carries every field of Ad plus video_status and mvp, yet defines its own Params and
         * PhotoManage, so an Ad's nested objects cannot be placed in a DataFocus directly.
         */
        public static class DataFocus {

            public String id;
            public String attach_type;
            public String type;
            public String title;
            public String createtime;
            public String position;
            public String source_id;
            public String show_time;
            public int sort;
            public int source_type;
            public String img_count;
            public String video_play_url;
            /**
             * An int here, while DataFocusBean's field of the same name is a String, so values
             * moved between the two must be converted.
             */
            public int video_status;
            public String media;
            public String pic;
            public Params params;
            public String url;

            public String click_count;
            public String comment_count;
            public String praise_count;
            public String follow;
            public String show_type;

            public AttachInfoBeanX attach_info;
            public Mvp mvp;
            public List<PhotoManage> photo_manage;

            public static class AttachInfoBeanX {
            }

            /**
             * No fields, so only whether mvp is present can be detected.
             */
            public static class Mvp {
            }

            public static class Params {

                public String src;
                public String link;
                public String title;
                public String type;
                public String from;
                public int width;
                public int height;
                public String imp_url;
            }

            public static class PhotoManage {
                public String image_width;
                public String image_height;
                public String description;
                public String src;
                public String type;
            }
        }

    }
}
