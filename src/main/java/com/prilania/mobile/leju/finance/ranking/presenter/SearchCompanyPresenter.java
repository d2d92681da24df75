/*
 * Concrete SearchCompanyContract presenter with a constructor that only calls super and no other
 * members.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import com.prilania.mobile.leju.finance.ranking.contract.SearchCompanyContract;

public class SearchCompanyPresenter extends SearchCompanyContract.Presenter {

    public SearchCompanyPresenter() {
        super();
    }
}
