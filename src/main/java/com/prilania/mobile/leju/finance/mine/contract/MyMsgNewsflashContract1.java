/*
 * Message-list version of the newsflash contract. The view receives MyMsgBean entries plus a type
 * value on refresh or append, and the presenter has only loadNewsflash. A direction equal to
 * pageRefresh (1) replaces the list, and any other value appends.
 */
package com.prilania.mobile.leju.finance.mine.contract;

import android.content.Context;

import com.prilania.mobile.leju.finance.mine.bean.MyMsgBean;
import com.telbelix.base.BaseView;

import java.util.List;

public interface MyMsgNewsflashContract1 {

    interface MsgNewsflashView extends BaseView {
        void showError(String code, String msg);

        void showNewsflashRefresh(List<MyMsgBean.MsgBean> newsflashModels, long type);

        void appendNewsflash(List<MyMsgBean.MsgBean> newsflashModels, long type);

        void showLoadComplete();

        Context getContext();
    }

    abstract class NewsflashPresenter extends com.telbelix.base.BasePresenter<MsgNewsflashView> {
        public int pageRefresh = 1;
        public int pageDown = 0;

        public abstract void loadNewsflash(int direction, String newsflashId, String tagsIds);

    }

}
