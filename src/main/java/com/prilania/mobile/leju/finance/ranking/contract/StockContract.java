/*
 * Contract for a paged, optionally sorted stock list and for refreshing one stock by code;
 * StockPresenter implements both requests and reports each result to its own view method.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.StockBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface StockContract {

    interface StockView extends BaseView {
        void showStockList(StockBean stockBean);
        /**
         * Only requestStockList reports failures here; failures of refreshStock never reach this
         * method.
         */
        void showStockError(String code, String msg);
        void showRefreshedStock(StockBean stockBean);
    }

    abstract class Presenter extends BasePresenter<StockView> {
        public abstract void requestStockList(Context context, String key, String order, int stockType, int page, int pagesize);

        public abstract void refreshStock(Context context, String stockCode);
    }
}
