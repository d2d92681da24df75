/*
 * Turns a list of weekly subjects into a horizontal row of cards, rebuilt from scratch on each
 * bindData call. Each card shows its entry's image, date and title, and opens that entry's
 * jump_url when tapped.
 */
package com.prilania.mobile.leju.finance.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.List;

/**
 * Horizontal row of weekly subjects: one card (image, date, title) per entry, each opening its
 * jump_url.
 */
public class HorizontaWeekSujectItemLayout extends LinearLayout {

    public HorizontaWeekSujectItemLayout(Context context) {
        super(context);
        // Both constructors set horizontal orientation so the cards sit side by side.
        setOrientation(HORIZONTAL);
    }

    public HorizontaWeekSujectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the cards with one per entry; a null list only clears them.
     */
    public void bindData(List<HotRankDataBean.WeekSubjectListBean> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        for (final HotRankDataBean.WeekSubjectListBean item : list) {
            // The card is inflated against this view but not attached, so it gets this layout's
            // params and is added once, by addView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hot_week_subject_item_layout, this, false);
            ImageView image = view.findViewById(R.id.item_img);
            TextView time = view.findViewById(R.id.item_time);
            TextView title = view.findViewById(R.id.item_title);
            // The small default drawable is passed in GlideUtil's options for the image request.
            Glide.with(getContext()).load(item.week_img)
                    .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                    .into(image);
            time.setText(item.show_date);
            title.setText(item.week_title);
            // The lambda keeps the item of its own loop pass, so each card opens its own jump_url.
            view.setOnClickListener(v -> IntentUtils.uriRedirectOperate(getContext(), item.jump_url));
            addView(view);
        }
    }
}
