/*
 * Serializable payload for an article detail screen. It holds the article, related companies and
 * people, a column block, several article lists, comments, tab notice texts and two banner slots.
 * Each nested type is a static Serializable class, so the whole graph is written out together. The
 * imported element types must also be serializable, or writing fails with
 * NotSerializableException.
 */
package com.prilania.mobile.leju.finance.news.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.AttachInfoBean;
import com.prilania.mobile.leju.finance.common.bean.CommentListBean;
import com.prilania.mobile.leju.finance.common.bean.MvpBean;
import com.prilania.mobile.leju.finance.common.bean.PhotoManageBean;
import com.prilania.mobile.leju.finance.common.bean.TagBean;

import java.io.Serializable;
import java.util.List;

public class NewsDetailEntry implements Serializable {
    /**
     * Kept fixed so serialized entries stay readable after compatible changes to this class.
     */
    private static final long serialVersionUID = -1206116553939745475L;
    public NewsBean news;
    /**
     * Companies and people each arrive as a total count string plus a list.
     */
    public CompanyBeanListInfo company_list;
    public PersonBeanListInfo person_list;
    /***
     * 专栏
     */
    public ColumnInfo column;
    /***
     * 本期原创
     */
    public List<ArticleBean> original_list;

    /***
     * 本期热点
     */
    public List<ArticleBean> hour_news_list;


    /***
     * 一周热点
     */
    public List<ArticleBean> top_list;

    /***
     * 推荐阅读
     */
    public List<ArticleBean> recommend_list;
    /** 评论模块*/
    public CommentListBean comment_list;

    /** 底部tab消息数量 */
    public NoticeItemList notice_list;

    /** 本库互动知识点 **/
    public String point_content ;
    /**
     * top_banner and top_advert share the TopBanner shape.
     */
    public TopBanner top_banner;
    public TopBanner top_advert;

    /**
     * No serialVersionUID is declared here, so Java derives one from the class shape. Any field
     * change then makes earlier serialized banners unreadable.
     */
    public static class TopBanner implements Serializable {
        //图片路径
        public String img;
        //宽
        public String img_width;
        //高
        public String img_height;
        //跳转链接
        public String link;
        //文章id
        public String origin_id;
        /*** 落地页类型 1-第三方链接,2-图集,3-文章详情页,4-带头部分享的h5页面,5-直播间相关链接,6-频道页*/
        public String ad_land_type;
        /*** 图片文件类型image-jpg，gif-gif*/
        public String img_type;
        /*** 壁纸推荐图片类型 0-横图，1-竖图*/
        public String image_height;
        public String image_width;

        /*** 动态添加类型 1 表示跳转小程序*/
        public String miniprogram_type;
        /*** 要跳转小程序的目标path*/
        public String app_path;
    }

    /**
     * One notice line for a tab section: an Android title, highlighted text, and a "more" link
     * with its label.
     */
    public static class NoticeItem implements Serializable {
        public String title_android;
        public String more_link;
        public String highlight_title;
        public String more_title;
    }

    /**
     * Holds one NoticeItem each for the hour, recommend, column and original sections.
     */
    public static class NoticeItemList implements Serializable {
        public NoticeItem hour;
        public NoticeItem recommend;
        public NoticeItem column;
        public NoticeItem original;
    }

    /**
     * A column pairs its header data with a list of its articles.
     */
    public static class ColumnInfo implements Serializable {
        private static final long serialVersionUID = -1913250641127832130L;
        public ColumnTopBean data;
        public List<ArticleBean> news;

        /**
         * Follow count and follow state are strings, like most fields in this payload.
         */
        public static class ColumnTopBean implements Serializable {
            private static final long serialVersionUID = 621025056851090895L;

            public String id;
            public String column_name;
            public String column_desc;
            public String column_logo;
            public String follow_num;
            public String tag_id;
            public String link;
            public String is_follow;
        }
    }

    /**
     * Article body and metadata. Counts such as clicks, comments and praise are strings, and
     * attach_type together with attach_info describe an attachment.
     */
    public static class NewsBean implements Serializable {
        private static final long serialVersionUID = 3455547847229120122L;
        public String id;
        public String title;
        public String zhaiyao;
        public String cover;
        public String author;
        public String media;
        public String createtime;
        public String show_time;
        public String attach_type;
        public AttachInfoBean attach_info;
        public String click_count;
        public String comment_count;
        public String praise_count;
        public String praise_desc;
        public String is_collect;
        public String share_url;
        public String is_original;
        public String is_lazhu;
        public String company_id;
        /***
         * 话题列表
         */
        public List<TagBean> tag;

        public String state_content;

        public List<PhotoManageBean> photo_manage;

        /** 全文转载,非红标 */
        public String content;

        /*** 图片位置以及标准描述*/
        public List<ContentImgs> content_imgs;
        public MvpBean mvp;

        public static class ContentImgs implements Serializable{
            /** 表示这是描述的第几张图片 */
            public String img_tag;
            /** 图片描述*/
            public String img_info;
            /**图片链接*/
            public String src;
        }


        /**
         * Fixed-position ad with the same landing-type and mini-program fields as TopBanner, but
         * under its own image and url names.
         */
        public static class AdvertPointInfo implements Serializable {
            private static final long serialVersionUID = -5404687762781774946L;
            /*** -1 投放未开始
             *  0  投放中
             *  1  投放结束*/
            public String offline_time;
            public String image;
            public String image_width;
            public String image_height;
            public String url;
            /*** 类型 1-第三方链接,2-图集,3-文章详情页,4-带头部分享的H5页面,5-直播间相关页面*/
            public String ad_land_type;
            public String origin_id;
            /*** 动态添加类型 1 表示跳转小程序*/
            public String miniprogram_type;
            /*** 要跳转小程序的目标path*/
            public String app_path;
        }

        /**
         * 定点广告位的元素获取
         */
        public AdvertPointInfo advert_point;


    }

    public static class CompanyBeanListInfo implements Serializable {
        private static final long serialVersionUID = -5912137965016319000L;
        public String total;
        public List<CompanyBean> list;

        /**
         * is_follow is an int here, while most other flags are strings. company_stock_code and
         * company_stock_data tie the company to its quote.
         */
        public static class CompanyBean implements Serializable {
            private static final long serialVersionUID = -7431230035872503879L;

            public String id;
            public String title;
            public String desc;
            public String avatar;
            public String tag_type;
            public int is_follow;
            public String is_mvp_flag;
            public String mvp;
            /**个股代码，用于行情跳转。*/
            public String company_stock_code;
            public CompanyStockDataBean company_stock_data;
        }
    }

    public static class PersonBeanListInfo implements Serializable {
        private static final long serialVersionUID = -6021805715214760106L;
        public String total;
        public List<PersonBean> list;

        /**
         * Mirrors CompanyBean's follow and MVP fields without stock data, and adds news_id, cover,
         * summary and type.
         */
        public static class PersonBean implements Serializable {
            private static final long serialVersionUID = 604510967733420872L;
            public String id;
            public String title;
            public String mvp;
            public String news_id;
            public String cover;
            public String summary;
            public String avatar;
            public String desc;
            public String tag_type;
            public int is_follow;
            public String is_mvp_flag;
            public String type;
        }
    }
}
