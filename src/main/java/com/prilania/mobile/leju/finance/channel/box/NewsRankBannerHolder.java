/*
 * Shows ranked news in a looping pager and opens NewsHotRankActivity from the 'more' text. bind
 * splits the list into pages and builds a new HotRankPagerAdapter from them. It then sets a loop
 * time of 8000 and puts the adapter on the pager, so each bind replaces the previous adapter.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.adapter.HotRankPagerAdapter;
import com.prilania.mobile.leju.finance.home.bean.HotNewsRankEntryBean;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.ranking.ui.NewsHotRankActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsRankBannerHolder {
    private LoopViewPager bannerPager;
    private LinearLayout parentLayout;
    private TextView moreText;
    private Context context;

    public NewsRankBannerHolder(final Context context, View convertView) {
        this.context = context;
        bannerPager = findView(convertView, R.id.banner_pager);
        parentLayout = findView(convertView, R.id.parent_layout);
        moreText = findView(convertView, R.id.moreText);

    }

    /**
     * @param hotNewsRankEntryBean 内容
     */
    public void bind(HotNewsRankEntryBean hotNewsRankEntryBean) {
        // Each page is a list of items: the first three go on one page, and everything from index
        // 3 on goes on a second page. Example: 7 items give pages of 3 and 4, 3 items give one
        // page of 3, and a null or empty list gives no pages.
        List lists = new ArrayList<>();
        if (hotNewsRankEntryBean.list != null && hotNewsRankEntryBean.list.size() > 0) {
            // Splitting starts at 4 items, so exactly 3 items never produce an empty second page.
            if (hotNewsRankEntryBean.list.size() >= 4) {
                List list = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    list.add(hotNewsRankEntryBean.list.get(i));
                }
                List list2 = new ArrayList<>();
                for (int i = 3; i < hotNewsRankEntryBean.list.size(); i++) {
                    list2.add(hotNewsRankEntryBean.list.get(i));
                }
                lists.add(list);
                lists.add(list2);
            } else {
                List list = new ArrayList<>();
                list.addAll(hotNewsRankEntryBean.list);
                lists.add(list);
            }
        }
        HotRankPagerAdapter hotRankPagerAdapter = new HotRankPagerAdapter(context, lists);
        bannerPager.setLoopTime(8000);
        bannerPager.setAdapter(hotRankPagerAdapter);

        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Set again on every bind. It opens NewsHotRankActivity with no extras, whatever bean was
        // bound.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsHotRankActivity.class);
                context.startActivity(intent);
            }
        });

    }


    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
