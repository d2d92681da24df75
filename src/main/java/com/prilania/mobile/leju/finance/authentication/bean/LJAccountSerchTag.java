/*
 * A Serializable list of entries, each holding a tag's text and its id as strings;
 * serialVersionUID is fixed at 1 in both classes.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Tags found for an author-account search.
 */
public class LJAccountSerchTag implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<EntryBean> entry;

    public static class EntryBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String tag;
        public String tag_id;
    }
}
