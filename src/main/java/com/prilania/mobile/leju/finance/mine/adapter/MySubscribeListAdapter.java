/*
 * Lists the user's subscriptions with a title and a description, each hidden when empty, in rows
 * that swipe open from the right to show a trash button. Trash taps go to an OnTrashClickListener
 * together with the holder and position, and the boolean it returns is ignored here. Tapping the
 * row itself opens WeekNewsActivity, the same screen for every item.
 */
package com.prilania.mobile.leju.finance.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.mine.bean.MySubscribeBeanInfo;
import com.prilania.mobile.leju.finance.mine.view.SwipeLayout;
import com.prilania.mobile.leju.finance.news.WeekNewsActivity;

import java.util.List;

public class MySubscribeListAdapter extends BaseListAdapter<MySubscribeBeanInfo> {
    protected OnTrashClickListener trashListener;
    private Activity activity;

    public void setTrashListener(OnTrashClickListener trashListener) {
        this.trashListener = trashListener;
    }

    /**
     * Receives the holder and position of the row whose trash button was tapped; the caller
     * decides what to do with the item.
     */
    public static interface OnTrashClickListener {
        boolean onTrashClick(ViewHolder holder, int position);
    }

    public MySubscribeListAdapter(Context context, List<MySubscribeBeanInfo> items) {
        super(context, items);
        // A context that is not an Activity throws ClassCastException; the activity is needed to
        // start WeekNewsActivity.
        activity = (Activity) context;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_my_subscribe_list_layout, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, final MySubscribeBeanInfo item, ViewGroup parent, final int position, int viewType) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (TextUtils.isEmpty(item.follow_title)) viewHolder.item_title.setVisibility(View.GONE);
        else {
            viewHolder.item_title.setVisibility(View.VISIBLE);
            viewHolder.item_title.setText(item.follow_title);
        }
        if (TextUtils.isEmpty(item.follow_desc)) viewHolder.follow_desc_view.setVisibility(View.GONE);
        else {
            viewHolder.follow_desc_view.setVisibility(View.VISIBLE);
            viewHolder.follow_desc_view.setText(item.follow_desc);
        }
        viewHolder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WeekNewsActivity.class);
                activity.startActivity(intent);
            }
        });

        // A recycled holder may still be open from a previous item, so each bind closes the row
        // first.
        viewHolder.mSwipeLayout.close();
        // The bottom_wrapper child becomes the panel revealed by dragging from the right edge; it
        // is registered again on every bind.
        viewHolder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.mSwipeLayout.findViewById(R.id.bottom_wrapper));
        viewHolder.mSwipeLayout.findViewById(R.id.trashImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a trash tap does nothing.
                if (trashListener != null) {
                    trashListener.onTrashClick(viewHolder, position);
                }
            }
        });
        // The inner swipe_item_Layout gets the same navigation as the root, so taps on the visible
        // content also open the page.
        viewHolder.mSwipeLayout.findViewById(R.id.swipe_item_Layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WeekNewsActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    static public class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.item_title)
        protected TextView item_title;
        @BindView(R.id.follow_desc_view)
        protected TextView follow_desc_view;
        @BindView(R.id.swipe_Layout)
        public SwipeLayout mSwipeLayout;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            // The fields are filled from the row view once, when the holder is created.
            ButterKnife.bind(this, getItemView());
        }
    }
}
