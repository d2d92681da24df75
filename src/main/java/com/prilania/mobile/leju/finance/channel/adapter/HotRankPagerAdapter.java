/*
 * Feeds a ViewPager with hot-news pages, where each entry of the outer list is one page of
 * articles. Each page inflates a page layout and then fills exactly three inflated rows from the
 * page's first three articles, hiding empty fields and blanking rows that have no article. The
 * page view itself is the key object handed to the pager, which is why isViewFromObject compares
 * by identity and destroyItem removes that same view. A tap on a page's news list opens the full
 * ranking screen.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.ranking.ui.NewsHotRankActivity;

import java.util.ArrayList;
import java.util.List;

// 热点新闻页adapter
public class HotRankPagerAdapter extends PagerAdapter {
    /**
     * The outer list belongs to the adapter; the inner article lists are shared with the caller,
     * since only their references are copied in.
     */
    private List<List<ArticleBean>> pages = new ArrayList<>();
    private Context context;
    private Typeface typeface;

    /**
     * A null list leaves the pager empty; otherwise the outer list is copied, so adding or
     * removing pages in the caller's list afterwards does not change getCount.
     */
    public HotRankPagerAdapter(Context context,List<List<ArticleBean>> datas) {
        if (datas == null) {
            pages = new ArrayList<>();
        } else {
            pages.clear();
            pages.addAll(datas);
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Alternate_Bold.ttf");

        List<ArticleBean> items = pages.get(position);
        View itemView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.hot_news_rank_page_layout, container,false);
        LinearLayout newsLayout = itemView.findViewById(R.id.item_news_layout);
        // 设置热榜新闻
        for (int i = 0; i < 3; i++) {
            View newsChildView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.hot_ranknews_item_layout, container,false);
            LinearLayout newsitemLayout = newsChildView.findViewById(R.id.news_item_layout);
            TextView numText = newsChildView.findViewById(R.id.num_text);
            TextView hotTxt = newsChildView.findViewById(R.id.hot);
            TextView titleText = newsChildView.findViewById(R.id.news_titletxt);
            TextView sourceText = newsChildView.findViewById(R.id.source_text);
            TextView readText = newsChildView.findViewById(R.id.read_text);
            TextView timeText = newsChildView.findViewById(R.id.time_text);
            ImageView iv_original_view = newsChildView.findViewById(R.id.iv_original_view);
            // Rank numbers on the first page get three distinct colors for places 1 to 3; every
            // other page uses a single grey.
            if (position == 0) {
                if (i == 0) {
                    numText.setTextColor(context.getResources().getColor(R.color.color_f14844));
                } else if (i == 1) {
                    numText.setTextColor(context.getResources().getColor(R.color.color_fb7143));
                } else if (i == 2) {
                    numText.setTextColor(context.getResources().getColor(R.color.color_fb9243));
                }
            } else {
                numText.setTextColor(context.getResources().getColor(R.color.color_949799));
            }

            if (i == 0 && position == 0) {
                hotTxt.setVisibility(View.GONE);
            } else {
                hotTxt.setVisibility(View.GONE);
            }

            // position =0 时为第一页
            if (items != null && items.size() > i) {
                ArticleBean bean = items.get(i);
                // Only the exact string "1" shows the original-content badge; null or any other
                // value hides it.
                if ("1".equals(bean.is_original)) {
                    iv_original_view.setVisibility(View.VISIBLE);
                } else {
                    iv_original_view.setVisibility(View.GONE);
                }
                newsitemLayout.setVisibility(View.VISIBLE);
                // Page 0 numbers its rows 1 to 3 and any later page numbers them 4 to 6; for
                // example row i = 2 on page 1 shows 2 + 1 + 3 = 6.
                String numStr = position == 0 ? String.valueOf(i + 1) : String.valueOf(i + 1 + 3);
                numText.setText(numStr);

                if (TextUtils.isEmpty(bean.title)) {
                    titleText.setVisibility(View.GONE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    titleText.setText(bean.title);
                }
                // A read count of "0" is hidden the same way as an empty one.
                if (TextUtils.isEmpty(bean.click_count) || "0".equals(bean.click_count)) {
                    readText.setVisibility(View.GONE);
                } else {
                    readText.setVisibility(View.VISIBLE);
                    readText.setText(bean.click_count);
                }
                if (TextUtils.isEmpty(bean.media)) {
                    sourceText.setVisibility(View.GONE);
                } else {
                    sourceText.setVisibility(View.VISIBLE);
                    sourceText.setText(bean.media);
                }
                if (TextUtils.isEmpty(bean.show_time)) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(bean.show_time);
                }
            } else {
                // Rows with no article are INVISIBLE rather than GONE, so a short or null page
                // still takes the height of three rows.
                newsitemLayout.setVisibility(View.INVISIBLE);
            }
            newsLayout.addView(newsChildView);
        }
        // The tap opens the ranking screen from the adapter's context; neither the page position
        // nor its articles are passed along.
        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsHotRankActivity.class);
                context.startActivity(intent);
            }
        });

        // The page is attached to the container here, and the same view is returned as the pager's
        // key object.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returned the page view itself as the key object.
        container.removeView((View) object);
    }

}
