/*
 * Holds the home feed payload parsed from JSON and keeps one cached copy of it under the
 * HomeHotCache key. getHotEntry reads and parses that cache, and putHotEntry(String) overwrites
 * it. putHotEntry(HomeHotEntry) reads the cache, prepends new articles to its article_list, trims
 * that list and writes it back through toJson. A merge therefore only takes effect when a cached
 * entry with a non-null article_list already exists.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.cache.CacheEnum;
import com.prilania.mobile.leju.finance.cache.HttpCacheData;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.BoxStyleBean;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.LuyanBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class HomeHotEntry implements Serializable {

    public boolean clear_cache; //  是否清除缓存

    public String system_timestamp;   //  系统时间戳

    public HotNewsRankEntryBean hotnews;  //  热点话题

    public List<ArticleBean> list;

    public ArticleListBean article_list; //加载更多

    public List<FocusNewsBean> focus_news;   // 焦点

    public List<TodayHeadBean> today_head;  // 今日头条

    public List<ArticleBean> lailian_platform;

    public List<AdBean> advert_position;    //  广告

    public NewsflashBean newsflash; //  快讯

    public List<LuyanBean> luyan_list;

    public List<BoxBean> top_box;

    public BoxStyleBean box;

    public ActiveBean active;

    public class ActiveBean implements Serializable {

        public String pic_url;

        public String url;
    }

    /**
     * Prefers the top-level list over article_list.list when both are set, and returns null when
     * both are null.
     */
    public List<ArticleBean> getArticleBeanList() {
        List<ArticleBean> itemList = null;
        if (article_list != null) {
            itemList = article_list.list;
        }
        if (list != null) {
            itemList = list;
        }
        return itemList;
    }

    /**
     * Returns null when nothing is cached; otherwise it returns whatever GsonUtil.parseDataByGson
     * yields for the stored text.
     */
    public static HomeHotEntry getHotEntry() {
        String content;
        HttpCacheData mem = HttpCacheUtil.getCacheEntry(CacheEnum.HomeHotCache.key);
        if (mem != null) {
            content = mem.getCachedContent();
            return GsonUtil.parseDataByGson(content, HomeHotEntry.class);
        }
        return null;
    }

    public static void putHotEntry(String json) {
        HttpCacheUtil.putCacheEntry(CacheEnum.HomeHotCache.key, json);
    }

    // 将新条目插入缓存列表头部，最多保留 9 条
    public static void putHotEntry(HomeHotEntry bean) {
        // Nothing is written when the cache is empty, the incoming list is null or empty, or the
        // cached entry has no article_list list.
        HomeHotEntry item = getHotEntry();
        if (bean != null && item != null) {
            if (bean.list != null && bean.list.size() > 0) {
                if (item.article_list != null && item.article_list.list != null) {
                    item.article_list.list.addAll(0, bean.list);
                    // Example: 6 cached items plus 5 new ones gives 11, and the loop removes
                    // indices 10 and then 9 from the end. That leaves the first 9 items, so the
                    // newly prepended ones survive.
                    if (item.article_list.list.size() >= 10) {
                        for (int i = item.article_list.list.size() - 1; i >= 9; i--) {
                            item.article_list.list.remove(i);
                        }
                    }
                    String json = toJson(item);
                    putHotEntry(json);
                }
            }
        }
    }

    /**
     * Serializes all public fields with a default Gson, in the same form that getHotEntry later
     * parses back.
     */
    public static String toJson(HomeHotEntry entry) {
        return new Gson().toJson(entry);
    }

}
