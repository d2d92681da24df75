/*
 * Pairs a view that receives a parsed TransactionBean or an error with a presenter that loads one
 * page of transactions, optionally filtered by year, month and date.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.TransactionBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface TransactionDataContract {

    interface TransactionDataView extends BaseView {
        void showTransactions(TransactionBean transactionBean);

        void showError(String errorCode, String errorMessage);

    }

    abstract class Presenter extends BasePresenter<TransactionDataView> {
        /**
         * Empty year, month or date values are left out of the request, while page and pageSize
         * are always sent.
         */
        public abstract void loadTransactions(Context context, String year, String month, String date, int page, int pageSize);
    }
}
