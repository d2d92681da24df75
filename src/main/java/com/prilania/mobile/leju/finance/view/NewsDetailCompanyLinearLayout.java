/*
 * Fills a vertical LinearLayout with one row per related company, built from the shared
 * relate-item layout. bindData clears earlier rows first, so it can be called again for a new
 * article; each row opens that company's tag page when tapped.
 */
package com.prilania.mobile.leju.finance.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.news.bean.NewsDetailEntry;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.List;

/**
 * The company rows under an article: avatar, name and description of at most three, each opening
 * its page.
 */
public class NewsDetailCompanyLinearLayout extends LinearLayout {

    /**
     * Rows stop after the first three companies; any further entries are ignored.
     */
    private static final int MAX_ROWS = 3;

    public NewsDetailCompanyLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NewsDetailCompanyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Needs a non-null list and the UI thread; an empty list leaves the layout empty. With five
     * companies, i runs 0 to 2 and three rows are added in list order.
     */
    public void bindData(final Activity activity, List<NewsDetailEntry.CompanyBeanListInfo.CompanyBean> list) {
        removeAllViews();
        for (int i = 0; i < list.size() && i < MAX_ROWS; i++) {
            final NewsDetailEntry.CompanyBeanListInfo.CompanyBean bean = list.get(i);
            // The row is inflated against this layout but not attached, so its XML layout params
            // are kept; addView below attaches it.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.news_detail_relate_item, this, false);
            ImageView avatar = row.findViewById(R.id.iv_relate_avatar);
            ((TextView) row.findViewById(R.id.tv_relate_title)).setText(bean.title);
            ((TextView) row.findViewById(R.id.tv_relate_desc)).setText(bean.desc);
            // Glide is tied to the activity's lifecycle, and the avatar is cropped to a circle
            // over the default small placeholder.
            Glide.with(activity).load(bean.avatar).apply(GlideUtil.getCircleOptions(R.drawable.ic_default_small_color)).into(avatar);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is captured per iteration, so each row opens its own company by tag
                    // type, id and title.
                    FollowHelper.openTagDetail(activity, bean.tag_type, bean.id, bean.title);
                }
            });
            addView(row);
        }
    }
}
