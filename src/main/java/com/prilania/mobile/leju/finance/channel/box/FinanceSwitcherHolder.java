/*
 * Feeds a finance ranking list into a switcher view and makes the whole card redirect to the
 * top_list URI. The constructor finds the views once. Each bind passes the list on and sets a new
 * click listener.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.HotFinalFinanceRankBean;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.home.view.FinanceSwitcherView;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class FinanceSwitcherHolder {
    private FinanceSwitcherView switcherView;
    private LinearLayout parentLayout;
    private Context context;

    public FinanceSwitcherHolder(final Context context, View convertView) {
        this.context = context;
        switcherView = findView(convertView, R.id.switcher_layout);
        parentLayout = findView(convertView, R.id.parent_layout);
    }

    /**
     * @param hotFinalFinanceRankBean 内容
     */
    public void bind(HotFinalFinanceRankBean hotFinalFinanceRankBean) {
        // A null list is swapped for an empty one, so setData never receives null.
        List<HotRankDataBean.FianceRankBean> fianceRankBeanList = hotFinalFinanceRankBean.list;
        if (fianceRankBeanList == null) {
            fianceRankBeanList = new ArrayList<>();
        }
        switcherView.setData(fianceRankBeanList);

        // Set again on every bind. It ignores the bean and always redirects to the same top_list
        // URI through IntentUtils.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.uriRedirectOperate(context, "lejufinance://top_list");
            }
        });

    }

    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }

}
