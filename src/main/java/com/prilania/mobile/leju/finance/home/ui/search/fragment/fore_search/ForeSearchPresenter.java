/*
 * Presenter for the pre-search screen: it asks the shared SearchDataManager for hot words and for
 * the stored search history, then posts each result to the view on mainExecutor. Every entry point
 * and every posted task first checks isViewDetached, so no update reaches a view that has gone.
 * The two delete actions only notify the view.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.fore_search;

import android.util.Log;

import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.prilania.mobile.leju.finance.home.ui.search.SearchDataManager;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForeSearchPresenter
		extends ForeSearchContract.Presenter {
	/**
	 * Singleton that runs both the hot-word request and the history query; the presenter keeps no
	 * other state of its own.
	 */
	private SearchDataManager historyStore = SearchDataManager.getInstance();
	
	@Override
	void deleteHistoryItem(SearchBean searchBean, int position) {
		if (isViewDetached())
			return;
		// Only the view is told; nothing is removed from historyStore here.
		getView().onHistoryItemDeleted(searchBean, position);
	}
	
	@Override
	void deleteAllHistory() {
		if (isViewDetached())
			return;
		getView().onHistoryCleared();
	}
	
	@Override
	void loadHotWords(String city) {
		if (isViewDetached())
			return;
		
		// Asks for 10 hot words; every view update in the callbacks below is posted to
		// mainExecutor rather than made directly in the callback.
		historyStore.requestHotWords(getView()
				.getContext(), 10, new HttpCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				Log.d("ForeSearchPresenter", "热门搜索返回成功~");
				JSONObject dataObject = GsonUtil.parseDataObject(response);
				// A missing or empty data object shows an empty hot-word list and leaves the
				// loading state.
				if (dataObject == null || dataObject.length() == 0) {
					showEmptyHotWords();
					return;
				}
				
				// A data object with no "list" array is handled the same as an empty response.
				JSONArray jsonArray = dataObject.optJSONArray("list");
				if (jsonArray == null) {
					showEmptyHotWords();
					return;
				}
				
				// Gson turns the JSON array into SearchBean items through the anonymous TypeToken
				// subclass, which keeps the generic list type.
				List<SearchBean> list = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<SearchBean>>() {
				});
				mainExecutor.execute(new Runnable() {
					@Override
					public void run() {
						// Checked again because the view can detach between sending the request
						// and this task running.
						if (isViewDetached())
							return;
						getView().showHotWords(list);
						getView().showContent();
					}
				});
			}
			
			@Override
			public boolean onFailure(String code, String msg) {
				mainExecutor.execute(new Runnable() {
					@Override
					public void run() {
						if (isViewDetached())
							return;
						getView().showError(msg);
					}
				});
				return false;
			}
			
			@Override
			public void onComplete() {
			
			}
		});
	}
	
	/**
	 * Used by both empty-response paths, so the loading state still ends with showContent when
	 * there are no words.
	 */
	private void showEmptyHotWords() {
		mainExecutor.execute(new Runnable() {
			@Override
			public void run() {
				if (isViewDetached())
					return;
				getView().showHotWords(new ArrayList<SearchBean>());
				getView().showContent();
			}
		});
	}
	
	@Override
	void loadHistory(String userKey) {
		if (isViewDetached())
			return;
		// Both outcomes are posted to mainExecutor and check for a detached view before touching
		// it.
		historyStore.querySearchHistory(userKey, new SearchDataManager.SearchResultCallback() {
			@Override
			public void onHistoryLoaded(OrderedRealmCollection<SearchBean> t) {
				mainExecutor.execute(new Runnable() {
					@Override
					public void run() {
						if (isViewDetached())
							return;
						getView().showHistory(t);
					}
				});
			}
			
			@Override
			public void onHistoryUnavailable() {
				mainExecutor.execute(new Runnable() {
					@Override
					public void run() {
						if (isViewDetached())
							return;
						// An unavailable history reaches the view as null, so showHistory must
						// accept null.
						getView().showHistory(null);
					}
				});
			}
		});
	}
}
