/*
 * Defines the two roles for live keyword search. The presenter's search reads the view's context
 * and page, then hands a SearchBean list and the keyword back through showResults.
 */
package com.prilania.mobile.leju.finance.search.fragment.searching;

import android.content.Context;

import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

public interface SearchingContract {

    interface SearchingView extends BaseView {

        void showResults(List<SearchBean> data, String word);

        Context getContext();

        int getPage();

    }

    abstract class SearchingPresenter extends BasePresenter<SearchingView> {

        abstract void search(String word);

    }

}
