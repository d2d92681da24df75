/*
 * A title and URL pair; both fields are public and can be reassigned.
 */
package com.ralsanex.szb.pull.model;

/**
 * 播放列表中的一项
 */
public class PlayItem {
    public String title;
    public String url;

    public PlayItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
