/*
 * Loads newsflash pages and share info over HTTP and hands the results to the view through
 * uiExecutor. loadNewsflash parses the response's data array with Gson into timeline beans. A
 * direction equal to pageRefresh replaces the list, and any other value appends to it.
 * loadShareIndex passes the url, title and goto_url found under data.list. Each callback that
 * touches the view first checks isViewDetached.
 */
package com.prilania.mobile.leju.finance.mine.contract;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMsgNewsflashPresenter extends MyMsgNewsflashContract.NewsflashPresenter {
    @Override
    public void loadNewsflash(final int direction, String newsflashId, String tagsId) {

        NewsHttpRequest request = new NewsHttpRequest(getView().getContext(), new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject object) {
                // Returns before parsing, so no work is done once the view is detached.
                if (isViewDetached()) {
                    return;
                }
                JSONArray arrayContent = object.optJSONArray("data");
                // A response without a data array ends here with no view update.
                if (arrayContent == null)
                    return;
                Gson gson = new Gson();
                final List<NewsflashBean.NewsflashTimeLineBean> newsflashModels = gson.fromJson(arrayContent.toString(), new TypeToken<List<NewsflashBean.NewsflashTimeLineBean>>() {
                }.getType());

                // A null or empty page is dropped, which leaves the view's list unchanged.
                if (newsflashModels != null && newsflashModels.size() > 0) {
                    // View updates go through uiExecutor, as every view call in this presenter
                    // does.
                    uiExecutor.execute(() -> onNewsflashList(direction, newsflashModels));
                }
            }

            private void onNewsflashList(final int direction, final List<NewsflashBean.NewsflashTimeLineBean> newsflashModels) {
                // With pageRefresh at 1, direction 1 replaces the list and direction 0 (pageDown's
                // value) appends to it.
                if (direction == pageRefresh) {
                    getView().showNewsflashRefresh(newsflashModels);
                } else {
                    getView().appendNewsflash(newsflashModels);
                }
            }

            @Override
            public void onComplete() {
                if (isViewDetached()) {
                    return;
                }
                uiExecutor.execute(() -> onNewsflashComplete());
            }

            private void onNewsflashComplete() {
                getView().showLoadComplete();
            }

            @Override
            public boolean onFailure(final String code, final String msg) {
                if (isViewDetached()) {
                    return true;
                }
                uiExecutor.execute(() -> onNewsflashError(code, msg));
                // Returns true whether or not the view is still attached.
                return true;
            }

            private void onNewsflashError(String code, String msg) {
                getView().showError(code, msg);
            }
        });
        // The caller's id, direction and tag filter, plus a fixed count of 10, form the request.
        request.putParam("id", newsflashId);
        request.putParam("down", direction);
        request.putParam("count", "10");
        request.putParam("type", tagsId);
        request.post("v32/default/getRealTimeNewFlash");
    }

    /**
     * Fetches share data for one id and shows the url, title and goto_url read from data.list.
     */
    @Override
    public void loadShareIndex(String newsflashId) {
        NewsHttpRequest request = new NewsHttpRequest(getView().getContext(), new HttpResponseHandler() {
            // Nothing needs showing when share loading ends, so this callback is empty.
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isViewDetached()) {
                    return;
                }
                JSONObject objData = response.optJSONObject("data");
                JSONObject objList = objData.optJSONObject(StringConstants.LIST);
                // optString gives an empty string for any absent field, so the view may receive
                // empty values.
                final String shareUrl = objList.optString("url");
                final String shareTitle = objList.optString("title");
                final String shareGotoUrl = objList.optString("goto_url");
                uiExecutor.execute(() -> onShareInfo(shareUrl, shareTitle, shareGotoUrl));
            }

            private void onShareInfo(String shareUrl, String shareTitle, String shareGotoUrl) {
                getView().showShareInfo(shareUrl, shareTitle, shareGotoUrl);
            }

            @Override
            public boolean onFailure(final String code, final String msg) {
                if (isViewDetached()) {
                    // Unlike the newsflash handler, this one returns false in both branches.
                    return false;
                }
                uiExecutor.execute(() -> onShareError(code, msg));
                return false;
            }

            private void onShareError(String code, String msg) {
                getView().showShareError(code, msg);
            }
        });
        request.putParam("id", newsflashId);
        request.post("v32/share/shareIndex");
    }
}
