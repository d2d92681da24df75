/*
 * Defines the view and presenter contract for live search: the presenter's search runs a query for
 * a keyword and pushes matching SearchBean lists back through the view's showResults, reading the
 * context and page index from the view.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.searching;

import android.content.Context;

import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.telbelix.base.BaseView;

import java.util.List;

/**
 * @ClassName: SearchingContract
 * @Description: 实时搜索结果
 */

public interface SearchingContract {
    interface SearchingView extends BaseView {
        Context getContext();

        /**
         * Receives the keyword along with the list; SearchingFragment hands it to the adapter
         * before adding the items.
         */
        void showResults(List<SearchBean> list, String keyword);

        /**
         * 页数
         *
         * @return
         */
        int getPageIndex();
    }

    abstract class SearchingPresenter extends com.telbelix.base.BasePresenter<SearchingView> {
        /**
         * 搜索目标
         *
         * @param keyword
         */
        abstract void search(String keyword);
    }
}
