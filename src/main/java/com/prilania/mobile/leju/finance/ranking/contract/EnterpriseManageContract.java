/*
 * Defines the view callbacks and presenter entry point for the paged list of recommended persons.
 * The presenter sends page 1 to showRefreshedPersons and later pages to showPersons, and calls
 * showEmpty only when page 1 comes back without a list.
 */
package com.prilania.mobile.leju.finance.ranking.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.ranking.bean.RecommentPersonBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

public interface EnterpriseManageContract {

    interface EnterpriseManageView extends BaseView {
        void showPersons(List<RecommentPersonBean.PersonListBean.ListBean> listBeen, String total);

        void showError(String errorCode, String errorMessage);

        void hideLoading();

        void showEmpty();

        void showRefreshedPersons(List<RecommentPersonBean.PersonListBean.ListBean> listBeen, String total);

    }

    abstract class Presenter extends BasePresenter<EnterpriseManageView> {
        /**
         * The shown presenter sends number unchanged as the pagesize request parameter.
         */
        public abstract void loadRecommendPersons(Context context, String uid, String typesetId, int currentPage, String number);
    }
}
