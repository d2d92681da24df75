/*
 * Declares the contract between the personage home screen's presenter and its view. The presenter
 * loads the home page, reads a cached copy, refreshes and pages in more articles. The view
 * receives each section of a result through its own show method, so one response is spread over
 * several calls.
 */
package com.prilania.mobile.leju.finance.personage.contract;

import android.content.ContentValues;
import android.content.Context;

import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.BoxStyleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.common.bean.TodayHeadBean;
import com.prilania.mobile.leju.finance.personage.bean.HeaderEntranceBean;
import com.prilania.mobile.leju.finance.personage.bean.RankList;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

public interface PersonageContract {

    abstract class Presenter extends BasePresenter<PersonageView> {

        public abstract void loadHome(Context context, ContentValues params);

        /**
         * Returns true when cached content was read and handed to the view, and false otherwise.
         */
        public abstract boolean loadFromCache();

        public abstract void refresh(Context context, ContentValues params);

        public abstract void loadMore(Context context, ContentValues params);
    }

    interface PersonageView extends BaseView {

        void hideLoading();

        void showError(String code, String msg);

        void showEntrances(List<HeaderEntranceBean> entranceList);

        /**
         * whereFrom carries a second article list that is passed along with the main articles and
         * the box style.
         */
        void showArticles(List<ArticleBean> articles, BoxStyleBean box, List<ArticleBean> whereFrom);

        void showFocusNews(List<FocusNewsBean> focus_news);

        void showRankList(RankList rankList);

        void showPlatformArticles(List<ArticleBean> articles, BoxStyleBean box, List<ArticleBean> whereFrom);

        void showTopHeads(List<TodayHeadBean> tops);

        void showTopBoxes(List<BoxBean> tops);

        void showMoreArticles(List<ArticleBean> articles);
    }
}
