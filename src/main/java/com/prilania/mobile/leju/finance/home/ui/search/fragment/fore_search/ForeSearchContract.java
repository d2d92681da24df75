/*
 * Declares the exchange between the hot-word and search-history page and its presenter. The
 * fragment asks the presenter to load hot words or history and to delete entries. Results come
 * back through the HistoryView callbacks, which also expose the page's Context.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.fore_search;

import android.content.Context;

import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import io.realm.OrderedRealmCollection;

import java.util.List;

public interface ForeSearchContract {

  interface HistoryView extends BaseView {

    void showError(String message);

    void showContent();

    void showHotWords(List<SearchBean> hotWords);

    /**
     * Takes a Realm ordered collection; ForeSearchFragment treats null or empty as no history.
     */
    void showHistory(OrderedRealmCollection<SearchBean> historyList);

    void onHistoryItemDeleted(SearchBean searchBean, int position);

    void onHistoryCleared();

    /**
     * 获取该界面的Context对象
     */
    Context getContext();
  }

  abstract class Presenter extends BasePresenter<HistoryView> {

    /**
     * 获取搜索历史记录，并在当前界面展示
     */
    abstract void loadHistory(String authId);

    /**
     * 加载搜索热词并展示
     */
    abstract void loadHotWords(String areaId);

    /**
     * 删除某条搜索历史记录
     */
    abstract void deleteHistoryItem(SearchBean searchBean, int position);

    /**
     * 清空搜索记录
     */
    abstract void deleteAllHistory();
  }
}
