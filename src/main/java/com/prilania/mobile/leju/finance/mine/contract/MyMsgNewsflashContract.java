/*
 * Defines the view and presenter pair for a paged newsflash list with sharing. The presenter loads
 * pages with loadNewsflash and share data with loadShareIndex. It then calls the view to replace
 * or append items, mark loading complete, show share info or report errors. A requested direction
 * equal to pageRefresh makes a load replace the list.
 */
package com.prilania.mobile.leju.finance.mine.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.telbelix.base.BaseView;

import java.util.List;

public interface MyMsgNewsflashContract {

    interface NewsflashView extends BaseView {
        void showError(String code, String msg);

        void showShareError(String code, String msg);

        void showNewsflashRefresh(List<NewsflashBean.NewsflashTimeLineBean> newsflashModels);

        void appendNewsflash(List<NewsflashBean.NewsflashTimeLineBean> newsflashModels);

        void showShareInfo(String shareUrl, String shareTitle, String gotoUrl);

        void showLoadComplete();

        Context getContext();
    }

    abstract class NewsflashPresenter extends com.telbelix.base.BasePresenter<NewsflashView> {
        public int pageRefresh = 1;
        public int pageDown = 0;

        public abstract void loadNewsflash(int direction, String newsflashId, String tagsIds);

        public abstract void loadShareIndex(String newsflashId);
    }

}
