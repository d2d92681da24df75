/*
 * A bottom-sheet panel that lists company "直通车" items in three tabs and pages through them from a
 * server endpoint as the user scrolls. `initView` builds a fixed header (a shadow strip with a
 * toggle icon, a title with a count, and the tab row) above a `ListView` with an empty-state view.
 * `setData` takes the first page and attaches the bottom-sheet behavior. Tab changes call
 * `refreshList`, and reaching the list end calls `loadMore`. Both share `items`, the
 * `loading`/`noMoreData` flags and `requestSeq`, so only one fetch counts at a time. Sheet state
 * changes restyle the header and are forwarded through `StateListener`, along with share events
 * from the adapter.
 */
package com.widget.behavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.adapter.PropertyCarListAdapter;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListBean;
import com.prilania.mobile.leju.finance.company.bean.PropertyCarListItemBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.mine.ui.LoginActivity;
import com.prilania.mobile.leju.finance.mine.ui.PropertyUserActivity;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class CompanyBehaviorView extends LinearLayout implements PropertyCarListAdapter.ShareListener {

    private Context context;
    private Activity activity;

    private ListView listView;
    private View emptyView;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptyDesc;
    TextView emptyButton;
    View emptyLayout;
    private View headerView;
    private View topShadowView;
    private View dividerView;
    private PropertyCarListAdapter adapter;
    private ImageView closeIcon;
    private TextView countText;
    private MyBottomSheetBehavior bottomSheetBehavior;
    RadioGroup tabGroup;
    /**
     * True from the moment a request starts until the newest request's `onComplete` runs. While
     * true, `loadMore` does nothing.
     */
    private boolean loading;

    /**
     * Recomputed on every scroll callback. It is true when the last visible row is at or next to
     * the final row, and `onScrollStateChanged` reads it once scrolling stops.
     */
    private boolean canLoadMore;
    private String companyId;
    /**
     * The single backing list handed to the adapter on every update. `refreshList` clears it;
     * `setData` and `loadMore` append to it.
     */
    private List<PropertyCarListItemBean> items = new ArrayList<>();
    /**
     * Set when a response returns no rows, or when a refresh returns fewer than 5. It blocks
     * `loadMore` until the next `setData` or `refreshList` resets it.
     */
    private boolean noMoreData = false;
    /**
     * Handle of the latest posted request. `refreshList` cancels it before starting a new one.
     */
    private Call call;
    /**
     * Incremented for each request. Each handler captures its own value so that only the newest
     * request's completion clears `loading`.
     */
    private int requestSeq;
    /**
     * 0, 1 or 2, set from the checked tab, and sent as the `type` parameter. A value of 2 also
     * adds `reply_time` and selects the alternate empty-state text.
     */
    public int listType = 0;
    private StateListener stateListener;

    public CompanyBehaviorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CompanyBehaviorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CompanyBehaviorView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The cast requires the view to be created with an `Activity` context; any other `Context`
        // throws `ClassCastException` here. `activity` is needed later for
        // `startActivityForResult`.
        activity = (Activity) this.context;
        setOrientation(LinearLayout.VERTICAL);
        // Giving the root a click listener makes it clickable, so taps on empty parts of the sheet
        // are handled here instead of reaching views behind it.
        setOnClickListener(CompanyBehaviorView::onRootClick);
        adapter = new PropertyCarListAdapter(activity, null);

        FrameLayout layout = new FrameLayout(context);
        topShadowView = new View(context);
        topShadowView.setBackgroundResource(R.drawable.bg_top_shadow_radius);
        closeIcon = new ImageView(context);
        closeIcon.setImageResource(R.mipmap.behavior_close);
        // Sizes are dp values multiplied by the app-wide density. For example, at density 3 the
        // icon is 78×90 px with a 9 px top margin, and the shadow strip is 99 px tall.
        FrameLayout.LayoutParams iParams = new FrameLayout.LayoutParams((int) (LejuApplication.density * 26f), (int) (LejuApplication.density * 30f));
        iParams.gravity = Gravity.CENTER;
        iParams.topMargin = (int) (LejuApplication.density * 3f);
        layout.addView(topShadowView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 33f)));
        layout.addView(closeIcon, iParams);

        dividerView = new View(context);
        dividerView.setBackgroundColor(getResources().getColor(R.color.list_divider_color));
        View dividerBottom = new View(context);
        dividerBottom.setBackgroundColor(getResources().getColor(R.color.list_divider_color));

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setBackgroundColor(Color.WHITE);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (LejuApplication.density * 15);
        LayoutParams countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countTextParams.leftMargin = (int) (LejuApplication.density * 4);
        countTextParams.rightMargin = (int) (LejuApplication.density * 8);
        TextView textView = createTitleText("物业直通车");
        infoLayout.addView(textView, textParams);
        countText = createCountText("0");
        infoLayout.addView(countText, countTextParams);
        infoLayout.setPadding(0, 0, 0, (int) (LejuApplication.density * 15));

        // Top divider, hidden until the sheet is fully expanded. The expanded branch of the sheet
        // callback shows it, and the other branches hide it again.
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (0.5 * LejuApplication.density)));
        dividerView.setVisibility(GONE);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(infoLayout);
        addView(dividerBottom, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (0.5 * LejuApplication.density)));


        // The tab row comes from a layout resource. Its checked-change listener maps each radio id
        // to a `listType` and immediately reloads from the first page.
        headerView = LayoutInflater.from(this.context).inflate(R.layout.property_company_list_title, null);
        tabGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.newList_btn:
                        listType = 0;
                        refreshList();
                        break;
                    case R.id.hotList_btn:
                        listType = 1;
                        refreshList();
                        break;
                    case R.id.hasDealList_btn:
                        listType = 2;
                        refreshList();
                        break;
                }
            }
        });
        addView(headerView);

        View content= LayoutInflater.from(this.context).inflate(R.layout.property_company_list_content, null);
        listView = (ListView) content.findViewById(R.id.listView);
        emptyView = content.findViewById(R.id.empty_view);
        bindEmptyView(emptyView);
        addView(content);
        // Paging is driven by scroll events rather than by the adapter. The list reports when it
        // is idle at the end, and `loadMore` decides whether a request is allowed.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到底部
                if (scrollState == SCROLL_STATE_IDLE && canLoadMore) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Until `setupBottomSheet` has run (via `setData`), this returns early, so
                // `canLoadMore` stays false and no paging happens.
                if (bottomSheetBehavior == null) return;
                // The sheet is draggable only when the list is scrolled to its top. Otherwise,
                // vertical drags scroll the list instead of moving the sheet.
                bottomSheetBehavior.setDraggable(!listView.canScrollVertically(-1));
                // Example: with 20 rows, firstVisibleItem 12 and 7 visible rows, 12 + 7 = 19 ≥ 19,
                // so more may load. An empty list never qualifies.
                canLoadMore = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        closeIcon.setOnClickListener(CompanyBehaviorView.this::toggleSheet);
        adapter.setShareListener(this);
        listView.setAdapter(adapter);
    }

    // 3 = 展开, 4 = 收起
    private void toggleSheet(View view) {
        // Any state other than 3, such as dragging or settling, is sent to 3. Only a current 3
        // goes to 4.
        if (bottomSheetBehavior == null) return;
        int state = bottomSheetBehavior.getState() == 3 ? 4 : 3;
        bottomSheetBehavior.setState(state);
    }

    /**
     * Attaches the custom behavior found on this view's layout params and installs a callback that
     * restyles the header for each state. It is called from `setData`, so each call replaces the
     * previous callback.
     */
    public void setupBottomSheet() {
        bottomSheetBehavior = MyBottomSheetBehavior.from(CompanyBehaviorView.this);
        bottomSheetBehavior.setBottomSheetCallback(new MyBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    // 拖拽中 / 自动滑动中
                    case MyBottomSheetBehavior.STATE_DRAGGING:
                    // While the sheet moves, the header takes the collapsed look (33dp rounded
                    // shadow, 3dp icon offset, divider hidden), but the icon image is left as it
                    // was.
                    case MyBottomSheetBehavior.STATE_SETTLING:
                        topShadowView.getLayoutParams().height = (int) (LejuApplication.density * 33f);
                        FrameLayout.LayoutParams dParams = (FrameLayout.LayoutParams) closeIcon.getLayoutParams();
                        dParams.topMargin = (int) (LejuApplication.density * 3f);
                        closeIcon.setLayoutParams(dParams);
                        topShadowView.setBackgroundResource(R.drawable.bg_top_shadow_radius);
                        dividerView.setVisibility(GONE);
                        break;
                    // 展开
                    case MyBottomSheetBehavior.STATE_EXPANDED:
                        // When expanded, the strip shrinks to 30dp with a white background and the
                        // icon sits flush at the top. The listener is notified after the restyle.
                        topShadowView.getLayoutParams().height = (int) (LejuApplication.density * 30f);
                        FrameLayout.LayoutParams iParams = (FrameLayout.LayoutParams) closeIcon.getLayoutParams();
                        iParams.topMargin = 0;
                        closeIcon.setLayoutParams(iParams);
                        topShadowView.setBackgroundColor(Color.WHITE);
                        dividerView.setVisibility(VISIBLE);
                        closeIcon.setImageResource(R.mipmap.behavior_open);
                        if (stateListener != null) {
                            stateListener.onExpanded();
                        }
                        break;
                    // 收起
                    case MyBottomSheetBehavior.STATE_COLLAPSED:
                        // Restores the same geometry and background as the initial build in
                        // `initView` and switches back to the closed icon before notifying the
                        // listener.
                        topShadowView.getLayoutParams().height = (int) (LejuApplication.density * 33f);
                        FrameLayout.LayoutParams bParams = (FrameLayout.LayoutParams) closeIcon.getLayoutParams();
                        bParams.topMargin = (int) (LejuApplication.density * 3f);
                        closeIcon.setLayoutParams(bParams);
                        topShadowView.setBackgroundResource(R.drawable.bg_top_shadow_radius);
                        dividerView.setVisibility(GONE);
                        closeIcon.setImageResource(R.mipmap.behavior_close);
                        if (stateListener != null) {
                            stateListener.onCollapsed();
                        }
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Entry point for the first page, supplied by the caller. New rows are appended to `items`
     * without clearing, and the count label changes only when the bean carries a non-empty count
     * string.
     */
    public void setData(PropertyCarListBean bean, List<PropertyCarListItemBean> data, String companyId) {
        noMoreData = false;
        this.companyId = companyId;
        // The behavior must exist before scrolling can page or toggle the sheet, so it is attached
        // here on every call.
        setupBottomSheet();
        if (bean != null && bean.div_total != null && !TextUtils.isEmpty(bean.div_total.zhitongche_count)) {
            countText.setText(bean.div_total.zhitongche_count);
        }
        if (data != null && data.size() > 0) {
            listView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            items.addAll(data);
            adapter.replaceItems(items);
        } else {
            listView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            // The empty-state text and click target depend on the current tab. The resolved tab
            // offers a jump to the hot tab; the others open the user page.
            if (2 == listType) {//已解决
                emptyTitle.setText("");
                emptyDesc.setText("客户还没来及回复哟");
                emptyButton.setText("先去看看热门吧");
                emptyLayout.setOnClickListener(CompanyBehaviorView.this::onHotTabClick);
            } else {
                emptyTitle.setText("");
                emptyDesc.setText("还没有人发布直通车");
                emptyButton.setText("快去参与吧");
                emptyLayout.setOnClickListener(CompanyBehaviorView.this::openUserPage);
            }
        }

    }

    // 切换到热门列表
    private void onHotTabClick(View view) {
        // Checking the radio button fires the group's listener, which sets `listType` to 1 and
        // reloads the list.
        tabGroup.check(R.id.hotList_btn);
    }

    // 未登录先去登录，已登录则打开物业用户页
    private void openUserPage(View view) {
        // Without a login, the login screen is started for a result with request code 999, so the
        // hosting activity receives the outcome. With a login, the company id is passed to the
        // user page under the same extra key.
        if (!UserBean.getInstance().isLogin()) {
            Intent userLogin = new Intent(context, LoginActivity.class);
            userLogin.putExtra("parameter_key", "1");
            activity.startActivityForResult(userLogin, 999);
        } else {
            Intent intent = new Intent(context, PropertyUserActivity.class);
            intent.putExtra("parameter_key", companyId);
            context.startActivity(intent);
        }
    }

    /**
     * Looks up the empty-state widgets once, keeps them in fields for later text changes, and
     * installs the default non-resolved message and click target. It returns the same view it was
     * given.
     */
    private View bindEmptyView(View layout) {
        emptyImage = (ImageView) layout.findViewById(R.id.empty_iv);
        emptyTitle = (TextView) layout.findViewById(R.id.empty_title);
        emptyDesc = (TextView) layout.findViewById(R.id.empty_desc);
        emptyButton = (TextView) layout.findViewById(R.id.empty_bt);
        emptyLayout = layout.findViewById(R.id.empty_ll);
        emptyImage.setImageResource(R.mipmap.empty_content);
        emptyTitle.setText("");
        emptyDesc.setText("还没有人发布直通车");
        emptyButton.setText("快去参与吧");
        emptyLayout.setOnClickListener(CompanyBehaviorView.this::openUserPageFromEmpty);
        return layout;
    }

    /**
     * Same branching as `openUserPage`. It is the handler installed by `bindEmptyView` and by
     * `refreshList` for empty non-resolved tabs.
     */
    private void openUserPageFromEmpty(View view) {
        if (!UserBean.getInstance().isLogin()) {
            Intent userLogin = new Intent(context, LoginActivity.class);
            userLogin.putExtra("parameter_key", "1");
            activity.startActivityForResult(userLogin, 999);
        } else {
            Intent intent = new Intent(context, PropertyUserActivity.class);
            intent.putExtra("parameter_key", companyId);
            context.startActivity(intent);
        }
    }

    private static void onRootClick(View view) {
        // intentionally empty; the sheet consumes clicks on itself

    }

    private TextView createTitleText(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16F);
        textView.setIncludeFontPadding(false);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return textView;
    }

    private TextView createCountText(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.color_606467));
        textView.setTextSize(12F);
        return textView;
    }

    /**
     * The listener receives expand and collapse events from the sheet callback and share events
     * from `onShare`. Every call site checks for null, so it may be left unset.
     */
    public void setonStateChangedListener(StateListener listener){
        this.stateListener = listener;
    }
    @Override
    public void onShare(Sharebean bean) {
        // Forwards the adapter's share callback only when both the bean and a listener are
        // present; otherwise the event is dropped.
        if (bean != null && stateListener != null) {
            stateListener.onShare(bean);
        }
    }

    public interface StateListener {
        void onExpanded();  // 展开
        void onCollapsed(); // 收起
        void onShare(Sharebean sharebean);  // 分享
    }


    /**
     * 加载更多
     */
    protected void loadMore() {
        // Requests are skipped while another one is in flight or after the server has signalled
        // the end of the data, so repeated idle-scroll events at the bottom do not stack requests.
        if (!loading && !noMoreData) {
            loading = true;
            final int seq = ++requestSeq;
            NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Responses arriving after the activity has started finishing are ignored, so
                    // no views are touched for a closing screen.
                    if (activity != null && !activity.isFinishing()) {
                        data = GsonUtil.parseDataObject(data);
                        // An empty or unparseable payload leaves `items`, the flags and the
                        // adapter unchanged. The request still completes and clears `loading`.
                        if (data != null && data.length() != 0) {
                            PropertyCarListBean bean = GsonUtil.parseDataByGson(data, PropertyCarListBean.class);
                            // An empty page marks the end, but the adapter is still refreshed
                            // below with the unchanged list.
                            if (bean == null || bean.list == null || (bean.list != null && bean.list.size() < 1)) {//没有数据了
                                {
                                    noMoreData = true;
                                }
                            }
                            if (bean != null && bean.list != null) {
                                items.addAll(bean.list);
                            }
                            adapter.replaceItems(items);
                        }
                    }
                }

                @Override
                public boolean onFailure(String code, String errorMessage) {
                    return true;
                }

                @Override
                public void onComplete() {
                    if (seq == requestSeq) {
                        loading = false;
                    }
                }
            });
            // The cursor is taken from the last loaded row: `createtime` is always sent (possibly
            // empty), `reply_time` only on the resolved tab, and `read_num` and `id` only when
            // non-empty.
            request.putParam("type", listType);
            request.putParam("createtime", getItemCreatetime());
            if (listType == 2 && !TextUtils.isEmpty(getItemReplaytime())) {//已解决类型
                request.putParam("reply_time", getItemReplaytime());
            }
            request.putParam("company_id", companyId);
            if (!TextUtils.isEmpty(getItemReplayNum())) {
                request.putParam("read_num", getItemReplayNum());
            }
            if (!TextUtils.isEmpty(getItemId())) {
                request.putParam("id", getItemId());
            }
            call = request.post("v32/zhitongche/getComplaintList");
        }
    }

    /**
     * Returns "" when the adapter has no list or an empty one. Otherwise it returns the last row's
     * `create_time`, which itself may be null. The three helpers below follow the same pattern for
     * other fields.
     */
    String getItemCreatetime() {
        if (adapter.getItems() == null) {
            return "";
        } else if (adapter.getItems().size() <= 0) {
            return "";
        } else {
            return adapter.getItems().get(adapter.getItems().size() - 1).create_time;
        }
    }

    String getItemReplaytime() {
        if (adapter.getItems() == null) {
            return "";
        } else if (adapter.getItems().size() <= 0) {
            return "";
        } else {
            return adapter.getItems().get(adapter.getItems().size() - 1).reply_time;
        }
    }

    String getItemReplayNum() {
        if (adapter.getItems() == null) {
            return "";
        } else if (adapter.getItems().size() <= 0) {
            return "";
        } else {
            return adapter.getItems().get(adapter.getItems().size() - 1).read_num;
        }
    }

    String getItemId() {
        if (adapter.getItems() == null) {
            return "";
        } else if (adapter.getItems().size() <= 0) {
            return "";
        } else {
            return adapter.getItems().get(adapter.getItems().size() - 1).id;
        }
    }

    /**
     * Reloads the first page for the current tab and company. Only `type` and `company_id` are
     * sent, with no cursor, so the server starts from the top.
     */
    protected void refreshList() {
        noMoreData = false;
        // Cancelling the previous call stops an older tab's page from landing after this one.
        // Bumping `requestSeq` below also stops an older completion from clearing `loading` early.
        if (call != null) {
            BaseHttpClient.cancelCall(call);
        }
        // Setting `loading` before posting blocks `loadMore` until this refresh has completed.
        loading = true;
        final int seq = ++requestSeq;

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject data) {
                if (activity != null && !activity.isFinishing()) {
                    data = GsonUtil.parseDataObject(data);
                    if (data != null && data.length() != 0) {
                        PropertyCarListBean bean = GsonUtil.parseDataByGson(data, PropertyCarListBean.class);
                        // The list is cleared only once a non-empty payload arrives, so a failed
                        // or empty response keeps the previous tab's rows on screen.
                        items.clear();
                        if (bean == null || bean.list == null || (bean.list != null && bean.list.size() < 1)) {
                            listView.setVisibility(GONE);
                            emptyView.setVisibility(VISIBLE);
                            noMoreData = true;
                            if (2 == listType) {//已解决
                                emptyTitle.setText("");
                                emptyDesc.setText("客户还没来及回复哟");
                                emptyButton.setText("先去看看热门吧");
                                emptyLayout.setOnClickListener(CompanyBehaviorView.this::onHotTabClick);
                            } else {
                                emptyTitle.setText("");
                                emptyDesc.setText("还没有人发布直通车");
                                emptyButton.setText("快去参与吧");
                                emptyLayout.setOnClickListener(CompanyBehaviorView.this::openUserPageFromEmpty);
                            }
                        } else {
                            // A first page shorter than 5 rows is treated as the whole result set.
                            // For example, 3 rows set `noMoreData`, and scrolling to the end sends
                            // no further request.
                            if (bean.list.size() < 5) {
                                noMoreData = true;
                            }
                            items.addAll(bean.list);
                            listView.setVisibility(VISIBLE);
                            emptyView.setVisibility(GONE);
                        }
                        adapter.replaceItems(items);
                    }
                }
            }

            @Override
            public boolean onFailure(String code, String errorMessage) {
                return true;
            }

            @Override
            public void onComplete() {
                if (seq == requestSeq) {
                    loading = false;
                }
            }
        });

        request.putParam("type", listType);
        request.putParam("company_id", companyId);
        // The returned call is stored so that a later refresh can cancel it.
        call = request.post("v32/zhitongche/getComplaintList");
    }
}
