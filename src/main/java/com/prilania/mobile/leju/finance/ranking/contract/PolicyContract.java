/*
 * Supports the policy screen with two loads: one for the filter options and one for pages of
 * policies filtered by column, date and area. Each load has its own view callback.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.OptionListBean;
import com.prilania.mobile.leju.finance.ranking.bean.PolicyListBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface PolicyContract {

    interface PolicyView extends BaseView {
        void showOptions(OptionListBean optionListBean);

        void showPolicies(PolicyListBean policyListBean);

        /**
         * Takes only the message text. The shown presenter uses it for policy-list failures, while
         * option failures go to showError.
         */
        void showMessage(String message);

        void showError(String errorCode, String errorMessage);

    }

    abstract class Presenter extends BasePresenter<PolicyView> {
        public abstract void loadOptions(Context context);

        /**
         * Empty or null column, date and area values are left out of the request rather than sent.
         */
        public abstract void loadPolicies(Context context, String column, String date, String area, int currentPage);
    }
}
