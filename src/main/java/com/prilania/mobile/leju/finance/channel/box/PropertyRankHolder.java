/*
 * Feeds a property ranking list into its switcher view and makes the whole card open
 * PropertyRankActivity. The constructor finds the views once. Each bind passes the list on and
 * sets a new click listener.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.home.bean.PropertyRankListBean;
import com.prilania.mobile.leju.finance.home.view.PropertyRankSwitcherView;
import com.prilania.mobile.leju.finance.ranking.ui.PropertyRankActivity;

import java.util.ArrayList;
import java.util.List;

public class PropertyRankHolder {
    private PropertyRankSwitcherView switcherView;
    private LinearLayout parentLayout;
    private Context context;

    public PropertyRankHolder(final Context context, View convertView) {
        this.context = context;
        switcherView = findView(convertView, R.id.switcher_layout);
        parentLayout = findView(convertView, R.id.parent_layout);
    }

    /**
     * @param propertyRankListBean 内容
     */
    public void bind(PropertyRankListBean propertyRankListBean) {
        // A null rankList is swapped for an empty list, so the switcher always gets a list.
        List<HotRankDataBean.PropertyRankItemListBean> propertyRankItemListBean = propertyRankListBean.rankList;
        if (propertyRankItemListBean == null) {
            propertyRankItemListBean = new ArrayList<>();
        }
        switcherView.setData(propertyRankItemListBean);

        // The tap ignores the bound data and starts the activity with no extras.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PropertyRankActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * T is inferred from the assignment target, so a mismatched id and view type fails at the
     * caller's assignment.
     */
    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }

}
