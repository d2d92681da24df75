/*
 * Shows a row of market index cells above a tabbed pager with one StockFragment page per category.
 * newInstance packs the lists and two ints into arguments. setArguments unpacks them into fields
 * and calls refreshItems. On first inflation, onCreateView binds views and calls initData, which
 * builds one cell per market, fills the cells, and then builds the pages and tabs. refreshItems
 * only writes to cells once initData has created exactly as many cells as there are markets. The
 * inflated root is cached, so later onCreateView calls only rebind it, and onDestroyView unbinds
 * it.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.StockCategoryBean;
import com.prilania.mobile.leju.finance.ranking.bean.StockMarketBean;
import com.prilania.mobile.leju.finance.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DataStockFragment extends BaseFragment2 {
    // 大盘指数
    @BindView(R.id.stock_ll)
    LinearLayout stock_ll;
    @BindView(R.id.tab_layout)
    MagicIndicator tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private Unbinder unbinder;

    private List<StockMarketBean> markets;// 大盘指数
    private List<StockCategoryBean> categories;// 分类标签
    /**
     * Comes from the "parameter_key" argument and defaults to 1 when the key is absent. It is
     * passed unchanged to each StockFragment.
     */
    private int parameterKey;

    /**
     * One holder per market, in the same order as markets. This array stays null until initData
     * runs with a non-empty list.
     */
    private StockItemHolder[] items;

    /**
     * Stays Integer.MAX_VALUE unless the "data" argument supplies a value. It is forwarded to
     * every StockFragment page.
     */
    private int dataCount = Integer.MAX_VALUE;
    private ViewGroup rootView;

    /**
     * channelType becomes parameterKey and dataType becomes dataCount. The bundle keys must match
     * those read in setArguments.
     */
    public static DataStockFragment newInstance(ArrayList<StockMarketBean> marketSingleBeans, ArrayList<StockCategoryBean> categories, int channelType, int dataType) {
        DataStockFragment fragment = new DataStockFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelableArrayList("city", marketSingleBeans);
        bundle.putParcelableArrayList("channel", categories);
        bundle.putInt("parameter_key", channelType);
        bundle.putInt("data", dataType);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data setup happens only on first inflation, so items and the pager are built once per
        // fragment instance; the cached tree is bound again on each later view creation.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_stock_data, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            initData();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if (args != null) {
            markets = args.getParcelableArrayList("city");
            categories = args.getParcelableArrayList("channel");
            parameterKey = args.getInt("parameter_key", 1);
            dataCount = args.getInt("data", dataCount);
        }

        // On the first call the cells do not exist yet, so this returns at once. It only repaints
        // when arguments are set again after initData, with the same number of markets.
        refreshItems();
    }

    private void refreshItems() {
        if (markets == null || markets.size() == 0) {
            return;
        }

        // Cells are never rebuilt here. For example, with 3 cells built and new arguments carrying
        // 4 markets, nothing is updated.
        if (items == null || items.length != markets.size()) {
            return;
        }

        for (int i = 0; i < items.length; i++) {
            StockMarketBean bean = markets.get(i);
            try {
                // The sign of zde picks the style. For example, "1.25" with zdf "0.80" gives a red
                // cell reading "+1.25  +0.80%". "-1.25" gives a green cell with the text as
                // received. "0" gives a gray cell.
                float result = Float.parseFloat(bean.zde);
                if (result > 0) {
                    items[i].container.setBackgroundResource(R.drawable.shape_red_fff0f0_fff_radius_4);
                    items[i].priceView.setTextColor(getResources().getColor(R.color.color_f63c39));
                    items[i].changeView.setTextColor(getResources().getColor(R.color.color_f63c39));
                    items[i].changeView.setText("+" + bean.zde + "  +" + bean.zdf + "%");
                } else if (result < 0) {
                    items[i].container.setBackgroundResource(R.drawable.shape_green_e6f7ee_fff_radius_4);
                    items[i].priceView.setTextColor(getResources().getColor(R.color.green));
                    items[i].changeView.setTextColor(getResources().getColor(R.color.green));
                    items[i].changeView.setText(bean.zde + "  " + bean.zdf + "%");
                } else {
                    items[i].container.setBackgroundResource(R.drawable.shape_gray_edeef5_fff_radius_4);
                    items[i].priceView.setTextColor(getResources().getColor(R.color.color_606366));
                    items[i].changeView.setTextColor(getResources().getColor(R.color.color_606366));
                    items[i].changeView.setText(bean.zde + "  " + bean.zdf + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
                items[i].container.setBackgroundResource(R.drawable.shape_gray_edeef5_fff_radius_4);
                items[i].priceView.setTextColor(getResources().getColor(R.color.color_606366));
                items[i].changeView.setTextColor(getResources().getColor(R.color.color_606366));
                items[i].changeView.setText("0.00  0.00%");
            }

            items[i].nameView.setText(bean.name);
            items[i].priceView.setText(bean.price);
        }
    }

    @Override
    protected void initData() {
        // With no markets, the method returns before the tabs are built as well, even if
        // categories are present.
        if (markets == null || markets.size() == 0) {
            return;
        }

        int count = markets.size();
        items = new StockItemHolder[count];

        // Width 0 with weight 1 gives every cell an equal share of the row. For example, 3 markets
        // give 3 equal cells separated by 2 spacers, each 6 dp wide. The same params objects are
        // reused for every addView.
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams((int) (LejuApplication.density * 6), ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < count; i++) {
            items[i] = createStockItem();
            stock_ll.addView(items[i].container, cellParams);

            if (i < count - 1) {
                View splitLine = new View(appContext);
                stock_ll.addView(splitLine, lineParams);
            }
        }

        // The cells now exist, so this first fill paints them from the markets already stored by
        // setArguments.
        refreshItems();

        if (categories == null || categories.size() == 0) {
            return;
        }

        List<StockFragment> fragments = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            // The loop index i tells each page which category position it serves.
            fragments.add(StockFragment.newInstance(i, parameterKey, dataCount));
        }

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(appContext, fragments, getChildFragmentManager());
        // The limit equals the page count, so every page is kept alive while swiping instead of
        // being torn down.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        CustomCommonNavigator commonNavigator = new CustomCommonNavigator(appContext);
        final RankingNavigatorAdapter navigatorAdapter = new RankingNavigatorAdapter(appContext) {
            @Override
            public String getTitle(int index) {
                // Titles and the tab count are read from categories on each call, so they follow
                // whatever list setArguments last stored.
                return categories.get(index).name;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setText(getTitle(index));
                pagerTitleView.setTextSize(16);
                // Left and right padding are the 10 returned by getHorizontalPadding, converted
                // from dp. There is no bottom padding.
                pagerTitleView.setPadding(CommonUtils.dp2px(appContext, getHorizontalPadding()), CommonUtils.dp2px(appContext, getVerticalPadding()), CommonUtils.dp2px(appContext, getHorizontalPadding()), 0);
                pagerTitleView.setNormalColor(appContext.getResources().getColor(R.color.color_606366));
                pagerTitleView.setSelectedColor(appContext.getResources().getColor(R.color.color_323538));
                pagerTitleView.setIsBoldText(true);
                pagerTitleView.setOnClickListener(view -> onTitleClick(index, view));

                return pagerTitleView;
            }

            private void onTitleClick(int index, View view) {
                // Tapping a tab moves the pager through onItemClick.
                onItemClick(index);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public void onItemClick(int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        tabLayout.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scrolling and page changes.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    /**
     * Builds one vertical cell: name, then price, then change. Only the name gets a 12 dp top
     * margin. The gray background is a default that refreshItems replaces.
     */
    public StockItemHolder createStockItem() {
        StockItemHolder holder = new StockItemHolder();

        // name&price&change
        holder.container = new LinearLayout(appContext);
        holder.container.setOrientation(LinearLayout.VERTICAL);

        holder.nameView = createLabel(14, getResources().getColor(R.color.color_323538));
        holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.nameView.setIncludeFontPadding(false);

        holder.priceView = createLabel(18, getResources().getColor(R.color.color_606366));
        holder.priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.priceView.setPadding(0, LejuApplication.dp4Pixels, 0, LejuApplication.dp4Pixels);
        holder.priceView.setIncludeFontPadding(false);

        holder.changeView = createLabel(11, getResources().getColor(R.color.color_606366));
        holder.changeView.setIncludeFontPadding(false);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (LejuApplication.density * 12);

        holder.container.addView(holder.nameView, params);
        holder.container.addView(holder.priceView);
        holder.container.addView(holder.changeView);
        holder.container.setBackgroundResource(R.drawable.shape_gray_edeef5_fff_radius_4);

        return holder;
    }

    /**
     * setTextSize with a bare number is in sp. Labels are centered and held to one line.
     */
    public TextView createLabel(int textSize, int color) {
        TextView view = new TextView(appContext);
        view.setTextColor(color);
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setLines(1);

        return view;
    }

    /**
     * Unbinds on every view destroy; rootView is kept and onCreateView binds it again when the
     * view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears only the bound fields. The holders in items keep their own references
        // to the cells, so refreshItems still reaches them after the view is destroyed.
        unbinder.unbind();
    }

    /**
     * Holds direct references to one cell's views, so refreshItems can restyle them without
     * searching the tree.
     */
    private class StockItemHolder {
        public LinearLayout container;
        public TextView nameView;
        public TextView priceView;
        public TextView changeView;
    }

}
