/*
 * Presenter that asks SearchDataManager for search data and hands the parsed beans to the view
 * through uiExecutor. loadData() runs the main search for a keyword and the view's current search
 * type, then delivers a whole SearchResultBean with the refresh flag. search() fetches another
 * page of a single section, chosen by a type code, and passes that section's list to a matching
 * view method. Both methods return at once when the view is detached or the keyword is empty. View
 * updates are posted to uiExecutor rather than made directly from the network callbacks.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.text.TextUtils;
import android.util.Log;

import com.prilania.mobile.leju.finance.home.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.home.ui.search.SearchDataManager;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

/**
 * 搜索结果
 *
 */
public class SearchResultPresenter extends SearchResultContract.Presenter{

    /**
     * Shared singleton data source used by both request methods.
     */
    private SearchDataManager searchRepository = SearchDataManager.getInstance();

    /**
     * 搜索关键字
     * 主搜索结果接口，专区（专题、视频、人物、公司）
     * @param keyWords
     * @param isRefresh 是否刷新数据
     */
    @Override
    void loadData(String keyWords,boolean isRefresh){
        // No request goes out without an attached view, because getView() supplies the context and
        // the search type below.
        if(isViewDetached())return;
        if(TextUtils.isEmpty(keyWords))return;
        // The search type is read from the view when the request is sent, so a later change of
        // type does not affect this request.
        searchRepository.search(getView().getContext(), keyWords, getView().getSearchType(), new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.d("SearchResultPresenter","搜索返回成功~");
                JSONObject dataJson = GsonUtil.parseDataObject(jsonObject);
                // An empty or absent data object ends here, leaving the loading state.
                if (dataJson == null || dataJson.length() == 0) {
                    hideLoadingOnUi();
                    return;
                }
                // A null bean is handled like empty data: the loading state is hidden and no
                // result is shown.
                final SearchResultBean bean = GsonUtil.parseDataByGson(dataJson, SearchResultBean.class);
                if (bean == null) {
                    hideLoadingOnUi();
                    return;
                }
                // Detachment is checked on the callback thread before the UI work is posted.
                if (isViewDetached()) return;
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The result is shown first, then hideLoading() runs after it in the same
                        // UI step.
                        getView().showSearchResult(bean,isRefresh);
                        getView().hideLoading();
                    }
                });
            }
            @Override
            public void onComplete() {
                // Only logs. In this method hideLoading() is called from the success paths, not
                // here.
                Log.d("SearchResultPresenter","搜索onComplete");
            }
            @Override
            public boolean onFailure(final String errorCode, final String errorMessage) {
                // Logs both the code and the message, but only the message is passed to the view.
                Log.e("SearchResultPresenter","errorCode:" + errorCode + "\terrorMessage:" + errorMessage);
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewDetached()) return;
                        getView().showError(errorMessage);
                    }
                });
                return false;
            }
        });
    }

    /**
     * Used by the two early exits in loadData's onSuccess. It posts hideLoading() to the UI
     * executor and skips it if the view has detached by the time the task runs.
     */
    private void hideLoadingOnUi() {
        uiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isViewDetached()) return;
                getView().hideLoading();
            }
        });
    }

    /**
     * 下拉结果接口
     * 3专题；4视频；5公司；6人物
     *
     */
    @Override
    void search(String keyWords, String type, String page){
        if(isViewDetached())return;
        if(TextUtils.isEmpty(keyWords))return;
        // type and page are forwarded as strings, with no check on their values here.
        searchRepository.searchMore(getView().getContext(), keyWords, type,page, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject dataJson = GsonUtil.parseDataObject(jsonObject);
                // Empty data returns without touching the view. For this request, loading is
                // hidden in onComplete rather than in onSuccess.
                if (dataJson == null || dataJson.length() == 0) {
                    return;
                }
                if (isViewDetached()) return;
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        // The type code picks both the bean class and the view method. For
                        // example, "4" parses VideoData and passes its list to showMoreArticles.
                        // Codes other than "3" to "6" parse nothing. The branches are separate
                        // ifs, but only one code can match.
                        if(type.equals("3")){
                            SearchResultBean.SpecialTopicData bean = GsonUtil.parseDataByGson(dataJson, SearchResultBean.SpecialTopicData.class);
                            if (bean == null) return;
                            // A missing or empty list never reaches the view, so the view is not
                            // called with an empty page.
                            if(bean.list != null && bean.list.size() >0){
                                getView().showArticles(bean.list);
                            }
                        }
                        if(type.equals("4")){
                            SearchResultBean.VideoData bean = GsonUtil.parseDataByGson(dataJson, SearchResultBean.VideoData.class);
                            if (bean == null) return;

                            if(bean.list != null && bean.list.size() >0){
                                getView().showMoreArticles(bean.list);
                            }
                        }
                        if(type.equals("5")){
                            SearchResultBean.CompanyData bean = GsonUtil.parseDataByGson(dataJson, SearchResultBean.CompanyData.class);
                            if (bean == null) return;

                            if(bean.list != null && bean.list.size() >0){
                                getView().showMoreTopics(bean.list);
                            }
                        }
                        if(type.equals("6")){
                            SearchResultBean.PersonData bean = GsonUtil.parseDataByGson(dataJson, SearchResultBean.PersonData.class);
                            if (bean == null) return;

                            if(bean.list != null && bean.list.size() >0){
                                getView().showTopics(bean.list);
                            }
                        }
                    }
                });
            }
            @Override
            public void onComplete() {
                // Loading for the paged request is ended here rather than in onSuccess.
                getView().hideLoading();
            }

            @Override
            public boolean onFailure(final String errorCode, final String errorMessage) {
                // Failure is only logged, and the view is not told.
                Log.e("SearchResultPresenter","errorCode:" + errorCode + "\terrorMessage:" + errorMessage);
                return false;
            }
        });
    }
}
