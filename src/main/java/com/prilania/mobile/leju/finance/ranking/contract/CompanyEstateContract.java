/*
 * Defines the view callbacks and presenter entry point for the paged list of recommended
 * companies. The presenter sends page 1 to showRefreshedCompanies and later pages to
 * showCompanies, and uses showEmpty, showError and hideLoading for the other outcomes.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.RecommendComBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

public interface CompanyEstateContract {

    interface CompanyEstateView extends BaseView {
        void showCompanies(List<RecommendComBean.CompanyList.ComList> list, String total);

        void showError(String errorCode, String errorMessage);

        void hideLoading();

        void showEmpty();

        void showRefreshedCompanies(List<RecommendComBean.CompanyList.ComList> list, String total);

    }

    abstract class Presenter extends BasePresenter<CompanyEstateView> {
        /**
         * The shown presenter sends typesetId and currentPage as request parameters and fixes the
         * page size itself.
         */
        public abstract void loadRecommendCompanies(Context context, String typesetId, int currentPage);
    }
}
