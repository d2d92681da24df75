/*
 * Share-image payload; its list field holds one item with a title, a url and a goto_url.
 */
package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;

public class NewsShareImageUrlBean implements Serializable{
    private static final long serialVersionUID = 3732925488547898965L;
    public ShareImageUrlItem list;


    public static class ShareImageUrlItem implements Serializable{

        public String title;
        public String url;
        public String goto_url;
    }
}
