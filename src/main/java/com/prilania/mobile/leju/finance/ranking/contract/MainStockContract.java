/*
 * Pairs a view receiving a StockPojo with a presenter whose single request takes only a Context;
 * MainStockPresenter calls showMainStock once a response is parsed.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.StockPojo;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface MainStockContract {

    interface MainStockView extends BaseView {
        void showMainStock(StockPojo stockPojo);
    }

    abstract class Presenter extends BasePresenter<MainStockView> {
        public abstract void requestMainStock(Context context);
    }
}
