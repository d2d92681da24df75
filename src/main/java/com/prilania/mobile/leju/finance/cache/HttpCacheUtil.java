/*
 * Stores and reads cached network responses as HttpCacheData rows through DatabaseManager, keyed
 * by the encoded request key. putCacheEntry first looks the key up with getCacheEntry, then either
 * saves a new row or updates the one it found, so writes through it keep one row per key.
 */
package com.prilania.mobile.leju.finance.cache;

import com.prilania.mobile.leju.finance.lib.db.DatabaseManager;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;

import java.util.List;

/**
 * 网络缓存帮助类
 */

public class HttpCacheUtil {
    /**
     * 往数据库添加网络缓存
     */
    public static void putCacheEntry(String requestKey, String responseContent) {
        // Blank keys or bodies are dropped without writing, so an empty response never overwrites
        // an existing entry.
        if (DataUtils.isBlank(requestKey)) {
            return;
        }
        if (DataUtils.isBlank(responseContent)) {
            return;
        }

        HttpCacheData httpCacheData = getCacheEntry(requestKey);
        if (httpCacheData == null) {
            httpCacheData = new HttpCacheData();
            // The key is stored encoded, matching the encoding getCacheEntry applies before
            // querying.
            httpCacheData.setCachedKey(NetworkUtils.encode(requestKey));
            httpCacheData.setCachedContent(responseContent);
            httpCacheData.setUpdateTime(System.currentTimeMillis());
            DatabaseManager.getInstance().save(httpCacheData);
        } else {
            httpCacheData.setCachedContent(responseContent);
            httpCacheData.setUpdateTime(System.currentTimeMillis());
            DatabaseManager.getInstance().update(httpCacheData);
        }
    }

    /**
     * 从数据库获取网络缓存
     */
    public static HttpCacheData getCacheEntry(String requestKey) {
        if (DataUtils.isBlank(requestKey)) {
            return null;
        }
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        String cacheKey = NetworkUtils.encode(requestKey);
        List<HttpCacheData> queryResult = databaseManager.queryWhere(HttpCacheData.class, "cachedKey = '" + cacheKey + "'");
        if (DataUtils.isEmpty(queryResult)) {
            return null;
        }
        // Only the first matching row is returned.
        return queryResult.get(0);
    }

    public  void clearAllEntries(){
        // Rows are deleted one at a time; an empty table deletes nothing.
        List<HttpCacheData> cachedContent = DatabaseManager.getInstance().queryAll(HttpCacheData.class);

        if(DataUtils.isNotEmpty(cachedContent)){
            for(HttpCacheData cacheData:cachedContent){
                DatabaseManager.getInstance().delete(cacheData);
            }
        }

    }
}
