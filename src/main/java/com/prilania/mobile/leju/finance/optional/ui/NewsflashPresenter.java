/*
 * Fetches news flash pages and share details over HTTP and reports them to the attached view. Each
 * request builds a NewsHttpRequest with an anonymous handler, adds its parameters and posts to a
 * fixed endpoint. The handler parses the response and then hands every view callback to
 * uiExecutor. For list, finish and error results it checks that the view is still attached before
 * delivering.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringConstants;

import org.json.JSONObject;

public class NewsflashPresenter extends NewsflashContract.NewsflashPresenter {
    /** 加载快讯列表 **/
    @Override
    void loadNewsflashList(final int type, String cursor,String column) {
        NewsHttpRequest request = new NewsHttpRequest(getView().getContext(), new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                // Stops before parsing when the view has gone, and a data object that does not
                // parse into a NewsflashBean is dropped without any view callback.
                if (isViewDetached()) return;
                final JSONObject data = json.optJSONObject("data");
                final NewsflashBean result = GsonUtil.parseDataByGson(data, NewsflashBean.class);
                if (result == null) return;

                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchList(type, result);
                    }
                });
            }

            private void dispatchList(int type, NewsflashBean result) {
                // A newer-direction response replaces the list together with the new_data entries,
                // while any other direction appends result.list as an older page.
                if (type == newerDirection) {
                    getView().showNewsflashes(result.list,result.new_data,result.total);
                }else {
                    getView().appendNewsflashes(result.list, result.total);
                }
            }

            @Override
            public void onComplete() {
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchFinish();
                    }
                });
            }

            private void dispatchFinish() {
                if (isViewDetached()) return;
                getView().finishRefreshing();
            }

            @Override
            public boolean onFailure(final String errcode, final String msg) {
                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchError(errcode, msg);
                    }
                });

                // Returning true marks the failure as handled here, after the error has been
                // queued for the view.
                return true; // already handled,do not disturb
            }

            private void dispatchError(String errcode, String msg) {
                if (isViewDetached()) return;
                getView().showError(errcode, msg);
            }

        });
        request.putParam("uid", UserBean.getInstance().userid);
        request.putParam("createtime", cursor);
        request.putParam("down", type);
        // Each page asks for 20 items.
        request.putParam("count", "20");
        request.putParam("column", column);
        request.post("v32/default/newsflash");
    }

    /** 快讯分享 **/
    @Override
    void loadShareIndex(String flashNewsID) {
        NewsHttpRequest request = new NewsHttpRequest(getView().getContext(), new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject json) {
                if (isViewDetached()) {
                    return;
                }
                JSONObject data = json.optJSONObject("data");
                // The share details sit under data and then the list object, whose url, title and
                // goto_url strings become the image, title and link handed to showShare.
                JSONObject list = data.optJSONObject(StringConstants.LIST);

                final String single_image = list.optString("url");
                final String title = list.optString("title");
                final String goto_url = list.optString("goto_url");

                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchShare(single_image,title,goto_url);
                    }
                });
            }

            private void dispatchShare(String single_image, String title, String goto_url) {
                getView().showShare(single_image,title,goto_url);
            }

            @Override
            public boolean onFailure(final String error, final String message) {
                if (isViewDetached()) {
                    // Unlike the list request, both branches return false, so the failure is
                    // reported as not handled; the dismiss callback is queued only while the view
                    // is attached.
                    return false;
                }

                uiExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        dispatchDismiss(error, message);
                    }
                });

                return false;
            }

            private void dispatchDismiss(String error, String message) {
                getView().dismissLoading(error, message);
            }

            @Override
            public void onComplete() {

            }



        });
        request.putParam("id", flashNewsID);
        request.post("v32/share/shareIndex");
    }


}
