/*
 * Fills sign-in rows with a checked or unchecked mark, a name, the company and position, a city, a
 * divider and a recommender line. BaseListAdapter inflates item_signinfo_list via
 * createViewHolder, then bindViewHolder sets each view from one SignListItemInfo. Which of city,
 * divider and recommender are visible depends on which fields are empty. The source field picks
 * one of two color schemes.
 */
package com.prilania.mobile.leju.finance.sign.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.sign.bean.SignInfoBean;

import java.util.List;

public class SignInfoListAdapter extends BaseListAdapter<SignInfoBean.SignListItemInfo> {

    public SignInfoListAdapter(Context context, List<SignInfoBean.SignListItemInfo> list) {
        super(context, list);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The holder binds its fields in its constructor, so the views are ready before
        // bindViewHolder runs.
        return new ViewHolder(inflater, R.layout.item_signinfo_list, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, SignInfoBean.SignListItemInfo data, ViewGroup parent, int position, int viewType) {
        // The cast holds because createViewHolder here returns only this class's ViewHolder.
        ViewHolder chirldViewHolder = (ViewHolder) viewHolder;
        // Only sign_status "1" shows the checked image. Null or any other value shows the
        // unchecked one.
        if ("1".equals(data.sign_status)) {
            chirldViewHolder.check_imgView.setImageResource(R.mipmap.report_checked);
        }else {
            chirldViewHolder.check_imgView.setImageResource(R.mipmap.report_unchecked);
        }
        chirldViewHolder.user_name.setText(data.name);
        String str;
        // Company name and position are joined with no separator. For example, "A" and "B" give
        // "AB".
        str = data.company_name + data.position;
        chirldViewHolder.user_position.setText(str);

        // A null or empty city hides the city view with GONE, so it takes no space. Otherwise the
        // view is made visible again, which a recycled row may need.
        if (TextUtils.isEmpty(data.city)) {
            chirldViewHolder.city_name.setVisibility(View.GONE);
        }else {
            chirldViewHolder.city_name.setVisibility(View.VISIBLE);
            chirldViewHolder.city_name.setText(data.city);
        }


        // The divider sits between the position text and the city, so it shows only when both the
        // joined text and the city are non-empty.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(data.city)) {
            chirldViewHolder.view_line.setVisibility(View.GONE);
        }else {
            chirldViewHolder.view_line.setVisibility(View.VISIBLE);
        }

        // The recommender line appears only when a name is present. For example, recommend_name
        // "X" shows "推荐人:X".
        if (TextUtils.isEmpty(data.recommend_name)) {
            chirldViewHolder.recommend_person.setVisibility(View.GONE);
        }else {
            chirldViewHolder.recommend_person.setText("推荐人:" + data.recommend_name);
            chirldViewHolder.recommend_person.setVisibility(View.VISIBLE);
        }

        // source "1" selects one set of text, divider and background colors. Any other value,
        // including null, selects the other set. Both branches set all five views, so a recycled
        // row does not keep the previous item's scheme.
        if ("1".equals(data.source)) {
            chirldViewHolder.user_name.setTextColor(Color.parseColor("#684B3F"));
            chirldViewHolder.user_position.setTextColor(Color.parseColor("#684B3F"));
            chirldViewHolder.view_line.setBackgroundColor(Color.parseColor("#684B3F"));
            chirldViewHolder.city_name.setTextColor(Color.parseColor("#684B3F"));
            chirldViewHolder.item_layout.setBackgroundColor(Color.parseColor("#FCF9F2"));
        }else {
            chirldViewHolder.user_name.setTextColor(Color.parseColor("#323538"));
            chirldViewHolder.user_position.setTextColor(Color.parseColor("#323538"));
            chirldViewHolder.view_line.setBackgroundColor(Color.parseColor("#323538"));
            chirldViewHolder.city_name.setTextColor(Color.parseColor("#323538"));
            chirldViewHolder.item_layout.setBackgroundColor(Color.parseColor("#F9FAFC"));
        }

    }

    /**
     * Holds one row's views. item_layout is the row container whose background follows source.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.item_layout)
        protected ConstraintLayout item_layout;
        @BindView(R.id.check_imgView)
        protected ImageView check_imgView;
        @BindView(R.id.user_name)
        protected TextView user_name;
        @BindView(R.id.user_position)
        protected TextView user_position;
        @BindView(R.id.view_line)
        protected View view_line;
        @BindView(R.id.city_name)
        protected TextView city_name;
        @BindView(R.id.recommend_person)
        protected TextView recommend_person;


        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            // Runs after super, so ButterKnife binds the @BindView fields against the row returned
            // by getItemView().
            ButterKnife.bind(this, getItemView());
        }
    }

}
