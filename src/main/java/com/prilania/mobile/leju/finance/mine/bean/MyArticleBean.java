/*
 * Extends the shared article bean with an extra id, a picture, copy and share URLs, and a creation
 * time.
 */
package com.prilania.mobile.leju.finance.mine.bean;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;

public class MyArticleBean extends ArticleBean {
    public String d_id;
    public String pic;
    public String copy_url;
    public String share_img;
    public String create_time;
}
