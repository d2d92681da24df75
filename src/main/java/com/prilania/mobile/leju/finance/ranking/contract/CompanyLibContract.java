/*
 * Pairs a view that receives either the unparsed response or an error with a presenter that
 * fetches one page for a given uid, page and page size.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import org.json.JSONObject;

public interface CompanyLibContract {

    interface CompanyLibView extends BaseView {
        /**
         * Gets the whole response JSONObject, so the view does its own parsing.
         */
        void showCompanyLib(JSONObject jsonObject);

        void showError(String errorCode, String errorMessage);

    }

    abstract class Presenter extends BasePresenter<CompanyLibView> {
        public abstract void loadCompanyLib(Context context, String uid, int page, int pageSize);
    }
}
