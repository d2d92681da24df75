package com.prilania.mobile.leju.finance.view.assninegridview;

import java.io.Serializable;

/**
 * One picture of a nine-grid: the small image the grid shows and the large one the preview opens.
 */
public class ImageInfo implements Serializable {

    /**
     * Serializable so it can travel in an Intent or Bundle; either URL stays null until set.
     */
    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
