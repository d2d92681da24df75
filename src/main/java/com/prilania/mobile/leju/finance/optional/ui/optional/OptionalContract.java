/*
 * Pairs the screen's view callbacks (error, full data, list refreshes) with the presenter's
 * loading calls. The fragment implements the view, and the injected presenter extends
 * OptionalPresenter and reports results back through the view methods.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.content.Context;

import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface OptionalContract {

    interface OptionalContractView extends BaseView {
        void showError(String msg);

        void showOptionalData(OptionalBean bean);

        void refreshCompanyList();

        void refreshPersonList();
    }

    abstract class OptionalPresenter extends BasePresenter<OptionalContractView> {

        public abstract void loadOptionalData(Context context, boolean isshowToast);

        public abstract void loadCompanyList();

        public abstract void loadPersonList();
    }
}
