package com.prilania.mobile.leju.finance.authentication.ui;

import com.prilania.mobile.leju.finance.authentication.bean.LJAccountSerchTag;

import java.util.List;

/**
 * The tag search panel: hands the tags found for a keyword to its callback.
 */
public class SearchTagPanel {

    /**
     * keyword is the text the tags were found for, so a caller can match a result to its search.
     */
    public interface SearchTagCallback {
        void onSearchResult(List<LJAccountSerchTag.EntryBean> tags, String keyword);
    }
}
