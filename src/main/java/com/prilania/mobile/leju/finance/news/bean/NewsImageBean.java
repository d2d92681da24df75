package com.prilania.mobile.leju.finance.news.bean;

import java.io.Serializable;

/**
 * An image of an article body: its URL and the id of the img element that shows it in the page.
 */
public class NewsImageBean implements Serializable {

    /**
     * Both fields stay null until set. No getter substitutes a default.
     */
    private String imageUrl;
    private String imgId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
