/*
 * Pairs a view that receives a parsed ReportsBean or an error with a presenter that loads one page
 * of reports for a report type.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.ReportsBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface IndustryReportsContract {

    interface IndustryReportsView extends BaseView {
        void showReports(ReportsBean reportsBean);

        void showError(String errorCode, String errorMessage);

    }

    abstract class Presenter extends BasePresenter<IndustryReportsView> {
        /**
         * The shown presenter sends type, page and number as report_type, page and pagesize.
         */
        public abstract void loadReports(Context context, int type, int page, int number);
    }
}
