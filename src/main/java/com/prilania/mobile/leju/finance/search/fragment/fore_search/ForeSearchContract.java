/*
 * Pairs the pre-search page's view with its presenter: the presenter fetches hot words, and the
 * view answers with showHotWords, showContent or showError.
 */
package com.prilania.mobile.leju.finance.search.fragment.fore_search;

import android.content.Context;

import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

/**
 * 搜索页的MVP契约
 */
public interface ForeSearchContract {

    interface ForeSearchView extends BaseView {
        void showContent();

        void showError(String errMsg);

        void showHotWords(List<SearchBean> hotWords);

        Context getContext();
    }

    abstract class Presenter extends BasePresenter<ForeSearchContract.ForeSearchView> {
        /**
         * Package-private, so only presenters in this package implement it.
         */
        abstract void loadHotWords(String keyword);
    }
}
