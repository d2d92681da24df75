/*
 * Declares a presenter only, with Object as its view type and no view interface.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import com.telbelix.base.BasePresenter;

public interface SearchCompanyContract {

    abstract class Presenter extends BasePresenter<Object> {
    }
}
