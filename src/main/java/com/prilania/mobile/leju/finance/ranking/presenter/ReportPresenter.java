/*
 * Concrete ReportContract presenter whose constructor only calls super, adding no requests.
 */
package com.prilania.mobile.leju.finance.ranking.presenter;

import com.prilania.mobile.leju.finance.ranking.contract.ReportContract;

public class ReportPresenter extends ReportContract.Presenter {


    public ReportPresenter() {
        super();
    }
}
