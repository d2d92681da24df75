/*
 * Read-only bean for a tag search reply: a list of tag text and id pairs, which callers reach only
 * through getters.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the tag search (v2/tag1/searchTag).
 */
public class SearchTagBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until filled, so callers must check it before iterating.
     */
    private List<TagListBean> tag_list;

    public List<TagListBean> getTag_list() {
        return tag_list;
    }

    public static class TagListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String tag;
        private String tag_id;

        public String getTag() {
            return tag;
        }

        public String getTag_id() {
            return tag_id;
        }
    }
}
