/*
 * Shows a paged, self-refreshing list of interactions for one roadshow item, whose id, title and
 * IntroductionBean arrive through setArguments. onCreateView inflates and binds once. initView
 * then either shows a fixed private-content notice, or creates the handler, adapter and header and
 * starts loading. requestList posts a cursor, filter flags and mode, then merges the response's
 * list and del_list into the adapter. A load that ends while the fragment is visible, resumed and
 * answered queues a repeat of the newer-items load five seconds later.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.roadshow.adapter.InteractAdapter;
import com.prilania.mobile.leju.finance.roadshow.bean.InteractBean;
import com.prilania.mobile.leju.finance.roadshow.bean.IntroductionBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractFragment extends BaseFragment2 implements
        Handler.Callback, ScrollableHelper.ScrollableContainer {
    // request modes, also sent as the "down" parameter
    private static final int SWIP_UP = 0;
    private static final int RELOAD_CURRENT = 1;
    /**
     * RELOAD_ALL is not sent as its own value. requestList sends down=1 with an empty id and
     * create_time, and the result replaces the whole list.
     */
    private static final int RELOAD_ALL = 2;

    private View rootView;
    Unbinder unbinder;

    private String infoId;

    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private InteractAdapter adapter;


    /**
     * Holds the latest value from setUserVisibleHint or onHiddenChanged. Together with resumed, it
     * decides whether auto refresh keeps running.
     */
    private boolean visibleToUser;
    /**
     * Message code queued by scheduleAutoRefresh and matched in handleMessage.
     */
    private final int refreshWhat = 100;

    /**
     * Stays null on the private-content path, where scheduleAutoRefresh and cancelRequest then
     * skip the handler.
     */
    private Handler handler;
    private boolean resumed;
    /**
     * The latest request, cancelled through BaseHttpClient.cancelCall before each new request and
     * in onDestroy.
     */
    private Call requestCall;

    /**
     * Filter flags sent with every request, each 0 or 1. onFilterChanged resets both and then sets
     * one of them, chosen by the user's identity.
     */
    private int lookHudong;
    private int lookSelf;
    private RoadshowRowFactory.RowViews headerViews;
    /**
     * Passed straight to setNoMoreData, so true marks the list as exhausted. It becomes true after
     * an empty load-more page, an unparsable page, or a page of fewer than 6 items.
     */
    private boolean hasMore;
    /**
     * Empty-state view placed inside the list header. It is null when there is no introduction,
     * which makes setLoadState a no-op.
     */
    LoadLayout emptyLoadLayout;
    private IntroductionBean introduction;
    /**
     * Given to the adapter. An OK result with this code in onActivityResult triggers refreshData.
     */
    private final int activityRequestCode = 200;
    private String title = "";
    /**
     * Ids already removed from the list because of del_list responses. It is cleared whenever a
     * non-empty page arrives, so the next del_list is applied in full.
     */
    private List<String> deletedIds;

    public InteractFragment() {
    }

    @Override
    protected void initView() {
        // Private content for this viewer means category "1" with user_identity and is_register
        // both "0". In that case no handler or adapter is created, so later refresh calls return
        // early.
        if (introduction != null && TextUtils.equals("1", introduction.category)
                && TextUtils.equals("0", introduction.user_identity) && TextUtils.equals("0", introduction.is_register)) {
            FrameLayout emptyLayout = new FrameLayout(appContext);
            TextView textView = new TextView(appContext);
            textView.setText("此内容为私密");
            textView.setTextSize(16);
            textView.setTextColor(getResources().getColor(R.color.color_323538));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // 60 dp converted to pixels with the app's screen density.
            layoutParams.topMargin = (int) (60 * LejuApplication.density);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            emptyLayout.addView(textView, layoutParams);
            loadLayout.setEmptyLayout(emptyLayout);
            loadLayout.showEmpty();
        } else {
            // Main-looper handler with this fragment as its callback, so delayed refresh messages
            // reach handleMessage on the UI thread.
            handler = new Handler(Looper.getMainLooper(), this);
            initData();
            initListener();
            loadLayout.showLoading();
            // The first load goes through initTitle as RELOAD_CURRENT. With no items yet, its
            // cursor id and create_time are empty strings.
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show/hide transactions report visibility here, and pager hosts report it through
        // setUserVisibleHint below. Both refresh on becoming visible once the adapter exists.
        visibleToUser = !hidden;
        if (visibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (visibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(requestCall);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must be non-null. The key name gives the page title, parameter_key the item id, and
        // data the IntroductionBean. initView reads these, so they must be set before the view is
        // created.
        title = args.getString("name");
        infoId = args.getString("parameter_key");
        introduction = args.getParcelable("data");
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        // introduction may be null here; initView reaches this branch when introduction
        // is null or passes the private check.
        adapter = new InteractAdapter(activity, Glide.with(this)
                , introduction == null ? null : introduction.user_identity, infoId, activityRequestCode);
        listView.setAdapter(adapter);
        // Runs after the adapter is assigned, because setupHeader installs the header through
        // adapter.setHeaderView.
        setupHeader();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept when the view is re-created, so binding and initView run only on the
        // first call and later calls return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_interact, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    protected void initListener() {
        // Pull-down refresh is off. Only load-more at the bottom starts a request, which fetches
        // older items with SWIP_UP.
        refreshLayout.setEnableRefresh(false);
        refreshLayout
                .setOnLoadMoreListener((refreshLayout) -> {
                    onRefresh(refreshLayout);
                });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestList(SWIP_UP);
    }

    @Override
    protected void initTitle() {
        // Refresh entry point for refreshData and the auto-refresh message. It fetches items newer
        // than the first one shown.
        requestList(RELOAD_CURRENT);
    }

    private void requestList(final int mode) {
        // A null adapter means initView took the private-content path, so no request is made.
        if (adapter == null) return;
        if (mode == RELOAD_ALL) {
            loadLayout.showLoading();
        }
        // Clears any queued auto refresh and cancels the previous call before this one starts.
        cancelRequest();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            // Whether the server answered at all. onSuccess or onFailure sets it, and onComplete
            // reads it to decide on the empty state and auto refresh.
            private boolean hasData;

            @Override
            public boolean onFailure(String failure, String statuscode) {
                if (ActivityUtil.isActivityFinishing(InteractFragment.this)) {
                    return true;
                }
                // An empty failure message counts as no answer. A non-empty one still counts as a
                // server reply.
                if (TextUtils.isEmpty(failure)) {
                    hasData = false;
                } else {
                    hasData = true;
                }
                return false;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (ActivityUtil.isActivityFinishing(InteractFragment.this)) {
                    return;
                }
                hasData = true;
                JSONObject data = GsonUtil.parseDataObject(jsonObject);
                // A missing data object still clears the list on a full reload, so a filter with
                // no results ends up showing empty.
                if (data == null) {
                    if (mode == RELOAD_ALL) adapter.clearItems();
                    return;
                }
                JSONArray jsonArray = data.optJSONArray("list");
                List<InteractBean> list = null;
                boolean changed = false;
                // For an empty page, a full reload empties the list and a load-more marks the end.
                // A newer-items poll changes nothing.
                if (jsonArray == null || jsonArray.length() == 0) {
                    if (mode == RELOAD_ALL) {
                        adapter.clearItems();
                    } else if (mode == SWIP_UP) {
                        hasMore = true;
                    }
                } else {
                    list = GsonUtil.parseTypeTokenDataByGson(jsonArray,
                            new TypeToken<List<InteractBean>>() {
                            });
                    if (!DataUtils.isEmpty(list)) {
                        deletedIds = null;
                        // A newer-items poll over a non-empty list keeps the end flag that earlier
                        // paging set. Otherwise the page size decides: 20 items give false, 4 give
                        // true.
                        if (mode != RELOAD_CURRENT || adapter.getItems().isEmpty()) hasMore = list.size() >= 6 ? false : true;
                        changed = true;
                    } else {
                        hasMore = true;
                        if (mode == RELOAD_ALL) adapter.clearItems();
                    }
                }

                // Deletions are applied before the new page is merged, so del_list removes only
                // items already in the adapter.
                jsonArray = data.optJSONArray("del_list");
                if (jsonArray != null && jsonArray.length() != 0) {
                    List<String> deleteds = GsonUtil.parseTypeTokenDataByGson(jsonArray,
                            new TypeToken<List<String>>() {
                            });
                    if (deleteds != null && deleteds.size() > 0) {
                        // For the first batch since the last reset, every listed id is removed and
                        // the list is kept as history.
                        if (deletedIds == null) {
                            List<String> deletedsCopy = deleteds;
                            changed = removeDeleted(deletedsCopy) || changed;//安全遍历
                            deletedIds = deletedsCopy;
                        } else {
                            // Later batches skip ids already in history, remove the rest and
                            // append those to history. For example, history [a, b] and del_list
                            // [b, c] remove only c and leave [a, b, c]. The break right after
                            // remove ends the inner for-each before it touches the changed list.
                            for (String histDelete : deletedIds) {
                                for (String deleted : deleteds) {
                                    if (TextUtils.equals(deleted, histDelete)) {
                                        deleteds.remove(deleted);
                                        break;
                                    }
                                }
                            }
                            changed = removeDeleted(deleteds) || changed;//安全遍历
                            deletedIds.addAll(deleteds);
                        }
                    } else {
                        // When nothing parses out, the history becomes that empty or null result.
                        deletedIds = deleteds;
                    }
                }

                if (list != null && list.size() > 0) {
                    // Merge by mode: older items go to the end, a full reload replaces the list,
                    // and newer items go on top in server order.
                    if (mode == SWIP_UP) {
                        adapter.appendItems(list);
                    } else if (mode == RELOAD_ALL) {
                        adapter.setItems(list);
                    } else {
                        adapter.insertItems(0, list);
                    }
                }
                // Notified only when a page was merged or an item was removed.
                if (changed) {
                    Log.e("==============", "onSuccess: " + adapter.getItems().size());
                    adapter.notifyDataSetChanged();
                }
            }

            // For each deleted id, matches items by their own id or by wen.id. Matches are
            // collected first and removed afterwards, because removing inside the index loop would
            // skip the next item. Returns whether anything was removed.
            private boolean removeDeleted(List<String> deleteds) {
                boolean changed = false;
                List<InteractBean> deleteTemp = new ArrayList<>();
                for (String deleted : deleteds) {
                    deleteTemp.clear();
                    for (int i = 0; i < adapter.getItems().size(); i++) {
                        InteractBean interactBean = adapter.getItems().get(i);
                        if (TextUtils.equals(deleted, interactBean.id) ||
                                interactBean.wen != null && TextUtils.equals(deleted, interactBean.wen.id)) {
                            deleteTemp.add(interactBean);
                        }
                    }
                    for (InteractBean toDel : deleteTemp) {
                        adapter.getItems().remove(toDel);
                        if (toDel.wen == null) {
                            Logger.error("======== delete: " + toDel.id);
                        } else {
                            Logger.error("======== delete: " + toDel.id + "  wen id: " + toDel.wen.id);
                        }
                        changed = true;
                    }
                }
                return changed;
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(InteractFragment.this)) {
                    return;
                }
                // Configured once, before the first hide. Video type "1" gets a sub top margin of
                // 80 dp on screens shorter than 2200 px and 40 dp otherwise; with density 3 and
                // height 2000 that is 240 px. Other types use the logo loading view.
                if (!loadLayout.isInitialized()) {
                    if (introduction != null && TextUtils.equals("1", introduction.video_type)) {
                        int margin = (int) (LejuApplication.screenHeight < 2200 ? 80 * LejuApplication.density : 40 * LejuApplication.density);
                        loadLayout.setLoadingViewSubTopMargin(margin);
                    } else {
                        loadLayout.setInitLogoLoading();
                    }
                }
                loadLayout.hide();
                // The empty state shows only when the list is empty and the server answered. When
                // items are present, the header toggle and hint become visible.
                if (adapter.getItems().size() > 0) {
                    setLoadState(false);
                } else {
                    if (hasData) {
                        setLoadState(true);
                    }
                }
                // Keeps the five-second polling loop going only while the fragment is visible,
                // resumed and the last request got an answer.
                if (visibleToUser && resumed && hasData) scheduleAutoRefresh();
                refreshLayout.setNoMoreData(hasMore);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
        String requestCurrentID = "";
        String requestCurrentCreateTime = "";
        // A full reload sends an empty cursor and down=1.
        if (mode == RELOAD_ALL) {
            request.putParam("create_time", "");
            request.putParam("id", "");
            request.putParam("down", 1);
        } else {
            // The cursor is the last item when loading older entries and the first item when
            // loading newer ones. An empty list sends empty strings.
            int size = adapter.getItems().size();
            if (size > 0) {
                if (mode == SWIP_UP) {
                    requestCurrentID = adapter.getItems().get(size - 1).id;
                    requestCurrentCreateTime = adapter.getItems().get(size - 1).create_time;
                } else {
                    requestCurrentID = adapter.getItems().get(0).id;
                    requestCurrentCreateTime = adapter.getItems().get(0).create_time;
                }
            }
            request.putParam("create_time", requestCurrentCreateTime);
            request.putParam("id", requestCurrentID);
            request.putParam("down", mode);
        }
        request.putParam("info_id", infoId);
        request.putParam("look_self", lookSelf);
        request.putParam("look_hudong", lookHudong);
        // Page size requested from the server. The end-of-list check above uses 6, not this value.
        request.putParam("count", 20);
        requestCall = request.post("v32/luyan/hudong");
    }

    /**
     * For empty content, the toggle and hint are hidden only while the toggle is unchecked, so an
     * active filter that produced no results can still be switched off.
     */
    private void setLoadState(boolean emptyContent) {
        if (emptyLoadLayout == null) return;
        if (emptyContent) {
            emptyLoadLayout.showEmpty();
            if (headerViews != null && headerViews.toggle != null && !headerViews.toggle.isChecked()) {
                headerViews.toggle.setVisibility(View.GONE);
                if (headerViews != null && headerViews.hint != null)
                    headerViews.hint.setVisibility(View.GONE);
            }
        } else {
            emptyLoadLayout.hide();
            if (headerViews != null && headerViews.toggle != null)
                headerViews.toggle.setVisibility(View.VISIBLE);
            if (headerViews != null && headerViews.hint != null)
                headerViews.hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The full-page loader appears only over an empty list, so a refresh over existing items keeps
     * them on screen.
     */
    public void refreshData() {
        if (adapter == null) return;
        int size = adapter.getItems().size();
        if (size == 0) {
            loadLayout.showLoading();
        }
        initTitle();
    }

    /**
     * Removing every queued message first leaves at most one pending refresh, five seconds out.
     */
    public void scheduleAutoRefresh() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(refreshWhat, 5000);
        }
    }

    public void cancelRequest() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        BaseHttpClient.cancelCall(requestCall);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (visibleToUser && adapter != null) {
            adapter.notifyDataSetChanged();
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (refreshWhat == msg.what) {
            initTitle();
        }
        // Returning false lets the Handler fall back to its own handleMessage, which does nothing
        // by default.
        return false;
    }

    private void setupHeader() {
        if (introduction == null) return;
        headerViews = new RoadshowRowFactory.RowViews();
        String toggleText;
        if (TextUtils.equals("2", introduction.user_identity)) {//2为嘉宾
            toggleText = "只看对我提问";
        } else {
            toggleText = "只看嘉宾发言";
        }
        LinearLayout headerView = RoadshowRowFactory.createRowWithToggle(appContext, headerViews, toggleText);
        emptyLoadLayout = new LoadLayout(appContext);
        // The empty-state top margin comes in three tiers of screen height: 5 dp up to 1920 px, 30
        // dp below 2200 px, and 60 dp otherwise. Height 2340 with density 3 gives 180 px.
        int topMargin = (int) (LejuApplication.screenHeight <= 1920 ? 5 * LejuApplication.density : LejuApplication.screenHeight < 2200 ? 30 * LejuApplication.density : 60 * LejuApplication.density);
        emptyLoadLayout.setEmptyLayout(topMargin, R.mipmap.empty_content, "暂无互动",
                "快来参与吧", "", null);
        emptyLoadLayout.setBackgroundColor(Color.WHITE);
        // Starts hidden now that emptyLoadLayout exists. onComplete shows it only after an empty
        // answer.
        setLoadState(false);
        headerView.addView(emptyLoadLayout);
        int padding = (int) (LejuApplication.density * 20);
        int bottom = (int) (LejuApplication.density * 8);
        headerView.setPadding(padding, bottom, padding, 0);
        adapter.setHeaderView(headerView);
        headerViews.title.setText(introduction.name);
        headerViews.label.setText(introduction.show_time);

        // The view count and its icon are hidden when the count is missing or "0".
        if (TextUtils.isEmpty(introduction.click_count) || TextUtils.equals("0", introduction.click_count)) {
            headerViews.icon.setVisibility(View.GONE);
            headerViews.value.setVisibility(View.GONE);
        } else {
            headerViews.icon.setVisibility(View.VISIBLE);
            headerViews.value.setVisibility(View.VISIBLE);
            headerViews.value.setText(introduction.click_count);
        }

        // Tag background by state: "1" and "2" each get their own gradient, and any other value
        // gets the gray one.
        if (TextUtils.equals("1", introduction.state)) {
            headerViews.tag.setBackgroundResource(R.drawable.shape_blue_4987f1_7ab8fe_radius_left);
        } else if (TextUtils.equals("2", introduction.state)) {
            headerViews.tag.setBackgroundResource(R.drawable.shape_red_f45253_ff987e_radius_left);
        } else {
            headerViews.tag.setBackgroundResource(R.drawable.shape_gray_828fb2_b8c2d9_radius_left);
        }

        if (TextUtils.isEmpty(introduction.state_str)) {
            headerViews.tag.setVisibility(View.GONE);
        } else {
            headerViews.tag.setVisibility(View.VISIBLE);
            headerViews.tag.setText(introduction.state_str);
        }

        if (headerViews.toggle != null) {
            headerViews.toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onFilterChanged(buttonView, isChecked);
            });
        }
    }

    /**
     * Both flags are reset first so that only one can be 1. Identity "2" sets lookSelf from the
     * checked state, and any other identity sets lookHudong. The list then reloads from scratch.
     */
    private void onFilterChanged(CompoundButton buttonView, boolean isChecked) {
        lookHudong = 0;
        lookSelf = 0;
        if (TextUtils.equals("2", introduction.user_identity)) {
            lookSelf = isChecked ? 1 : 0;
        } else {
            lookHudong = isChecked ? 1 : 0;
        }
        requestList(RELOAD_ALL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && activityRequestCode == requestCode) {
            refreshData();
        }
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Hands the RecyclerView to ScrollableHelper as this fragment's scrolling view.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }
}
