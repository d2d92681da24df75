/*
 * Search entry for a column: its name, description, cover image and jump URL, plus its follow id
 * and follow type.
 */
package com.prilania.mobile.leju.finance.search.bean;

public class SpecialColumnBean {
    /**
     * 专栏名
     * */
    public String column_name;
    /**
     * 专栏描述
     * */
    public String column_desc;
    /**
     * 专栏id
     * */
    public String follow_id;
    /**
     * 专栏封面
     * */
    public String cover;
    /**
     * 跳转url
     * */
    public String jump_url;
    /**
     * 关注类型
     * */
    public int follow_type;
}
