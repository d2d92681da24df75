/*
 * Pairs a view that receives a parsed DataBeanNew or an error code and message with a presenter
 * whose single load call needs only a Context.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface DataContract {

    interface DataView extends BaseView {
        void showData(DataBeanNew data);

        void showError(String errorCode, String errorMessage);

    }

    abstract class Presenter extends BasePresenter<DataView> {
        public abstract void loadData(Context context);
    }
}
