/*
 * Declares an empty view and presenter pair; ReportPresenter extends the presenter without adding
 * requests.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface ReportContract {

    interface ReportView extends BaseView{

    }

    abstract class Presenter extends BasePresenter<ReportView>{

    }
}
