/*
 * Pairs a view that displays a recommendation list with a presenter that feeds it; both take the
 * same list bean and a flag choosing vertical or horizontal layout.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

public interface RecommendContract {

    interface RecommendView extends BaseView {

      void showRecommend(OptionalBean.DataBean.RecommendListBean list, boolean vertical);
    }

    abstract class RecommendPresenter extends BasePresenter<RecommendView> {
        public abstract void loadRecommend(OptionalBean.DataBean.RecommendListBean list, boolean vertical);
    }
}
