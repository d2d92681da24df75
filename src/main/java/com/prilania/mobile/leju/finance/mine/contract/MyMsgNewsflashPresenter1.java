/*
 * Loads a page of personal messages and hands it to the view through uiExecutor. The request
 * carries the caller's id, direction and tag filter plus a fixed count of 10. On success, GsonUtil
 * parses the whole response into MyMsgBean and its data list is delivered to the view. A direction
 * equal to pageRefresh replaces the list, any other value appends, and the type passed is always
 * 0.
 */
package com.prilania.mobile.leju.finance.mine.contract;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.MyMsgBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyMsgNewsflashPresenter1 extends MyMsgNewsflashContract1.NewsflashPresenter {
    @Override
    public void loadNewsflash(final int direction, String newsflashId, String tagsId) {

        NewsHttpRequest request = new NewsHttpRequest(getView().getContext(), new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject object) {
                if (isViewDetached()) {
                    return;
                }
                MyMsgBean read = GsonUtil.parseDataByGson(object, MyMsgBean.class);
                // If parsing yields null, an empty list is sent instead, so the view still gets a
                // refresh or append call.
                final List<MyMsgBean.MsgBean> newsflashTypeModels = read != null ? read.data : new ArrayList<>();

                uiExecutor.execute(() -> onNewsflashList(direction, newsflashTypeModels));
            }

            private void onNewsflashList(final int direction, final List<MyMsgBean.MsgBean> data) {
                if (direction == pageRefresh) {
                    // With pageRefresh at 1, direction 1 replaces the list and direction 0
                    // appends; the type argument is fixed at 0.
                    getView().showNewsflashRefresh(data, 0);
                } else {
                    getView().appendNewsflash(data, 0);
                }
            }

            @Override
            public void onComplete() {
                uiExecutor.execute(() -> onNewsflashComplete());
            }

            private void onNewsflashComplete() {
                getView().showLoadComplete();
            }

            @Override
            public boolean onFailure(final String code, final String msg) {
                uiExecutor.execute(() -> onNewsflashError(code, msg));
                // Returns true after posting the error to the view.
                return true;
            }

            private void onNewsflashError(String code, String msg) {
                getView().showError(code, msg);
            }
        });

        request.putParam("id", newsflashId);
        request.putParam("down", direction);
        request.putParam("count", "10");
        request.putParam("type", tagsId);
        request.post("v32/default/getRealTimeNewFlash");
    }

}
