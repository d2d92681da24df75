/*
 * Builds each page on demand from one rank: an optional description, up to four column headers
 * from table_title, and one inflated row per RankBean stacked in a LinearLayout. The number of
 * titles decides which value cells a row fills. The page view itself is returned as the page key;
 * it is added to the container in instantiateItem and removed in destroyItem. A row click opens
 * company detail only when the row's company has a profile.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.prilania.mobile.leju.finance.ranking.bean.RankBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTitleBean;

import java.util.List;

/**
 * One page per hot rank of the data tab: the rank's description, its column titles and its rows.
 * A row of a company that has a profile opens CompanyDetailActivity.
 */
public class RankPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<DataBeanNew.CutingSignRankBean> ranks;

    public RankPagerAdapter(Activity activity, List<DataBeanNew.CutingSignRankBean> ranks) {
        this.activity = activity;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so instantiateItem is never asked for a position.
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DataBeanNew.CutingSignRankBean rank = ranks.get(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View page = inflater.inflate(R.layout.item_rank_pager, container, false);
        TextView desc = page.findViewById(R.id.rank_desc);
        desc.setText(rank.desc);
        desc.setVisibility(TextUtils.isEmpty(rank.desc) ? View.GONE : View.VISIBLE);
        int[] titleIds = {R.id.rank_title_1, R.id.rank_title_2, R.id.rank_title_3, R.id.rank_title_4};
        // A null table_title counts as zero columns, so every header falls into the hiding branch.
        int columns = rank.table_title == null ? 0 : rank.table_title.size();
        for (int i = 0; i < titleIds.length; i++) {
            TextView titleView = page.findViewById(titleIds[i]);
            if (i < columns) {
                RankTitleBean title = rank.table_title.get(i);
                // For example, title "Sales" with unit "m" shows "Sales(m)"; an empty unit shows
                // "Sales" alone.
                titleView.setText(TextUtils.isEmpty(title.unit) ? title.title : title.title + "(" + title.unit + ")");
                titleView.setVisibility(View.VISIBLE);
            } else {
                // Missing headers 1 and 2 become INVISIBLE and keep their width, while headers 3
                // and 4 become GONE; with two columns, headers 3 and 4 disappear.
                titleView.setVisibility(i < 2 ? View.INVISIBLE : View.GONE);
            }
        }
        LinearLayout listLayout = page.findViewById(R.id.rank_list);
        if (rank.rank_list != null) {
            for (final RankBean bean : rank.rank_list) {
                View row = inflater.inflate(R.layout.item_hot_rank_item, listLayout, false);
                ((TextView) row.findViewById(R.id.item_hot_rank_1)).setText(String.valueOf(bean.iRank));
                ((TextView) row.findViewById(R.id.item_hot_rank_2)).setText(bean.sDeveloperName);
                TextView value3 = row.findViewById(R.id.item_hot_rank_3);
                TextView value4 = row.findViewById(R.id.item_hot_rank_4);
                // Two columns show only rank and name, and three columns show one value in the
                // fourth cell. Any other count, including 0, 1 or more than 3, shows both fValue
                // and area_fValue.
                if (columns == 2) {
                    value3.setVisibility(View.GONE);
                    value4.setVisibility(View.GONE);
                } else if (columns == 3) {
                    value3.setVisibility(View.GONE);
                    // Reading index 2 is valid here because columns equals 3. A third-title field
                    // of "fValue" picks fValue; anything else picks area_fValue.
                    value4.setText(TextUtils.equals("fValue", rank.table_title.get(2).field) ? bean.fValue : bean.area_fValue);
                } else {
                    value3.setText(bean.fValue);
                    value4.setText(bean.area_fValue);
                }
                row.setOnClickListener(v -> onRowClick(bean));
                listLayout.addView(row);
            }
        }
        container.addView(page);
        return page;
    }

    private void onRowClick(RankBean bean) {
        // Rows without a profile ignore the click; otherwise company_id goes to
        // CompanyDetailActivity under the "request_data" extra.
        if (bean.is_create()) {
            activity.startActivity(new Intent(activity, CompanyDetailActivity.class).putExtra("request_data", bean.company_id));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
