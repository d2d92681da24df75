/*
 * Pairs the search page view, which can switch pages, with an abstract presenter whose
 * package-private showPage can be called only from this package, as SearchActivity does.
 */
package com.prilania.mobile.leju.finance.home.ui.search;

import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface SearchContract {

  interface SearchPageView extends BaseView {

    void showPage(int index);
  }

  abstract class Presenter extends BasePresenter<SearchPageView> {

    abstract void showPage(int index);
  }
}
