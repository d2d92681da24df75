/*
 * Serializable record of one search or hot-word entry: the keyword, its word type and display
 * text, plus the topic id, jump URL and company stock code it can lead to.
 */
package com.prilania.mobile.leju.finance.search.bean;

import java.io.Serializable;

public class SearchBean implements Serializable {

    /**
     * id串
     */
    public String id;

    /**
     * 关键词
     */
    public String keyword;

    /**
     * 词类型
     */
    public int hot_word_type;

    /**
     * 热点词
     */
    public String hot_word;

    /**
     * 热点搜索词前台展示
     */
    public String words;

    /**
     * 话题id
     */
    public String topic_id;

    /**
     * 跳转url
     */
    public String goto_url;

    /**
     * 公司股票代码
     */
    public String company_stock_code;

}
