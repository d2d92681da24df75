/*
 * Shows a paged, filterable list of land projects in one of two modes taken from the
 * "parameter_key" argument: 0 for the user's own projects, 1 for reserved ones. onCreateView binds
 * the views, initView reads the mode, and initData builds the status chips, the list adapter and
 * the scroll listener. initTitle then posts the list request. The scroll listener, the chip
 * handler and the response callbacks share the fields page, status, hasMore and isLoading. Chip
 * changes and reloads reset page to 1, and scrolling to the bottom advances it. Row buttons open
 * the detail, edit or title-list screens, or take a project down after confirmation.
 */
package com.prilania.mobile.leju.finance.land;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.bean.ProjectBean;
import com.prilania.mobile.leju.finance.land.ui.LandProjectDetailActivity;
import com.prilania.mobile.leju.finance.mine.ui.TitleListLoadActivity;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.dialog.ConfirmDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProjectFragment extends BaseFragment2 {

    @BindView(R.id.list_view) ListView list_view;
    @BindView(R.id.hsv) HorizontalScrollView hsv;
    @BindView(R.id.title) LinearLayout title;
    @BindView(R.id.load_layout) LoadLayout loadLayout;

    private Unbinder unbinder;
    RequestManager glideManager;
    /**
     * Holds the latest request so onDestroy can cancel it; each new list or take-down request
     * replaces the stored call.
     */
    private Call call;

    // 0:我的项目，1:预约项目
    private int appointmentType = 0;
    /**
     * Status filter sent with list requests, set from the tag of the tapped chip. A value of -1
     * means all, and then no status parameter is sent.
     */
    private int status = -1;
    /**
     * 1-based page number of the next list request. When it is 1, the response replaces the list
     * instead of appending to it.
     */
    private int page = 1;
    /**
     * Request code for the edit screen, matched again in onActivityResult.
     */
    private final int requestCode = 100;
    /**
     * True when the last non-empty page held at least 10 items (the requested count); only then
     * may scrolling ask for another page.
     */
    private boolean hasMore;
    /**
     * Set when a list request starts and cleared in its onComplete. It blocks extra page loads
     * while a request runs, and it tells takeDownProject's onComplete to leave the loading view
     * alone.
     */
    private boolean isLoading;
    private RefreshLoadMoreHelper refreshHelper;
    /**
     * Backing list for listAdapter. The adapter is built over this same instance, so the list is
     * cleared and appended to in place and never replaced.
     */
    private List<ProjectBean> projects = new ArrayList<>();
    private BaseListAdapter<ProjectBean> listAdapter;
    // tab title
    private TextView selectedTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_project, container, false);
        unbinder = ButterKnife.bind(this, view);
        glideManager = Glide.with(this);
        initView();
        initData();
        // Despite its name, initTitle performs the first list request (page 1, current status); it
        // does not set up a title.
        initTitle();
        return view;
    }

    @Override
    protected void initView() {
        // Missing arguments fall back to mode 0, the user's own projects.
        Bundle b = getArguments();
        if (b == null){
            appointmentType = 0;
        }else{
            appointmentType = b.getInt("parameter_key", 0);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Removes any chips left from an earlier call before adding the set for this mode.
        title.removeAllViews();

        loadLayout.setSingleEmptyText("暂无数据");
        // Chips are 76.5dp by 30dp, converted to pixels with the app's density. Every chip after
        // the first gets an 8dp left margin.
        LinearLayout.LayoutParams paramsType = new LinearLayout.LayoutParams((int)(76.5 * LejuApplication.density), (int)(30 * LejuApplication.density));
        LinearLayout.LayoutParams paramsType2 = new LinearLayout.LayoutParams(paramsType.width, paramsType.height);
        paramsType2.leftMargin = (int)(8 * LejuApplication.density);
        // The "All" chip carries status -1 and starts selected, which matches the initial value of
        // the status field. The third createTab argument is the chip's position, which
        // onTabSelected uses to decide scrolling.
        selectedTab = createTab("全部", -1, 0);
        updateTabStyle(selectedTab, true);
        // Own projects get five chips: all, pending (0), rejected (2), approved (1) and taken down
        // (3). Reserved projects get only all, approved and taken down. The tag, not the position,
        // is the status sent to the server.
        if (appointmentType == 0){
            title.addView(selectedTab, paramsType);//全部
            title.addView(createTab("待审核", 0, 1), paramsType2); // 待审核
            title.addView(createTab("已驳回", 2, 2), paramsType2);
            title.addView(createTab("已审核", 1, 3), paramsType2); // 己审核
            title.addView(createTab("已下架", 3, 4), paramsType2); // 已下架
        }else{
            title.addView(selectedTab, paramsType);
            title.addView(createTab("已审核", 1, 1), paramsType2); // 己审核
            title.addView(createTab("已下架", 3, 2), paramsType2); // 已下架
        }
        listAdapter = new BaseListAdapter<ProjectBean>(activity, projects, R.layout.item_land_project_list) {
            @Override
            public void convert(final ProjectBean item, int position) {
                // Row views come from the adapter's per-row cache. Rows are reused, so the
                // branches below set the views they touch for both outcomes.
                ImageView head = (ImageView) findCachedView(R.id.item_img);
                TextView state = (TextView)findCachedView(R.id.state);
                TextView nameText = (TextView)findCachedView(R.id.name);
                TextView cooperationModeText = (TextView)findCachedView(R.id.cooperationModeText);
                TextView homeTypeText = (TextView) findCachedView(R.id.homeTypeText);
                TextView areaText = (TextView) findCachedView(R.id.areaText);
                TextView distText = (TextView) findCachedView(R.id.ditrictText);
                TextView priceText = (TextView) findCachedView(R.id.priceText);
                TextView reject = (TextView) findCachedView(R.id.reject);
                View item_bottom_line = findCachedView(R.id.item_bottom_line);
                View op = findCachedView(R.id.op);
                View edit = findCachedView(R.id.edit);
                View look = findCachedView(R.id.look);
                View soldOut = findCachedView(R.id.sold_out);
                glideManager.load(item.logo).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(head);
                nameText.setText(item.title);
                // Mode id "1" gets one badge background; any other id gets the other.
                if ("1".equals(item.cooperation_mode_id)){
                    cooperationModeText.setBackgroundResource(R.drawable.rect_55bfb0_radius_1);
                }else{
                    cooperationModeText.setBackgroundResource(R.drawable.rect_faaa70_radius_1);
                }
                cooperationModeText.setText(item.cooperation_mode);
                homeTypeText.setText(item.home_type);
                // Joins district and transfer period with " | " only when both are present. For
                // example, "A" and "B" give "A | B", only "B" gives "B", and with neither the line
                // is hidden.
                StringBuilder sb = new StringBuilder();
                if(!TextUtils.isEmpty(item.quyu)){
                    sb.append(item.quyu);
                    if(!TextUtils.isEmpty(item.transfer_period)){
                        sb.append(" | ");
                    }
                }
                if(!TextUtils.isEmpty(item.transfer_period)){
                    sb.append(item.transfer_period);
                }
                if (sb.length() == 0){
                    distText.setVisibility(View.GONE);
                }else{
                    distText.setVisibility(View.VISIBLE);
                    distText.setText(sb);
                }
                priceText.setText(item.price);
                areaText.setText(item.building_area);
                // Status "0" (pending) hides the action row and shows the blue pending badge.
                if (TextUtils.equals("0", item.status)) {
                    item_bottom_line.setVisibility(View.GONE);
                    op.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);
                    state.setBackgroundResource(R.drawable.rect_blue_627df3_radius_lt_rb);
                    state.setTextColor(Color.WHITE);
                    state.setText("待审核");
                }else{
                    item_bottom_line.setVisibility(View.VISIBLE);
                    op.setVisibility(View.VISIBLE);
                }
                // Status "2" (rejected) shows the rejection note and leaves edit as the only
                // action.
                if (TextUtils.equals("2", item.status)) {
                    item_bottom_line.setVisibility(View.GONE);
                    reject.setVisibility(View.VISIBLE);
                    reject.setText(item.reject_mark);
                    edit.setVisibility(View.VISIBLE);
                    look.setVisibility(View.GONE);
                    soldOut.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);
                    state.setBackgroundResource(R.drawable.rect_red_f37d62_radius_lt_rb);
                    state.setTextColor(Color.WHITE);
                    state.setText("已驳回");
                }else{
                    item_bottom_line.setVisibility(View.VISIBLE);
                    reject.setVisibility(View.GONE);
                }
                // Status "1" (approved) offers viewing titles and taking the project down, but not
                // editing.
                if (TextUtils.equals("1", item.status)) {
                    edit.setVisibility(View.GONE);
                    look.setVisibility(View.VISIBLE);
                    soldOut.setVisibility(View.VISIBLE);
                    state.setVisibility(View.VISIBLE);
                    state.setBackgroundResource(R.drawable.rect_green_1fa631_radius_lt_rb);
                    state.setTextColor(Color.WHITE);
                    state.setText("已审核");
                }
                // Status "3" (taken down) allows viewing only and grays the name. Any other status
                // resets the name to the normal dark color for reused rows.
                if(TextUtils.equals("3", item.status)) {
                    edit.setVisibility(View.GONE);
                    look.setVisibility(View.VISIBLE);
                    soldOut.setVisibility(View.GONE);
                    state.setVisibility(View.VISIBLE);
                    state.setBackgroundResource(R.drawable.rect_gray_d7_radius_lt_rb);
                    state.setTextColor(getResources().getColor(R.color.color_949799));
                    state.setText("已下架");
                    nameText.setTextColor(getResources().getColor(R.color.color_949799));
                }else{
                    nameText.setTextColor(Color.parseColor("#313538"));
                }

                // Listeners are reattached on every bind so that they capture this row's item
                // rather than the item of a reused row.
                findCachedView(R.id.body).setOnClickListener(v -> {
                    onBodyClick(item, v);
                });

                edit.setOnClickListener(v -> onEditClick(item, v));
                look.setOnClickListener(v -> onLookClick(item, v));
                soldOut.setOnClickListener(v->onSoldOutClick(item, v));
            }

            private void onBodyClick(ProjectBean item, View v){
                openDetail(item);
            }

            private void onEditClick(ProjectBean item, View v){
                openEdit(item);
            }

            private void onLookClick(ProjectBean item, View v){
                openTitleList(item.id);
            }

            private void onSoldOutClick(ProjectBean item, View v){
                // Taking a project down needs confirmation. The confirm handler sends the request,
                // and no cancel handler is supplied.
                new ConfirmDialog(activity, "确定下架?", v1 -> onSoldOutConfirmed(item, v1), null).show();
            }

            private void onSoldOutConfirmed(ProjectBean item, View v){
                takeDownProject(item.id);
            }
        };
        list_view.setAdapter(listAdapter);

        refreshHelper = new RefreshLoadMoreHelper(appContext);
        // Tapping the footer's error view repeats the request with the current page and status.
        refreshHelper.setOnErrorClickListener(this::onRetryClick);
        // list view 滚动监听
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Updated on each scroll and read only when scrolling stops, so a load fires once the
            // list settles at its end.
            private boolean atBottom;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loads the next page only if the list is at the bottom, no request is running
                    // and the last page was full.
                    if (atBottom && !isLoading && hasMore) {
                        refreshHelper.setFooterViewStartLoading();
                        page++;
                        initTitle();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Counts as the bottom when the visible range reaches the last or the next-to-last
                // row. For example, with 10 rows and rows 3 to 8 visible, 3 + 6 = 9 >= 9. An empty
                // list never counts.
                atBottom = totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1);
            }
        });
    }

    private void onRetryClick(View v) {
        refreshHelper.setFooterViewStartLoading();
        initTitle();
    }

    @Override
    protected void initTitle() {
        // Marked before posting, so the scroll listener won't start a second load while this one
        // runs.
        isLoading = true;
        loadLayout.showLoading();
        NewsHttpRequest requestWrapper = new NewsHttpRequest(appContext,
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Responses that arrive after the fragment is detached or its activity is
                        // gone are dropped before any view is touched.
                        if (isDetached() || activity == null || activity.isDestroyed() || activity.isFinishing())
                            return;
                        // A first-page response replaces the list: old rows are cleared before the
                        // new ones are added.
                        if(page == 1){
                            projects.clear();
                            listAdapter.notifyDataSetChanged();
                        }
                        JSONArray array = GsonUtil.parseDataJSONArray(response);
                        // With no data array, the list is left as it is (cleared if this was page
                        // 1), and hasMore keeps its previous value.
                        if (array == null) {
                            return;
                        }
                        List<ProjectBean> temp = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<ProjectBean>>() {});
                        if (temp != null && temp.size() != 0) {
                            // A full page of 10 suggests more may follow. For example, 7 items end
                            // paging, while 10 items allow one more request.
                            hasMore = temp.size() >= 10;
                            projects.addAll(temp);
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // An empty page ends paging and leaves the rows already shown
                            // unchanged.
                            hasMore = false;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Cleared before the detached check, so a completion that arrives after
                        // the screen is gone still unblocks paging.
                        isLoading = false;
                        if (isDetached() || activity == null || activity.isDestroyed() || activity.isFinishing())
                            return;
                        // The empty state appears whenever no projects are listed after the
                        // request finishes.
                        if (projects.size() == 0) {
                            loadLayout.showEmpty();
                        } else {
                            loadLayout.hide();
                        }
                        loadLayout.setInitLoading();
                        listAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onFailure(String responseString, String message) {
                        return false;
                    }
                });

        // The count of "10" is the page size that hasMore is checked against. The mode and the
        // optional status narrow the list.
        requestWrapper.putParam("count", "10");
        requestWrapper.putParam("page", page);
        requestWrapper.putParam("if_appointment", appointmentType);
        if (status != -1)
            requestWrapper.putParam("status", status);
        call =requestWrapper.post("v32/landproject/myProjectList");
    }

    /**
     * Sends a take-down request for one project. On a success code it shows a toast, resets to
     * page 1 and reloads; otherwise it shows a failure toast and hides the loading view.
     */
    protected void takeDownProject(String projectId) {
        loadLayout.showLoading();
        NewsHttpRequest requestWrapper = new NewsHttpRequest(appContext,
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isDetached() || activity == null || activity.isDestroyed() || activity.isFinishing())
                            return;
                        if (GsonUtil.parseCodeObject(response)) {
                            Toast.makeText(appContext, "下架成功!", Toast.LENGTH_SHORT).show();
                            page = 1;
                            initTitle();
                        } else {
                            Toast.makeText(appContext, "下架失败, 请稍后重试!", Toast.LENGTH_SHORT).show();
                            loadLayout.hide();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isDetached() || activity == null || activity.isDestroyed() || activity.isFinishing())
                            return;
                        // While the reload started in onSuccess is running, isLoading is true, so
                        // the loading view is left for that request's onComplete to clear.
                        if (!isLoading)
                            loadLayout.hide();
                    }

                    @Override
                    public boolean onFailure(String responseString, String message) {
                        return false;
                    }
                });

        requestWrapper.putParam("project_id", projectId);
        call = requestWrapper.post("v32/landproject/xiajiaProject");
    }

    /**
     * Builds one filter chip in the unselected style. The status is stored as the view's tag and
     * read back in onTabSelected, and index is the chip's position in the row.
     */
    private TextView createTab(String type, int status, int index) {
        TextView tab = new TextView(appContext);
        tab.setBackgroundResource(R.drawable.bg_rb_title_type_radius_15);
        tab.setText(type);
        tab.setTextSize(13);
        tab.setTextColor(getResources().getColor(R.color.color_5F6366));
        tab.setGravity(Gravity.CENTER);
        tab.setTag(status);
        tab.setOnClickListener(v -> onTabSelected(index, v));
        return tab;
    }

    private void onTabSelected(int index, View v) {
        // Tapping the chip that is already selected does nothing, so no duplicate request is made.
        if(selectedTab == v){
            return;
        }
        if(selectedTab != null){
            updateTabStyle(selectedTab, false);
        }
        selectedTab = (TextView) v;
        updateTabStyle(selectedTab, true);
        // Changing the filter restarts paging at page 1, so the response replaces the list.
        status = (int) v.getTag();
        page = 1;
        initTitle();
        // Only the five-chip row is checked. Chips after the third scroll the row to its end,
        // chips before it scroll back to the start, and the middle chip leaves the scroll position
        // unchanged.
        if(title.getChildCount() > 4){
            if(index > 2){
                hsv.smoothScrollTo(title.getWidth(), 0);
            } else if(index < 2){
                hsv.smoothScrollTo(0, 0);
            }
        }
    }

    private void updateTabStyle(TextView view, boolean isSelected){
        view.setSelected(isSelected);
        // Selected chips use blue bold text; unselected chips use gray normal text.
        if(isSelected){
            view.setTextColor(getResources().getColor(R.color.color_ff4987f1));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            view.setTextColor(getResources().getColor(R.color.color_5F6366));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request stored in call and releases the bound views.
        BaseHttpClient.cancelCall(call);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void openDetail(ProjectBean bean) {
        Intent intent = new Intent(activity, LandProjectDetailActivity.class);
        // The detail screen gets only the project id, while the edit screen below gets the whole
        // bean.
        intent.putExtra("parameter_key", bean.id);
        startActivity(intent);
    }

    private void openEdit(ProjectBean bean) {
        Intent intent = new Intent(activity, PublishProjectActivity.class);
        intent.putExtra("parameter_key", bean);
        // Started for a result, so a successful edit can refresh the list.
        startActivityForResult(intent, requestCode);
    }

    private void openTitleList(String id) {
        Intent intent = new Intent(activity, TitleListLoadActivity.class);
        intent.putExtra("parameter_key", id);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen reloads from page 1; other results leave the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode){
            page = 1;
            initTitle();
        }
    }
}
