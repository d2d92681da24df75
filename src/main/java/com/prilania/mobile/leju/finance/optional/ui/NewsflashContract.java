/*
 * Defines the view and presenter roles for the news flash list: the presenter requests pages or a
 * share entry and answers through the view's show, append, error, share and finish callbacks, with
 * direction values telling it whether a request refreshes the newest items or pages older ones.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.content.Context;

import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

public interface NewsflashContract {

    interface NewsflashView extends BaseView {

        /** 显示列表数据 **/
        void showNewsflashes(List<NewsflashBean.NewsflashTimeLineBean> newsflashes, List<NewsflashBean.NewsflashTimeLineBean> newsflashesUpdata,long total);

        /** 更新列表数据--分页追加 **/
        void appendNewsflashes(List<NewsflashBean.NewsflashTimeLineBean> newsflashes, long total);

        /** 停止刷新状态 **/
        void finishRefreshing();

        /** 显示请求异常 **/
        void showError(String errcode, String msg);

        /** 显示分享 **/
        void showShare(String single_image,String title,String goto_url);

        /** 停止分享等待框 **/
        void dismissLoading(String errcode, String msg);

        Context getContext();


    }

    abstract class NewsflashPresenter extends BasePresenter<NewsflashView> {

        /**
         * The direction value is sent as the request's paging flag: 0 pages older items and 1
         * refreshes the newest.
         */
        int olderDirection = 0;
        int newerDirection = 1;

        /** 请求快讯列表 **/
        abstract void loadNewsflashList(int direction,String cursor,String type);

        /** 快讯分享 **/
        abstract void loadShareIndex(String flashNewsID);


    }

}
