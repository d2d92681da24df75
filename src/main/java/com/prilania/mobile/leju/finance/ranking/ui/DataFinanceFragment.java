/*
 * Shows one finance ranking as a list. The rows come either from the arguments or from a POST to
 * "v32/data/financeEachRank", made when the fragment is visible and holds no rows. allRankList
 * keeps every row, while rankList is the keyword-filtered subset the adapter draws; filterList
 * rebuilds it after every data or keyword change. showTitles picks one of two layouts: a header
 * row of three column titles plus a "more" footer, or a compact list with rank icons for the top
 * three and a unit after each price. Visibility callbacks and onCreateView share userVisible to
 * decide when to fetch, and one request is kept at a time.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankBean;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankHeaderBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTitleBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.ViewUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class DataFinanceFragment extends BaseFragment2 implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer {

    @BindView(R.id.load_layout)
    LoadLayout load_layout;

    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title3_1)
    TextView title3_1;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.title)
    View title_fl;

    private FinanceRankHeaderBean header;

    private BaseListAdapter<FinanceRankBean> adapter;
    /**
     * Rows currently shown; the adapter holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<FinanceRankBean> rankList = new ArrayList<>();
    /**
     * Full row set from the arguments or the server; filterList derives rankList from it.
     */
    private List<FinanceRankBean> allRankList = new ArrayList<>();
    /**
     * Column headings; initData uses them only when exactly three are present, and the third
     * carries the unit.
     */
    private List<RankTitleBean> titles = new ArrayList<>();

    /**
     * True gives the header-and-footer layout and request source 1; false gives the compact layout
     * and source 2.
     */
    private boolean showTitles = true;
    /**
     * 单位
     */
    private String unit = "";

    private String channel = "";
    private Typeface typeface;
    private Unbinder unbinder;

    /**
     * Last fetch started by initTitle; it is cancelled before a new one starts and on destroy.
     */
    private Call request;

    /**
     * 页面是否已经对用户可见，如果没有对用户可见，不主动加载数据
     */
    private boolean userVisible;

    private String keyword = "";
    private View rootView;

    private Sharebean share;
    /**
     * 封面图
     */
    private Bitmap shareCover;

    @Override
    public View getScrollableView() {
        return list_view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }
        // Missing keys keep the current values, so a bundle without "type" leaves the header
        // layout on.
        showTitles = args.getBoolean("type", showTitles);
        header = args.getParcelable("parameter_key");
        channel = args.getString("channel", channel);

        ArrayList<FinanceRankBean> list = args.getParcelableArrayList("data");
        ArrayList<RankTitleBean> titles = args.getParcelableArrayList(StringConstants.TITLE_KEY);
        share = args.getParcelable("app_key");

        this.titles.clear();
        allRankList.clear();
        // Rows and titles are taken only as a pair; if either list is absent, both stay empty and
        // the next visible moment triggers a fetch.
        if (list != null && titles != null) {
            allRankList.addAll(list);
            this.titles.addAll(titles);
        }

        //刷新持有数据
        initData();

        //设置封面图
        if (share != null && !TextUtils.isEmpty(share.share_cover)) {
            // Exceptions from starting the cover load are printed and swallowed, so the arguments
            // parsed above still stand.
            try {
                Glide.with(this)
                .asBitmap()
                .load(share.share_cover)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        storeCover(resource, transition);
                    }

                    public void storeCover(Bitmap resource, Transition<? super Bitmap> transition) {
                        shareCover = resource;
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load leaves no cover rather than an older one.
                        shareCover = null;
                    }

                    // Left empty, so a cleared request keeps the last stored bitmap.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound once; later calls return the cached rootView with its
        // adapter and footer intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_data_finance, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Only the header layout gets the footer, which opens the full ranking for header.
            if (showTitles) {
                View tv_finance_more = ViewUtils.getMoreDark(appContext, "查看完整榜单");
                list_view.addFooterView(tv_finance_more);
                tv_finance_more.setOnClickListener((view)->onMoreClick(view));
            }
            list_view.setOnItemClickListener((parent,view,position,id)->onItemClick(parent,view,position, id));
            list_view.setAdapter(adapter = new BaseListAdapter<FinanceRankBean>(appContext, rankList, R.layout.item_data_finance) {
                @Override
                public void convert(FinanceRankBean item, int position) {
                    View title0Icon = findCachedView(R.id.title0);
                    TextView title1 = (TextView) findCachedView(R.id.title1);
                    TextView name = (TextView) findCachedView(R.id.title2);
                    TextView title3 = (TextView) findCachedView(R.id.title3);
                    name.setText(item.stname);
                    if (showTitles) {
                        title3.setText(item.price);
                        title0Icon.setVisibility(View.GONE);
                        title1.setVisibility(View.VISIBLE);
                        title1.setText(item.sort + "");
                    } else {
                        name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        title1.setTypeface(typeface);
                        // Left padding is 7 scaled by LejuApplication.density.
                        title1.setPadding((int) (7 * LejuApplication.density), 0, 0, 0);
                        title3.setText(item.price + unit);
                        // Example in the compact layout: sort 1, 2 and 3 show the icon_rank_jin,
                        // icon_rank_yin and icon_rank_tong icons with no number; sort 7 shows
                        // "07." and sort 12 shows "12.".
                        if (item.sort == 1) {
                            title0Icon.setVisibility(View.VISIBLE);
                            title1.setVisibility(View.GONE);
                            title0Icon.setBackgroundResource(R.mipmap.icon_rank_jin);
                        } else if (item.sort == 2) {
                            title0Icon.setVisibility(View.VISIBLE);
                            title1.setVisibility(View.GONE);
                            title0Icon.setBackgroundResource(R.mipmap.icon_rank_yin);
                        } else if (item.sort == 3) {
                            title0Icon.setVisibility(View.VISIBLE);
                            title1.setVisibility(View.GONE);
                            title0Icon.setBackgroundResource(R.mipmap.icon_rank_tong);
                        } else {
                            title0Icon.setVisibility(View.GONE);
                            title1.setVisibility(View.VISIBLE);
                            if (item.sort < 10) {
                                title1.setText("0" + item.sort + ".");
                            } else {
                                title1.setText(item.sort + ".");
                            }
                        }
                    }
                }
            });
            // With no rows yet the loader shows, but the fetch waits until the fragment is
            // visible; setUserVisibleHint or onHiddenChanged start it later.
            if (allRankList.size() == 0) {
                load_layout.showLoading();
                if (userVisible) {
                    initTitle();
                }
            }

            // initView loads the typeface first because the compact layout's convert reads it.
            initView();
            initData();
        }
        return rootView;
    }

    private void onMoreClick(View v) {
        FinanceRankActivity.start(activity, header);
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {

        // Positions at or past the row count, such as the footer's, are ignored.
        if (rankList.size() <= position) {
            return;
        }
        FinanceRankBean bean = rankList.get(position);

        startActivity(new Intent(appContext, CompanyDetailActivity.class).putExtra("request_data",bean.id));

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/DIN_Condensed_Bold.ttf");
    }

    @Override
    protected void initData() {
        // title1 is null until the views are bound, so a call from setArguments only refreshes the
        // lists; the header is filled by the call from onCreateView.
        if (titles.size() == 3 && title1 != null) {
            if (showTitles) {
                title_fl.setVisibility(View.VISIBLE);

                title1.setText(titles.get(0).title);
                title2.setText(titles.get(1).title);
                RankTitleBean title = titles.get(2);
                title3.setText(title.title);
                title3_1.setText("(" + title.unit + ")");
            } else {
                title_fl.setVisibility(View.GONE);
                // In the compact layout, the third title's unit is appended to every price instead
                // of being shown in a header.
                unit = titles.get(2).unit;
            }
        }
        filterList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown with no rows starts a fetch; any other change, including being hidden, hides
        // the loader.
        userVisible = !hidden;
        if (!hidden && allRankList.size() == 0) {
            initTitle();
        } else {
            if (load_layout != null) {
                load_layout.hide();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Same rule as onHiddenChanged, driven by the visibility hint instead.
        if (isVisibleToUser && allRankList.size() == 0) {
            initTitle();
        } else {
            if (load_layout != null) {
                load_layout.hide();
            }
        }
    }

    //筛选关键字
    protected void setKeyword(String keyword) {
        this.keyword = keyword;
        filterList();
    }

    /**
     * Matching is a case-sensitive substring test on stname; an empty keyword keeps every row.
     */
    private void filterList() {
        rankList.clear();
        if (TextUtils.isEmpty(keyword)) {
            rankList.addAll(allRankList);
        } else {
            for (FinanceRankBean rankBean : allRankList) {
                if (rankBean.stname.contains(keyword)) {
                    rankList.add(rankBean);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initTitle() {
        // Cancelling first keeps only the newest fetch open.
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }

        // No request is made once the host activity is finishing or destroyed, or the fragment is
        // detached.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || isDetached()) {
            return;
        }

        // load_layout is null before binding, so calls made before onCreateView send nothing.
        if (load_layout != null) {
            load_layout.showLoading();
            NewsHttpRequest httpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject result) {
                    // A response that arrives after the screen has closed is dropped.
                    if (activity.isDestroyed() || activity.isFinishing() || isDetached()) {
                        return;
                    }
                    JSONObject data = GsonUtil.parseDataObject(result);
                    // A response without a data object returns before the clears below, leaving
                    // the existing rows untouched.
                    if (data == null) return;
                    DataBeanNew dbn = GsonUtil.parseDataByGson(data, DataBeanNew.class);
                    titles.clear();
                    allRankList.clear();
                    // Without a header, the lists stay cleared, so no rows show even if the server
                    // sent some.
                    if (dbn != null && header != null) {
                        allRankList.addAll(dbn.finance_rank_list);
                        titles.addAll(dbn.finance_table_title);
                        if (dbn.share != null) {
                            share = dbn.share;
                        }
                    }

                    initData();

                }

                @Override
                public void onComplete() {
                    if (activity.isDestroyed() || activity.isFinishing() || isDetached()) {
                        return;
                    }
                    load_layout.hide();
                }

                @Override
                public boolean onFailure(String errorCode, String msg) {
                    return false;
                }

            });

            // source is 1 for the header layout and 2 for the compact one; target is header.field
            // and select_time is channel.
            if (showTitles) {
                httpRequest.putParam("source", 1);
            } else {
                httpRequest.putParam("source", 2);
            }
            if (header != null) {
                httpRequest.putParam("target", header.field);
            }
            httpRequest.putParam("select_time", channel);
            request = httpRequest.post("v32/data/financeEachRank");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Also cancels a fetch still open when the fragment is destroyed.
        BaseHttpClient.cancelCall(request);
    }

}
