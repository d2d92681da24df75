/*
 * Pairs a view that receives a parsed DataFocusBean with a presenter that fetches it by page and
 * page size; DataFocusPresenter implements the presenter.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.DataFocusBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface DataFocusContract {

    interface DataFocusView extends BaseView {
        void showDataFocus(DataFocusBean dataFocusBean);
    }

    abstract class Presenter extends BasePresenter<DataFocusView> {
        public abstract void requestDataFocus(Context context, int page, int pagesize);
    }
}
