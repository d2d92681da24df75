/*
 * Fetches the personage home page, article pages, person details and follow changes through
 * PersonageRequests, or FollowHelper for adding a follow, and routes each result either to the
 * attached view or to a callback supplied by the caller. loadHome, refresh and loadMore check
 * whether the view is detached before touching it. loadIndex, loadLejuFinance, loadArticlePage and
 * the two follow methods never touch the view and only answer their callback. loadHome and
 * loadFromCache spread one PersonageDataBean over the same six view sections; refresh does the
 * same but sends articles to showPlatformArticles. In several paths a null result is reported with
 * error code "10000".
 */
package com.prilania.mobile.leju.finance.personage.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;

import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.cache.CacheEnum;
import com.prilania.mobile.leju.finance.cache.HttpCacheData;
import com.prilania.mobile.leju.finance.cache.HttpCacheUtil;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.personage.model.ArticleCallback;
import com.prilania.mobile.leju.finance.personage.model.PersonIndexCallback;
import com.prilania.mobile.leju.finance.personage.model.LejuFinanceCallback;
import com.prilania.mobile.leju.finance.personage.model.ResultCallback;
import com.prilania.mobile.leju.finance.personage.model.PersonageRequests;
import com.prilania.mobile.leju.finance.personage.bean.PersonIndexData;
import com.prilania.mobile.leju.finance.personage.bean.PersonLejuFinanceDataBean;
import com.prilania.mobile.leju.finance.personage.bean.PersonageDataBean;
import com.prilania.mobile.leju.finance.personage.contract.PersonageContract;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class PersonagePresenter extends PersonageContract.Presenter {

    /**
     * One request helper per presenter; every method below uses it except loadAuthenticated, which
     * calls FollowHelper directly.
     */
    private PersonageRequests dataLoader = new PersonageRequests();

    @Override
    public boolean loadFromCache() {
        // Reads the stored home response under the PERSONAGE_HOME key; a missing entry or missing
        // content returns false before anything is drawn.
        HttpCacheData httpCacheData = HttpCacheUtil.getCacheEntry(CacheEnum.PERSONAGE_HOME.key);
        if (httpCacheData == null || httpCacheData.getCachedContent() == null) {
            return false;
        }
        try {
            // The cached string is parsed as JSON and mapped to PersonageDataBean; any exception,
            // from parsing or from a show call, is caught below and yields false, even if some
            // sections were already shown.
            PersonageDataBean bean = GsonUtil.parseDataByGson(new JSONObject(httpCacheData.getCachedContent()), PersonageDataBean.class);
            if (bean != null) {
                getView().showFocusNews(bean.focus_news);
                getView().showRankList(bean.rank_list);
                getView().showTopHeads(bean.top);
                getView().showTopBoxes(bean.top_box);
                // article_list can be absent, so articles are shown only when it exists; box and
                // lailian_platform travel with them.
                if (bean.article_list != null) {
                    getView().showArticles(bean.article_list.list, bean.box, bean.lailian_platform);
                }
                getView().showEntrances(bean.entrance_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void loadHome(Context context, ContentValues params) {
        dataLoader.getPersonageHome(context, params, new ResultCallback() {
            @Override
            public void onResultSuccess(Object obj) {
                // The response can arrive after the screen is gone; returning here keeps show
                // methods from being called on a detached or null view.
                if (isViewDetached() || getView() == null) return;
                if (obj != null) {
                    // hideLoading runs only for a non-null result; a null result goes to showError
                    // instead.
                    getView().hideLoading();
                    final PersonageDataBean bean = (PersonageDataBean) obj;
                    getView().showFocusNews(bean.focus_news);
                    getView().showRankList(bean.rank_list);
                    getView().showTopHeads(bean.top);
                    getView().showTopBoxes(bean.top_box);
                    if (bean.article_list != null) {
                        getView().showArticles(bean.article_list.list, bean.box, bean.lailian_platform);
                    }
                    getView().showEntrances(bean.entrance_list);
                } else {
                    // A null result is reported as code "10000" with a load-failure message, the
                    // same shape as a server error from onResultError.
                    getView().showError("10000", "加载失败");
                }
            }

            @Override
            public void onResultError(String code, String msg) {
                if (!isViewDetached()) {
                    getView().showError(code, msg);
                }
            }
        });
    }

    @Override
    public void refresh(Context context, ContentValues params) {
        // Same request as loadHome, but articles go to showPlatformArticles so the view can put
        // them in front of the list after a pull-to-refresh.
        dataLoader.getPersonageHome(context, params, new ResultCallback() {
            @Override
            public void onResultSuccess(Object obj) {
                if (isViewDetached() || getView() == null) return;
                if (obj != null) {
                    getView().hideLoading();
                    final PersonageDataBean bean = (PersonageDataBean) obj;
                    getView().showFocusNews(bean.focus_news);
                    getView().showRankList(bean.rank_list);
                    getView().showTopHeads(bean.top);
                    getView().showTopBoxes(bean.top_box);
                    if (bean.article_list != null) {
                        getView().showPlatformArticles(bean.article_list.list, bean.box, bean.lailian_platform);
                    }
                    getView().showEntrances(bean.entrance_list);
                } else {
                    // A null result and an error both end in showPlatformArticles with all nulls,
                    // so every refresh finishes with a showPlatformArticles call, with nulls
                    // meaning no data.
                    getView().showPlatformArticles(null, null, null);
                }
            }

            @Override
            public void onResultError(String code, String msg) {
                if (!isViewDetached()) {
                    getView().showPlatformArticles(null, null, null);
                }
            }
        });
    }

    @Override
    public void loadMore(Context context, ContentValues params) {
        // Fetches one page of articles with loadArticleList; which page is fetched depends only on
        // what params carries.
        dataLoader.loadArticleList(context, params, new ResultCallback() {
            @Override
            public void onResultSuccess(final Object obj) {
                // new Handler() binds to the Looper of the thread running this callback, so that
                // thread must have one or the constructor throws. The view update then runs as a
                // later message, and the detached check sits inside the task because the view can
                // detach between posting and running.
                new Handler().post(() -> {
                    if (isViewDetached()) return;
                    if (obj != null) {
                        final ArticleListBean bean = (ArticleListBean) obj;
                        getView().showMoreArticles(bean.list);
                    } else {
                        // A null result still calls showMoreArticles, with null meaning no further
                        // articles; the error path below does the same.
                        getView().showMoreArticles(null);
                    }
                });
            }

            @Override
            public void onResultError(String code, String msg) {
                if (!isViewDetached()) {
                    getView().showMoreArticles(null);
                }
            }
        });
    }

    /**
     * 加载个人主页首页数据
     */
    public void loadIndex(Context context, ContentValues params, PersonIndexCallback callback) {
        // The result goes only to the supplied callback; with a null callback the request still
        // runs but nobody is notified.
        dataLoader.loadPersonDetail(context, params, new ResultCallback() {
            @Override
            public void onResultSuccess(final Object obj) {
                // Both outcomes are posted through a Handler, so the callback runs as a later
                // message and not inside loadPersonDetail's callback; a null result becomes error
                // "10000" with a parse-failure message.
                new Handler().post(() -> {
                    if (obj != null) {
                        if (callback != null) {
                            callback.onIndexLoaded((PersonIndexData) obj);
                        }
                    } else {
                        if (callback != null) {
                            callback.onIndexError("10000", "解析失败");
                        }
                    }
                });
            }

            @Override
            public void onResultError(final String code, final String msg) {
                new Handler().post(() -> {
                    if (callback != null) {
                        callback.onIndexError(code, msg);
                    }
                });
            }
        });
    }

    /**
     * 加载乐居财经数据
     */
    public void loadLejuFinance(Context context, ContentValues params, LejuFinanceCallback callback) {
        dataLoader.loadPersonDetailMvp(context, params, new ResultCallback() {
            @Override
            public void onResultSuccess(final Object obj) {
                // Unlike loadIndex, the callback here is called directly on the delivering thread,
                // with no Handler post.
                if (obj != null) {
                    PersonLejuFinanceDataBean personLejuFinanceDataBean = (PersonLejuFinanceDataBean) obj;
                    if (callback != null) {
                        callback.onLejuFinanceLoaded(personLejuFinanceDataBean);
                    }
                } else {
                    if (callback != null) {
                        callback.onLejuFinanceError("10000", "解析异常！");
                    }
                }
            }

            @Override
            public void onResultError(String code, String msg) {
                if (callback != null) {
                    callback.onLejuFinanceError(code, msg);
                }
            }
        });
    }

    /**
     * 加载MVP文章列表
     */
    public void loadArticlePage(Context context, ContentValues params, ArticleCallback callback) {
        dataLoader.loadMvpArticles(context, params, new ResultCallback() {

            @Override
            public void onResultSuccess(Object obj) {
                // The response is split into its list and page for the callback; a null result and
                // an error both end in onNoData, so the callback cannot tell them apart.
                if (obj != null) {
                    final ArticleListBean articleListBean = (ArticleListBean) obj;
                    if (callback != null) {
                        callback.onArticlesLoaded(articleListBean.list, articleListBean.page);
                    }
                } else {
                    if (callback != null) {
                        callback.onNoData();
                    }
                }
            }

            @Override
            public void onResultError(String code, String msg) {
                if (callback != null) {
                    callback.onNoData();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void loadWithParams(Context context, String key, String value, ResultCallback resultCallback) {
        // Forwards straight to cancelFollow, which receives the caller's callback unchanged.
        dataLoader.cancelFollow(context, key, value, resultCallback);
    }

    /**
     * 通过 FollowHelper 提交关注状态，result 为 1 时回调成功
     */
    public void loadAuthenticated(Context context, String key, String value, ResultCallback resultCallback) {
        FollowHelper.addFollow(context, key, value, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        // Only a body whose result is 1 counts as success, delivered as
                        // onResultSuccess(null); for example result 0 gives onResultError("10000",
                        // ...). A null body calls neither method.
                        if (jsonObject.getInt("result") == 1) {
                            if (resultCallback != null) {
                                resultCallback.onResultSuccess(null);
                            }
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onResultError("10000", "获取数据为null！");
                            }
                        }
                    } catch (Exception e) {
                        // A body without an integer result makes getInt throw; the exception is
                        // only printed and the callback hears nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean onFailure(String code, String msg) {
                if (resultCallback != null) {
                    // Any failure is mapped to the same "10000" error as a result other than 1;
                    // the incoming code and msg are not passed on.
                    resultCallback.onResultError("10000", "获取数据为null！");
                }
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
