/*
 * Forwards page switches to the attached view and drops them once the view is detached.
 */
package com.prilania.mobile.leju.finance.home.ui.search;

public class SearchPresenter extends SearchContract.Presenter {

  @Override void showPage(int index) {
    if (isViewDetached()) {
      return;
    }
    getView().showPage(index);
  }
}
