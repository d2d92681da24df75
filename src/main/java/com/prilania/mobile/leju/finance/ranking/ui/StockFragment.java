/*
 * Shows one stock ranking list for a market and channel, either in full or as a three-row preview
 * with a footer that opens the full StockActivity. The mode comes from limit in the arguments:
 * Integer.MAX_VALUE requests the full list, and any other value the preview. onCreateView builds
 * the list once and reuses rootView afterwards. initTitle performs the network load and is
 * triggered by visibility changes while the list is empty and by clicks on the two sort headers.
 * Those click handlers share priceSort, changeSort and needReset with the response handler, which
 * clears the old rows only when a reset was requested and new rows arrived.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.StockData;
import com.prilania.mobile.leju.finance.ranking.bean.StockRankBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ViewUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockFragment extends BaseFragment2 {
    private View rootView;
    private Unbinder unbinder;
    /**
     * Backing list for the adapter. It is filled by the response handler, so
     * adapter.notifyDataSetChanged must follow every change.
     */
    private List<StockRankBean> stockList = new ArrayList<>();
    private BaseListAdapter<StockRankBean> adapter;
    private Call request;
    private int rankingType;//市场统计类型，1：沪深数据，2：港股
    private int channel;//频道类型，0：房产涨跌、1：家居涨跌、2物业涨跌

    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.new_price)
    TextView new_price;
    @BindView(R.id.price_limit)
    TextView price_limit;
    private Drawable normalDrawable;
    private Drawable descDrawable;
    private Drawable ascDrawable;
    /**
     * Integer.MAX_VALUE means full-list mode; setArguments keeps this default when the data key is
     * absent.
     */
    private int limit = Integer.MAX_VALUE;
    /**
     * Last visibility reported by setUserVisibleHint or onHiddenChanged; onCreateView starts a
     * load immediately only when it is true.
     */
    private boolean isUserVisible;
    /**
     * Sort direction sent to the server: empty, asc or desc. At most one of the two is non-empty,
     * because each header click clears the other.
     */
    private String priceSort = "";
    private String changeSort = "";
    /**
     * Set by a header click, so the next non-empty response replaces the rows instead of appending
     * to them.
     */
    private boolean needReset;

    /**
     * Keys must match setArguments: channel is the tab index, parameter_key the market type and
     * data the row limit.
     */
    public static StockFragment newInstance(int channel, int rankingType, int limit) {
        StockFragment stockFragment = new StockFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putInt("parameter_key", rankingType);
        bundle.putInt("data", limit);
        stockFragment.setArguments(bundle);
        return stockFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once and returned on later calls, so the bindings, drawables and
        // adapter are not recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_stock, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Both headers start tagged desc, so the first click on either switches it to asc.
            new_price.setTag("desc");
            price_limit.setTag("desc");
            normalDrawable = appContext.getResources().getDrawable(R.mipmap.rank_normal);
            descDrawable = appContext.getResources().getDrawable(R.mipmap.rank_desc);
            ascDrawable = appContext.getResources().getDrawable(R.mipmap.rank_asc);
            // Sort icons are 12 dp square and shifted down 1 dp; at density 3 the bounds are 0, 3,
            // 36, 39. setCompoundDrawables uses these bounds as given, so they must be set first.
            int width = (int) (12 * LejuApplication.density);
            int top = (int) (1 * LejuApplication.density);
            normalDrawable.setBounds(0, top, width, width + top);
            ascDrawable.setBounds(0, top, width, width + top);
            descDrawable.setBounds(0, top, width, width + top);
            // Only preview fragments get the footer. Its position equals stockList.size(), which
            // onItemClick ignores.
            if (limit != Integer.MAX_VALUE) {
                View moreFooter = ViewUtils.getMoreDark(appContext, "查看完整榜单");
                list_view.addFooterView(moreFooter);
                moreFooter.setOnClickListener(v -> StockFragment.this.onMoreClick(v));
            }
            list_view.setOnItemClickListener((parent, view, position, id) -> StockFragment.this.onItemClick(parent, view, position, id));
            list_view.setAdapter(adapter = new BaseListAdapter<StockRankBean>(appContext, stockList, R.layout.item_stock) {
                @Override
                public void convert(StockRankBean companyCapitalBean, int position) {
                    TextView company_name = (TextView) findCachedView(R.id.company_name);
                    TextView stock_type = (TextView) findCachedView(R.id.stock_type);
                    TextView stock_code = (TextView) findCachedView(R.id.stock_code);
                    TextView stock_price = (TextView) findCachedView(R.id.stock_price);
                    TextView price_limit = (TextView) findCachedView(R.id.price_limit);
                    if (TextUtils.isEmpty(companyCapitalBean.name)) {
                        company_name.setText(companyCapitalBean.title);
                    } else {
                        company_name.setText(companyCapitalBean.name);
                    }
                    // The name column width comes from measuring an eight-character string at 16,
                    // so the column is the same width in every row regardless of name length.
                    company_name.getLayoutParams().width = StringUtils.measureTextWidth("一二三四五六七八", 16);
                    stock_type.setVisibility(View.GONE);
                    // Market and code are concatenated with no separator.
                    stock_code.setText(companyCapitalBean.market + companyCapitalBean.code);
                    stock_price.setText(companyCapitalBean.zxj);
                    // Status picks the colour and text. 0 and 3 show fixed labels in color_949799;
                    // 1 prefixes a plus sign in color_fc343a; 2 and 4 show zdf_show unchanged in
                    // green and color_606366. Any other status sets nothing.
                    if (companyCapitalBean.status == 0) {//停牌
                        price_limit.setTextColor(context.getResources().getColor(R.color.color_949799));
                        price_limit.setText(context.getResources().getText(R.string.share_suspension));
                    } else if (companyCapitalBean.status == 1) {//涨
                        price_limit.setTextColor(context.getResources().getColor(R.color.color_fc343a));
                        price_limit.setText("+" + companyCapitalBean.zdf_show);
                    } else if (companyCapitalBean.status == 2) {//跌
                        price_limit.setTextColor(context.getResources().getColor(R.color.green));
                        price_limit.setText(companyCapitalBean.zdf_show);
                    } else if (companyCapitalBean.status == 3) {//退市
                        price_limit.setTextColor(context.getResources().getColor(R.color.color_949799));
                        price_limit.setText("退市");
                    } else if (companyCapitalBean.status == 4) {
                        price_limit.setTextColor(context.getResources().getColor(R.color.color_606366));
                        price_limit.setText(companyCapitalBean.zdf_show);
                    }
                }
            });
            // With no data yet the loader shows, and a fetch starts only if the fragment is
            // already visible; otherwise a later visibility callback starts it.
            if (stockList.size() == 0) {
                load_layout.showLoading();
                if (isUserVisible) {
                    initTitle();
                }
            }
            // initData gives the price header the neutral icon and the change header the
            // descending icon, although no sort parameter is sent until a header is clicked.
            initView();
            initData();
        }
        return rootView;
    }

    /**
     * Opens the full ranking with this fragment's channel as the starting tab index.
     */
    private void onMoreClick(View v) {
        StockActivity.start(activity, rankingType, channel);
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards taps on the footer and stale positions. The list has no header views, so position
        // indexes stockList directly.
        if (stockList.size() <= position) {
            return;
        }
        StockRankBean stockRankBean = stockList.get(position);
        startActivity(new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data", stockRankBean.id));
    }

    /**
     * Reloads when the fragment becomes shown with no rows; otherwise it hides the loader, which
     * is still null before onCreateView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isUserVisible = !hidden;
        if (!hidden && stockList.size() == 0) {// 如果从不可见到可见，并且没有数据就刷新
            initTitle();
        } else {
            if (load_layout != null) {
                load_layout.hide();
            }
        }
    }

    /**
     * Applies the same rule to pager visibility hints. These can arrive before the view exists;
     * initTitle then returns early because load_layout is null, and onCreateView loads later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser && stockList.size() == 0) {//如果可见，并且没有数据就刷新
            initTitle();
        } else {
            if (load_layout != null) {
                load_layout.hide();
            }
        }
    }

    /**
     * Arguments are read as soon as they are set, so the fields are ready before onCreateView.
     * limit keeps Integer.MAX_VALUE when data is missing.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) return;
        rankingType = args.getInt("parameter_key", 1);
        channel = args.getInt("channel");
        limit = args.getInt("data", limit);
    }

    @Override
    protected void initData() {
        new_price.setCompoundDrawables(null, null, normalDrawable, null);
        price_limit.setCompoundDrawables(null, null, descDrawable, null);
    }

    @Override
    protected void initView() {
    }

    /**
     * Performs the ranking request: it cancels any earlier call, returns early when the host or
     * view is gone, shows the loader and posts the mode, market, channel and active sort.
     */
    @Override
    protected void initTitle() {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || isDetached() || load_layout == null) {
            return;
        }
        // A reload with rows already present initializes the loader before showing it.
        if (stockList.size() > 0 && !load_layout.isInitialized()) {
            load_layout.setInitLogoLoading();
        }
        load_layout.showLoading();
        NewsHttpRequest networkRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject dataJson) {
                if (activity.isDestroyed() || activity.isFinishing() || isDetached()) {
                    return;
                }
                // Full mode expects a data object whose list field holds the rows, while preview
                // mode expects a bare array and keeps only three rows. An empty or unparsable
                // result returns without touching stockList, so the old rows stay and needReset
                // remains set.
                if (limit == Integer.MAX_VALUE) {
                    JSONObject jsonObject = GsonUtil.parseDataObject(dataJson);
                    if (jsonObject == null) return;
                    StockData companyCapital = GsonUtil.parseDataByGson(jsonObject, StockData.class);
                    if (companyCapital == null) return;
                    if (companyCapital.list == null || companyCapital.list.size() == 0) return;
                    // Without a pending reset, the new rows are appended after the existing ones.
                    if (needReset) {
                        stockList.clear();
                    }
                    needReset = false;
                    stockList.addAll(companyCapital.list);
                } else {
                    JSONArray jsonArray = GsonUtil.parseDataJSONArray(dataJson);
                    if (jsonArray == null) return;
                    List<StockRankBean> companyList = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<StockRankBean>>() {
                    });
                    if (companyList == null || companyList.size() == 0) return;
                    if (needReset) {
                        stockList.clear();
                    }
                    needReset = false;
                    stockList.addAll(companyList);
                    // Trims from the end; for example, five returned rows leave indexes 0 to 2.
                    while (stockList.size() > 3) {
                        stockList.remove(stockList.size() - 1);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onFailure(String statusCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete() {
                if (activity == null || activity.isDestroyed() || activity.isFinishing() || isDetached() || load_layout == null) {
                    return;
                }
                load_layout.hide();
            }
        });

        // source 2 asks for the full list and 1 for the preview, matching the two parse branches
        // in onSuccess.
        if (limit == Integer.MAX_VALUE) {
            networkRequest.putParam("source", 2);
        } else {
            networkRequest.putParam("source", 1);
        }
        networkRequest.putParam("stock_type", rankingType);
        networkRequest.putParam("typeset_id", channel);
        // A sort value becomes upper-case with a prefix; for example, asc is sent as SORT_ASC
        // under sort_zdf.
        if (!TextUtils.isEmpty(changeSort)) {
            networkRequest.putParam("sort_zdf", "SORT_" + changeSort.toUpperCase());
        }
        if (!TextUtils.isEmpty(priceSort)) {
            networkRequest.putParam("sort_zxj", "SORT_" + priceSort.toUpperCase());
        }
        // Kept so the next initTitle or onDestroy can cancel it.
        request = networkRequest.post("v32/data/stockList");
    }

    @Override
    protected void initListener() {
    }

    /**
     * Each header flips its own icon and tag, takes the new tag as its sort direction, clears the
     * other sort and requests a fresh load that replaces the rows.
     */
    @OnClick({R.id.new_price, R.id.price_limit})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.new_price:
                switchSortIcon(new_price, price_limit);
                // The tag is read after switchSortIcon has flipped it, so the first click on a
                // desc-tagged header yields asc.
                priceSort = (String) v.getTag();
                changeSort = "";
                needReset = true;
                initTitle();
                break;
            case R.id.price_limit:
                switchSortIcon(price_limit, new_price);
                changeSort = (String) v.getTag();
                priceSort = "";
                needReset = true;
                initTitle();
                break;
        }
    }

    /**
     * Resets the other header to the neutral icon but tags it asc, so its next click flips it to
     * desc. The clicked header alternates between asc and desc, and a missing or non-string tag
     * starts at asc.
     */
    private void switchSortIcon(TextView text, TextView other) {
        Object tag = text.getTag();
        other.setCompoundDrawables(null, null, normalDrawable, null);
        other.setTag("asc");
        if (tag instanceof String) {
            if ("asc".equals(tag)) {
                text.setCompoundDrawables(null, null, descDrawable, null);
                text.setTag("desc");
            } else {
                text.setCompoundDrawables(null, null, ascDrawable, null);
                text.setTag("asc");
            }
        } else {
            text.setCompoundDrawables(null, null, ascDrawable, null);
            text.setTag("asc");
        }
    }

    /**
     * Unbinds the views and passes the last ranking call to the HTTP client for cancellation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        BaseHttpClient.cancelCall(request);
    }
}
