/*
 * Shows a week's subjects in a horizontal item layout, with a 'more' text that opens
 * WeekNewsActivity. Both listeners are attached once in the constructor. The last bound bean is
 * kept, so binding an equal bean again skips rebuilding the layout.
 */
package com.prilania.mobile.leju.finance.channel.box;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.HotRankDataBean;
import com.prilania.mobile.leju.finance.home.view.HorizontaWeekSujectItemLayout;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;

public class WeekSubjectHolder {
    private HorizontaWeekSujectItemLayout horizontalLayout;
    private LinearLayout parentLayout;
    private TextView moreText;
    private Context context;
    /**
     * The bean from the last bind, compared on the next bind to skip unchanged data.
     */
    private HotRankDataBean.WeekSubjectBean weekSubject;

    public WeekSubjectHolder(Context context, View convertView) {
        this.context = context;
        horizontalLayout = findView(convertView, R.id.mHorizontaItemLayout);
        parentLayout = findView(convertView, R.id.parent_layout);
        moreText = findView(convertView, R.id.moreText);
        parentLayout.setOnClickListener(WeekSubjectHolder::onParentClick);
        // Opens WeekNewsActivity with no extras, whatever bean was bound.
        moreText.setOnClickListener(this::onMoreClick);
    }

    private void onMoreClick(View view) {
        Intent intent = new Intent(context, WeekNewsActivity.class);
        context.startActivity(intent);
    }

    private static void onParentClick(View view) {

    }

    /**
     * @param weekSubject 内容
     */
    public void bind(HotRankDataBean.WeekSubjectBean weekSubject) {
        // Skips only when both beans are non-null and equals matches. Without an equals override
        // in the bean this is identity, so only the very same object is skipped.
        if (this.weekSubject != null && weekSubject != null && this.weekSubject.equals(weekSubject)) {
            return;
        }
        this.weekSubject = weekSubject;
        horizontalLayout.bindData(weekSubject.list);
    }

    public <T extends View> T findView(View rootView, int id) {
        return rootView.findViewById(id);
    }

}
