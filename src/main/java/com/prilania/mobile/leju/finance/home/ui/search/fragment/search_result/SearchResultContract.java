/*
 * Contract binding the search-result presenter to its view: the presenter runs searches and loads
 * pages, and the view shows loading state, errors, and topic or article lists, either fresh or
 * appended.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.content.Context;

import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.bean.SearchResultBean;
import com.telbelix.base.BasePresenter;
import com.telbelix.base.BaseView;

import java.util.List;

public interface SearchResultContract {
	abstract class Presenter
			extends BasePresenter<SearchResultView> {
		/**
		 * String codes for the four result categories: topic, article, live and video.
		 */
		public final String topicType = "3";
		public final String articleType = "4";
		public final String liveType = "5";
		public final String videoType = "6";
		
		abstract void search(String keywords, String userKey, String city);
		
		/**
		 * The more flag picks between a fresh load and a further one, matching the view's showX
		 * and showMoreX pairs.
		 */
		abstract void loadData(String keywords, boolean more);
		
	}
	
	interface SearchResultView
			extends BaseView {
		
		Context getContext();
		
		void showLoading();
		
		void hideLoading();
		
		int getCurrentTab();
		
		void showSearchResult(SearchResultBean searchResultBean, boolean isArticle);
		
		void showError(String s);
		
		void showTopics(List<SearchResultBean.TopicListBean> data);
		
		void showMoreTopics(List<SearchResultBean.TopicListBean> data);
		
		void showArticles(List<ArticleBean> data);
		
		void showMoreArticles(List<ArticleBean> data);
	}
}
