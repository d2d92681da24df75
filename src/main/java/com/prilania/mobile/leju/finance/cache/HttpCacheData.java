/*
 * Row type for the HttpCacheData table of the afinal SQLite ORM: id is the key column and the
 * other three fields are plain properties with getters and setters.
 */
package com.prilania.mobile.leju.finance.cache;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One cached API response: the digest of its request key, the body and when it was stored.
 */
@Table(name = "HttpCacheData")
public class HttpCacheData {

    @Id(column = "id")
    private int id;
    private String cachedKey;
    private String cachedContent;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCachedKey() {
        return cachedKey;
    }

    public void setCachedKey(String cachedKey) {
        this.cachedKey = cachedKey;
    }

    public String getCachedContent() {
        return cachedContent;
    }

    public void setCachedContent(String cachedContent) {
        this.cachedContent = cachedContent;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
