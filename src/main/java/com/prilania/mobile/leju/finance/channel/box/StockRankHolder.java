/*
 * Feeds a stock ranking list into its switcher view, and a tap anywhere on the card redirects to
 * the top_list URI. Unlike the finance and property holders, the click listener is attached once
 * in the constructor, so bind only passes data.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.HotFinalStockRankBean;
import com.prilania.mobile.leju.finance.home.view.StockSwitcherView;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class StockRankHolder {
    private StockSwitcherView switcherView;
    private LinearLayout parentLayout;
    private Context context;

    public StockRankHolder(Context context, View convertView) {
        this.context = context;
        switcherView = findView(convertView, R.id.switcher_layout);
        parentLayout = findView(convertView, R.id.parent_layout);
        // Attached here once, since the redirect does not depend on the bound data.
        parentLayout.setOnClickListener(this::onParentClick);
    }

    private void onParentClick(View view) {
        IntentUtils.uriRedirectOperate(context, "lejufinance://top_list");
    }

    /**
     * @param hotFinalStockRankBean 内容
     */
    public void bind(HotFinalStockRankBean hotFinalStockRankBean) {
        // A null mStockList becomes an empty list before it reaches setData.
        List<HotFinalStockRankBean.StockListBean> stockListBeanList = hotFinalStockRankBean.mStockList;
        if (stockListBeanList == null) {
            stockListBeanList = new ArrayList<>();
        }
        switcherView.setData(stockListBeanList);

    }

    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }

}
