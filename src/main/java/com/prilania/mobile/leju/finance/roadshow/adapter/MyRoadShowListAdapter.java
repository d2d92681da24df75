/*
 * Fills each row of a list of road-show entries and opens edit screens for their fields.
 * createViewHolder inflates one row layout into a ViewHolder whose fields ButterKnife binds.
 * bindViewHolder then writes one MyRoadShowListBean into those views: luyan_name, show_time,
 * telphone, type_name, name, whether show_url is set and, unless type is "0", company and
 * position. An is_edit value of "1" shows the five *_right_img images and lets taps on five field
 * rows start an edit activity for a result, passing the whole bean and a type extra. The context
 * is kept as an Activity because those launches call startActivityForResult.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.roadshow.bean.MyRoadShowtBean;
import com.prilania.mobile.leju.finance.roadshow.ui.EditMyRoadShowInfoActivity;
import com.prilania.mobile.leju.finance.roadshow.ui.EditMyRoadShowInfoCardActivity;

import java.util.List;

public class MyRoadShowListAdapter extends BaseListAdapter<MyRoadShowtBean.MyRoadShowListBean> {

    /**
     * The adapter's context, held as an Activity so the click handlers can call
     * startActivityForResult on it.
     */
    private Activity activity;

    public MyRoadShowListAdapter(Context context, List<MyRoadShowtBean.MyRoadShowListBean> items) {
        super(context, items);
        // Because of this cast the adapter must be built with an Activity context; any other
        // Context throws ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and holder class.
        return new ViewHolder(inflater, R.layout.item_my_road_show_list_layout, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, final MyRoadShowtBean.MyRoadShowListBean item, ViewGroup parent, int position, int viewType) {
        // The cast holds because createViewHolder above only ever creates this class's ViewHolder.
        MyRoadShowListAdapter.ViewHolder viewHolder = (MyRoadShowListAdapter.ViewHolder) holder;

        viewHolder.name_text.setText(item.luyan_name);

        // The first row hides its top divider and every later row shows it. Both branches set
        // visibility because holders are reused: without the else branch, a holder moved from row
        // 0 to row 3 would keep its line hidden.
        if (position == 0) {
            viewHolder.item_top_line.setVisibility(View.GONE);
        } else {
            viewHolder.item_top_line.setVisibility(View.VISIBLE);
        }
        viewHolder.register_time_text.setText(item.show_time);

        viewHolder.mobile_text.setText(item.telphone);
        viewHolder.user_type_text.setText(item.type_name);
        // Only whether show_url is present is displayed, not its value. Null or "" gives the "not
        // uploaded" label, and any other value gives the "uploaded" label.
        if (TextUtils.isEmpty(item.show_url)) {
            viewHolder.user_card_text.setText("未上传");
        } else {
            viewHolder.user_card_text.setText("已上传");
        }

        viewHolder.user_name_text.setText(item.name);

        // Type "0" hides both company blocks and leaves company_text and user_position_text
        // untouched, since they are not visible. Any other type value, null included, shows the
        // blocks and fills them from company and position.
        if ("0".equals(item.type)) {
            viewHolder.company_content_layout.setVisibility(View.GONE);
            viewHolder.company_content_layout2.setVisibility(View.GONE);
        } else {
            viewHolder.company_content_layout.setVisibility(View.VISIBLE);
            viewHolder.company_content_layout2.setVisibility(View.VISIBLE);
            viewHolder.company_text.setText(item.company);
            viewHolder.user_position_text.setText(item.position);
        }

        // is_edit must equal "1" exactly; null or any other value hides all five images. Both
        // branches set visibility so a recycled row does not keep the previous row's state.
        if ("1".equals(item.is_edit)) {
            viewHolder.mobile_right_img.setVisibility(View.VISIBLE);
            viewHolder.company_right_img.setVisibility(View.VISIBLE);
            viewHolder.user_name_right_img.setVisibility(View.VISIBLE);
            viewHolder.user_position_right_img.setVisibility(View.VISIBLE);
            viewHolder.user_card_right_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mobile_right_img.setVisibility(View.GONE);
            viewHolder.company_right_img.setVisibility(View.GONE);
            viewHolder.user_name_right_img.setVisibility(View.GONE);
            viewHolder.user_position_right_img.setVisibility(View.GONE);
            viewHolder.user_card_right_img.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so each one captures the current item. Each click
        // checks is_edit again, so tapping a row that is not editable does nothing.
        viewHolder.mobile_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(item.is_edit)) {
                    Intent intent = new Intent(activity, EditMyRoadShowInfoActivity.class);
                    // The whole bean travels under "parameter_key", so its type must be accepted
                    // by one of Intent's putExtra overloads for this call to compile.
                    intent.putExtra("parameter_key", item);
                    intent.putExtra("type", EditMyRoadShowInfoActivity.InfoType.MOBILE.getValue());
                    // Every edit launch in this adapter uses request code 997, so the activity
                    // receives the same request code whichever field row was tapped.
                    activity.startActivityForResult(intent, 997);
                }
            }
        });
        viewHolder.company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(item.is_edit)) {
                    Intent intent = new Intent(activity, EditMyRoadShowInfoActivity.class);
                    intent.putExtra("parameter_key", item);
                    intent.putExtra("type", EditMyRoadShowInfoActivity.InfoType.COMPANYNAME.getValue());
                    activity.startActivityForResult(intent, 997);
                }
            }
        });
        viewHolder.user_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(item.is_edit)) {
                    Intent intent = new Intent(activity, EditMyRoadShowInfoActivity.class);
                    intent.putExtra("parameter_key", item);
                    intent.putExtra("type", EditMyRoadShowInfoActivity.InfoType.NAME.getValue());
                    activity.startActivityForResult(intent, 997);
                }
            }
        });
        viewHolder.user_position_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(item.is_edit)) {
                    Intent intent = new Intent(activity, EditMyRoadShowInfoActivity.class);
                    intent.putExtra("parameter_key", item);
                    intent.putExtra("type", EditMyRoadShowInfoActivity.InfoType.POSITION.getValue());
                    activity.startActivityForResult(intent, 997);
                }
            }
        });

        viewHolder.user_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(item.is_edit)) {
                    // The card row opens a different activity from the other four rows, still
                    // passing the bean, a type extra and request code 997.
                    Intent intent = new Intent(activity, EditMyRoadShowInfoCardActivity.class);
                    intent.putExtra("parameter_key", item);
                    intent.putExtra("type", EditMyRoadShowInfoActivity.InfoType.POSITION.getValue());
                    activity.startActivityForResult(intent, 997);
                }
            }
        });
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.item_top_line)
        protected View item_top_line;
        @BindView(R.id.name_text)
        protected TextView name_text;
        @BindView(R.id.register_time_text)
        protected TextView register_time_text;
        @BindView(R.id.mobile_layout)
        protected LinearLayout mobile_layout;
        @BindView(R.id.mobile_text)
        protected TextView mobile_text;
        @BindView(R.id.mobile_right_img)
        protected ImageView mobile_right_img;
        @BindView(R.id.user_type_text)
        protected TextView user_type_text;
        @BindView(R.id.company_content_layout)
        protected LinearLayout company_content_layout;
        @BindView(R.id.company_content_layout2)
        protected LinearLayout company_content_layout2;
        @BindView(R.id.company_layout)
        protected LinearLayout company_layout;
        @BindView(R.id.company_text)
        protected TextView company_text;
        @BindView(R.id.company_right_img)
        protected ImageView company_right_img;
        @BindView(R.id.user_name_layout)
        protected LinearLayout user_name_layout;
        @BindView(R.id.user_name_text)
        protected TextView user_name_text;
        @BindView(R.id.user_name_right_img)
        protected ImageView user_name_right_img;

        @BindView(R.id.user_card_layout)
        protected LinearLayout user_card_layout;
        @BindView(R.id.user_card_text)
        protected TextView user_card_text;
        @BindView(R.id.user_card_right_img)
        protected ImageView user_card_right_img;

        @BindView(R.id.user_position_layout)
        protected LinearLayout user_position_layout;
        @BindView(R.id.user_position_text)
        protected TextView user_position_text;
        @BindView(R.id.user_position_right_img)
        protected ImageView user_position_right_img;

        /**
         * The base holder does the inflation. ButterKnife then binds against the view returned by
         * getItemView(), and throws if that layout lacks any of the bound ids.
         */
        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());
        }
    }
}
