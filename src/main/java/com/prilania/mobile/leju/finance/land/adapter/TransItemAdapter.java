/*
 * Lists land transaction items as title rows and clickable content rows, with each content row
 * opening a detail screen. getItemViewType places rows by header and split positions set from
 * outside. getView inflates or reuses a row view whose holder is stored as a tag under the view
 * type. It then fills the name and address, and for content rows also the price and a click
 * listener. Clicks pass a shared one-second debounce before the detail activity starts with the
 * item id.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.TransItemBean;
import com.prilania.mobile.leju.finance.land.ui.LandDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TransItemAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return getTransItem(position);
    }

    /**
     * Both default to 0, so until they are set, position 0 is a title row and every later row is
     * of the second content type.
     */
    private int headerPosition;
    private int splitPosition;

    public void setHeaderPosition(int position) {
        headerPosition = position;
    }

    public void setSplitPosition(int position) {
        splitPosition = position;
    }

    private List<TransItemBean> items = new ArrayList<>();
    protected Activity activity;

    public TransItemAdapter(Activity ctx) {
        activity = ctx;
    }

    /**
     * itemBeen must not be null since addAll is called on it; the old items are dropped first.
     */
    public void setItems(List<TransItemBean> itemBeen) {
        items.clear();
        items.addAll(itemBeen);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public TransItemBean getTransItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Example with header 0 and split 5: positions 0 and 5 are title rows, 1 to 4 return
        // type_1, and 6 onward return type_2. Both content types inflate the same layout.
        if (position == headerPosition || position == splitPosition) {
            return R.id.type_0;
        }

        if (position < splitPosition) {
            return R.id.type_1;
        }

        return R.id.type_2;
    }

    // The view type doubles as the tag key under which the holder is stored
    private View inflateView(int viewType) {
        ViewHolder holder = new ViewHolder();
        View convertView;
        if (viewType == R.id.type_0) {
            convertView = View.inflate(activity, R.layout.item_land_calender_item_title, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.message = (TextView) convertView.findViewById(R.id.msg);
            holder.itemView = convertView.findViewById(R.id.card_view);
        } else {
            convertView = View.inflate(activity, R.layout.item_land_calender_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.itemView = convertView.findViewById(R.id.card_view);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.message = (TextView) convertView.findViewById(R.id.msg);
        }
        holder.itemView = convertView;
        convertView.setTag(viewType, holder);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflateView(type);
            holder = (ViewHolder) convertView.getTag(type);
        } else {
            // A recycled view built for another type has no holder under this type's key, so a
            // fresh view is inflated instead of reusing a mismatched layout.
            holder = (ViewHolder) convertView.getTag(type);
            if (holder == null) {
                convertView = inflateView(type);
                holder = (ViewHolder) convertView.getTag(type);
            }
        }

        final TransItemBean bean = getTransItem(position);
        holder.title.setText(bean.name);
        holder.message.setText(bean.address);

        // Title rows stop here, so they get no price and no click listener, and their holder's
        // price field stays unset.
        if (type == R.id.type_0) {
            return convertView;
        }

        holder.price.setText(bean.show_price);
        holder.itemView.setOnClickListener(v -> onItemClicked(bean, v));
        return convertView;
    }

    /**
     * This is shared by all rows, so a tap on any row within a second of the last accepted tap is
     * dropped.
     */
    private long lastClickTime;

    // Ignores repeated clicks within one second
    private void onItemClicked(TransItemBean bean, View v) {
        long now = System.currentTimeMillis();
        // Example: taps at 0 ms and 1200 ms both open details, while a tap at 600 ms is ignored.
        // Only accepted taps move lastClickTime.
        if (now - lastClickTime < 1000) {
            return;
        }
        lastClickTime = now;
        navigateToDetail(bean);
    }

    private void navigateToDetail(TransItemBean bean) {
        Intent intent = new Intent(activity, LandDetailActivity.class);
        // Only the item id is handed to the detail screen.
        intent.putExtra("parameter_key", bean.id);
        activity.startActivity(intent);
    }

    class ViewHolder {
        public TextView title;
        public TextView message;
        public TextView price;
        public View itemView;

    }
}
