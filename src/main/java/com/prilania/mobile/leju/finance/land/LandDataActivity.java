/*
 * Shows a land statistics screen with a header (title and three summary cards) and a tree list of
 * per-province rows, all filled from one POST to v32/landnew/landData. initData starts with
 * launch-count descending and an empty time filter. The sort headers and the time picker each
 * change the shared fields (timeFilter and the three sort strings) and call loadData again. A
 * successful response is parsed into OverviewLandBean, which refills the list, builds the time
 * picker once from its date list, and rebinds the cards and titles. The pending call is kept in
 * request so onDestroy can cancel it.
 */
package com.prilania.mobile.leju.finance.land;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.bean.OverviewLandBean;
import com.prilania.mobile.leju.finance.land.city.ProvinceBean;
import com.prilania.mobile.leju.finance.land.city.ProvinceItem;
import com.prilania.mobile.leju.finance.land.widget.DividerItemDecoration;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;
import com.widget.wheel.AreaPickerDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LandDataActivity extends BaseActivity {
    /**
     * Created in initListener and refilled with ProvinceItem rows on each successful load, so it
     * must exist before the first response arrives.
     */
    private TreeRecyclerAdapter treeAdapter;
    /**
     * Last value passed to loadData, reused by applySort so a sort change keeps the chosen time;
     * the first load stores the empty string.
     */
    private String timeFilter;

    @BindView(R.id.mStatusBarHeaderRl) View mStatusBarHeaderRl;
    @BindView(R.id.title)        View title;
    @BindView(R.id.tv_filter)            TextView tv_filter;
    @BindView(R.id.tv_title)             TextView tv_title;
    @BindView(R.id.tv_title_desc)        TextView tv_title_desc;
    @BindView(R.id.ll_over_view_data)    LinearLayout ll_over_view_data;
    @BindView(R.id.item_land_overview_2_iv)  ImageView item_land_overview_2_iv;
    @BindView(R.id.item_land_overview_3_iv)  ImageView item_land_overview_3_iv;
    @BindView(R.id.item_land_overview_4_iv)  ImageView item_land_overview_4_iv;
    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.load_layout)   LoadLayout load_layout;

    /**
     * Holders for the three summary cards, created together on the first showTopData call and
     * reused by later loads.
     */
    private TopDataHolder newsLandHolder, transLandHolder, newsPriceHolder;

    /**
     * Call of the latest request; each loadData overwrites it, and onDestroy cancels whichever one
     * is held at that time.
     */
    private Call request;
    /**
     * Stays null until a response with a non-empty date list arrives, so the filter button does
     * nothing before then.
     */
    private AreaPickerDialog filterDialog;

    private final String descSort = "SORT_DESC";// 降序
    private final String ascSort = "SORT_ASC";// 升序
    /**
     * All three sort strings are sent on every request; at most one of them holds descSort or
     * ascSort at a time, because each path that sets one clears or overwrites the other two.
     */
    private String purchasePriceSort = "";
    private String purchaseCountSort = "";
    private String launchCountSort = "";
    @Override
    protected void initData() {

        setupStatusBar();

        load_layout.hide();

        // The adapter must be set up before loadData, since the response callback writes into
        // treeAdapter.
        initListener();

        initPresenter();

        // Starting state: the item_land_overview_2 icon shows descending and launchCountSort is
        // descending, the same pair that applySort(1) toggles.
        item_land_overview_2_iv.setImageResource(R.mipmap.rank_desc);
        launchCountSort = descSort;
        loadData("");
    }

    @Override
    protected void initListener() {
        // Keeps the header at a 750:370 ratio of screen width, e.g. 1080 px wide gives
        // 1080*370/750 = 532 px after integer division.
        title.getLayoutParams().height = LejuApplication.screenWidth * 370 / 750;

        treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Divider thickness is half a density unit cast to int, e.g. density 3 gives 1 px.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, (int) (0.5f * LejuApplication.density), getResources().getColor(R.color.color_edeef2)));
        recyclerView.setAdapter(treeAdapter);
    }

    private void onBackClick(View view){
        finish();
    }

    @Override
    protected void initPresenter() {
        findViewById(R.id.ib_back).setOnClickListener(view -> onBackClick(view));

        findViewById(R.id.fl_filter).setOnClickListener(view -> onFilterClick(view));
        // Header cells 2, 3 and 4 map to applySort cases 1, 2 and 3.
        findViewById(R.id.item_land_overview_2_ll).setOnClickListener(view -> onPriceSortClick(view));
        findViewById(R.id.item_land_overview_3_ll).setOnClickListener(view -> onCountSortClick(view));
        findViewById(R.id.item_land_overview_4_ll).setOnClickListener(view -> onLaunchSortClick(view));
    }

    private void onFilterClick(View view){
        showFilterDialog();
    }
    private void onPriceSortClick(View view){
        applySort(1);
    }
    private void onCountSortClick(View view){
        applySort(2);
    }
    private void onLaunchSortClick(View view){
        applySort(3);
    }

    /**
     * 所有的排序
     * @param where 排序项
     */
    private void applySort(int where){
        // Case 1 flips launchCountSort and the item_land_overview_2 icon: a value that is not
        // descending (empty or ascending) becomes descending and a descending one becomes
        // ascending, so repeated taps cycle desc, asc, desc. The other two icons return to neutral
        // and their sort strings are cleared.
        if (where == 1) {
            if (descSort.equals(launchCountSort)) {
                item_land_overview_2_iv.setImageResource(R.mipmap.rank_asc);
                launchCountSort = ascSort;
            } else {
                item_land_overview_2_iv.setImageResource(R.mipmap.rank_desc);
                launchCountSort = descSort;
            }
            item_land_overview_3_iv.setImageResource(R.mipmap.rank_normal);
            item_land_overview_4_iv.setImageResource(R.mipmap.rank_normal);
            purchasePriceSort = "";
            purchaseCountSort = "";

        } else if (where == 2) {
            // Case 2 does the same with purchaseCountSort and the item_land_overview_3 icon.
            if (descSort.equals(purchaseCountSort)) {
                item_land_overview_3_iv.setImageResource(R.mipmap.rank_asc);
                purchaseCountSort = ascSort;
            } else {
                item_land_overview_3_iv.setImageResource(R.mipmap.rank_desc);
                purchaseCountSort = descSort;
            }
            item_land_overview_2_iv.setImageResource(R.mipmap.rank_normal);
            item_land_overview_4_iv.setImageResource(R.mipmap.rank_normal);
            purchasePriceSort = "";
            launchCountSort = "";

        } else if (where == 3) {
            // Case 3 works on purchasePriceSort and the item_land_overview_4 icon.
            if (descSort.equals(purchasePriceSort)) {
                item_land_overview_4_iv.setImageResource(R.mipmap.rank_asc);
                purchasePriceSort = ascSort;
            } else {
                item_land_overview_4_iv.setImageResource(R.mipmap.rank_desc);
                purchasePriceSort = descSort;
            }
            item_land_overview_2_iv.setImageResource(R.mipmap.rank_normal);
            item_land_overview_3_iv.setImageResource(R.mipmap.rank_normal);
            purchaseCountSort = "";
            launchCountSort = "";
        }
        // Reloads with the stored time filter so only the sort changes.
        loadData(timeFilter);
    }

    protected void loadData(String time) {
        // Stored before the request so a later sort change resends the same time.
        timeFilter = time;

        load_layout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                // Returning false leaves failure handling to the handler; the loading state shown
                // here is hidden on this path.
                if(!isDestroyed() && !isFinishing()) load_layout.hide();
                return false;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                // The response can arrive after the screen has closed, and views are not touched
                // then.
                if(isDestroyed() || isFinishing())return;

                JSONObject result = GsonUtil.parseDataObject(data);
                if (result == null) return;
                load_layout.hide();
                load_layout.setInitLoading();

                OverviewLandBean landBean = GsonUtil.parseDataByGson(result, OverviewLandBean.class);
                if(landBean != null){
                    // A null or empty list clears the adapter, so rows from an earlier filter do
                    // not remain.
                    if(landBean.list != null && landBean.list.size() != 0){
                        List<TreeItem> items = new ArrayList<>();
                        for(ProvinceBean bean : landBean.list){
                            ProvinceItem provinceItem = new ProvinceItem();
                            provinceItem.setData(bean);
                            items.add(provinceItem);
                        }
                        treeAdapter.setDatas(items);
                    }else {
                        treeAdapter.clear();
                    }
                    treeAdapter.notifyDataSetChanged();

                    // 筛选列表
                    setupFilter(landBean.date_list);

                    showTopData(landBean.top_data);

                    showTitle(landBean);
                }

            }
        });

        // Inactive sort fields go out as empty strings.
        request.putParam("times", time);
        request.putParam("purchase_price_sort", purchasePriceSort);
        request.putParam("purchase_count_sort", purchaseCountSort);
        request.putParam("launch_count_sort", launchCountSort);
        // post returns the Call, which is kept in the field for cancelling; the local variable of
        // the same name is only the request builder.
        this.request = request.post("v32/landnew/landData");
    }

    private void showTitle(OverviewLandBean bean){
        tv_title_desc.setText(bean.title);
        tv_title.setText(bean.big_title);
    }

    private void showTopData(OverviewLandBean.TopDataBean bean){
        // Cards are built only while the container is empty, so reloads rebind the same three
        // views instead of adding more.
        if(ll_over_view_data.getChildCount() == 0){
            newsLandHolder = createTopDataHolder();
            transLandHolder = createTopDataHolder();
            newsPriceHolder = createTopDataHolder();

            // Equal weights with zero width give three equal columns.
            // The middle card gets 5 dp margins on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            ll_over_view_data.addView(newsLandHolder.view, params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // E.g. density 3 gives 15 px on each side.
            params2.leftMargin = (int) (5 * LejuApplication.density);
            params2.rightMargin = params2.leftMargin;
            ll_over_view_data.addView(transLandHolder.view, params2);

            // The first params object is reused for the third card, giving it the same weight and
            // no margins.
            ll_over_view_data.addView(newsPriceHolder.view, params);
        }

        bindTopItem(bean.news_land, newsLandHolder);
        bindTopItem(bean.trans_land, transLandHolder);
        bindTopItem(bean.news_price, newsPriceHolder);
    }

    private void bindTopItem(OverviewLandBean.TopDataBean.LandBean topData, TopDataHolder holder){
        // Each field is set only when present, so a missing value leaves the text from the
        // previous load.
        if(topData.name != null){
            holder.titleView.setText(topData.name);
        }
        if(topData.count != null){
            // 长数字按可用宽度逐级缩小字号
            if(topData.count.length() > 8){
                int width = StringUtils.measureTextWidth(topData.count, 20);
                int width2 = StringUtils.measureTextWidth(topData.count, 18);
                int width3 = StringUtils.measureTextWidth(topData.count, 16);
                // getWidth is 0 before layout, so a width under 100 falls back to a third of the
                // screen less 40 dp, e.g. 1080 px at density 3 gives (1080 - 120) / 3 = 320.
                int standWidth = holder.numberView.getWidth();
                if(standWidth < 100) {
                    standWidth = (int) ((LejuApplication.screenWidth - 40 * LejuApplication.density) / 3);
                }
                if(standWidth > width){
                    holder.numberView.setTextSize(20f);
                }else if(standWidth > width2){
                    holder.numberView.setTextSize(18f);
                } else if(standWidth > width3){
                    holder.numberView.setTextSize(16f);
                }else {
                    holder.numberView.setTextSize(14f);
                }
            }else {
                holder.numberView.setTextSize(20f);
            }
            holder.numberView.setText(topData.count);
        }
        if(topData.link != null){
            holder.descText.setText(topData.link);
            // A link starting with a minus, such as "-3.5%", gets the down background and
            // color_009f13 on both link and number; any other value gets the up background and
            // color_f63e3b.
            if(topData.link.startsWith("-")){
                holder.descView.setBackgroundResource(R.mipmap.land_exchange_down);
                holder.descText.setTextColor(getResources().getColor(R.color.color_009f13));
                holder.numberView.setTextColor(getResources().getColor(R.color.color_009f13));
            }else {
                holder.descView.setBackgroundResource(R.mipmap.land_exchange_up);
                holder.descText.setTextColor(getResources().getColor(R.color.color_f63e3b));
                holder.numberView.setTextColor(getResources().getColor(R.color.color_f63e3b));
            }
        }
    }

    private TopDataHolder createTopDataHolder(){
        TopDataHolder holder = new TopDataHolder();
        // Inflated without a parent; showTopData supplies the layout params when adding it.
        holder.view = View.inflate(this, R.layout.item_land_overview_top_data, null);
        holder.titleView = (TextView) holder.view.findViewById(R.id.title);
        holder.numberView = (TextView) holder.view.findViewById(R.id.number);
        holder.descText = (TextView) holder.view.findViewById(R.id.desc_tv);
        holder.descView = holder.view.findViewById(R.id.desc_view);
        return holder;
    }

    private void showFilterDialog() {
        // Does nothing until setupFilter has built the dialog.
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    private void setupFilter(List<OverviewLandBean.DateListBean> datList) {
        // The dialog is built once, from the first response with a non-empty date list; later date
        // lists are not read.
        if(filterDialog == null){
            if(datList != null && datList.size() != 0){
                List<Province> provinceList = new ArrayList<>();
                for(OverviewLandBean.DateListBean dateBean : datList){
                    // Each date entry travels in a Province, with its name as the area name and
                    // its times value as the area id, which onRegionSelected sends back as the
                    // time filter.
                    Province province = new Province();
                    province.setAreaName(dateBean.name);
                    province.setAreaId(dateBean.times);
                    provinceList.add(province);
                }
                if(provinceList.size() > 0){
                    Province firstTime = provinceList.get(0);
                    tv_filter.setText(firstTime.getAreaName());
                    filterDialog = new AreaPickerDialog(this, provinceList);
                    // The first entry is preselected and shown on the filter label.
                    filterDialog.setSelected(firstTime, null, null);
                    filterDialog.setOnAddressPickedListener((province, city, county) -> onRegionSelected(province, city, county));
                }
            }
        }
    }

    private void onRegionSelected(Province province, City city, County county) {
        // Picking a time restores the starting sort (launch count descending) before reloading
        // with that entry's id.
        purchasePriceSort = "";
        purchaseCountSort = "";
        launchCountSort = descSort;

        tv_filter.setText(province.getAreaName());
        loadData(province.getAreaId());
    }

    private class TopDataHolder{
        public View view, descView;
        public TextView titleView, numberView, descText;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_land_data;
    }

    private void setupStatusBar() {
        // The header spacer takes the status bar height only when the bar was made transparent, so
        // content starts below it.
        if (StatusBarUtils.setStatusBarTransparent(this)) {
            ViewGroup.LayoutParams layoutParams = mStatusBarHeaderRl.getLayoutParams();
            layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(this);
            mStatusBarHeaderRl.setLayoutParams(layoutParams);
            mStatusBarHeaderRl.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStatusChanged(int barHeight) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BaseHttpClient.cancelCall(request);
    }
}
