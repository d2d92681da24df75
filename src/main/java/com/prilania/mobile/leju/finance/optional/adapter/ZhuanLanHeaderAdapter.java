/*
 * Renders follow-type tabs in a RecyclerView, one row per FollowTypeItem. The row at
 * selectedPosition gets bold dark text and a visible divider, and other rows get normal grey text
 * with the divider hidden. A tap only forwards the item and position to the OnTypeClickListener;
 * the adapter never changes selectedPosition itself. To move the highlight, a caller must call
 * setSelectedPosition and then refresh the adapter. setItems swaps the list and refreshes at once.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.bean.OptionalZhuanLanFollowBean.FollowTypeItem;

import java.util.ArrayList;
import java.util.List;

public class ZhuanLanHeaderAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FollowTypeItem> items;
    private OnTypeClickListener listener = null;

    /**
     * Defaults to 0, so the first item is highlighted until another position is set.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not notify the RecyclerView, so the highlight moves only after the adapter is
     * refreshed.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Null becomes an empty list, so getItemCount returns 0 instead of failing.
     */
    public void setItems(List<FollowTypeItem> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public ZhuanLanHeaderAdapter(Context context, List<FollowTypeItem> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a HeaderViewHolder.
        bindHeader((HeaderViewHolder) holder, position);
    }

    public HeaderViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(View.inflate(context, R.layout.item_zhuanlan_channel_header_layout, null));
    }

    public void bindHeader(HeaderViewHolder holder, final int position) {
        if (holder != null) {
            final FollowTypeItem item = items.get(position);
            holder.nameView.setText(item.name);
            if (position == getSelectedPosition()) {
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_222222));
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the divider's space, so selected and unselected
                // rows keep the same height.
                holder.divider.setVisibility(View.INVISIBLE);
                holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.nameView.setTextColor(context.getResources().getColor(R.color.color_606366));
            }
            // The lambda captures this bind's item and position, and each rebind replaces it.
            holder.rootLayout.setOnClickListener(v -> onItemClick(item, position, v));
        }
    }

    private void onItemClick(FollowTypeItem item, int position, View v) {
        if (listener != null) {
            listener.onTypeClick(item, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        View rootLayout;
        View divider;

        public HeaderViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.item_name);
            rootLayout = view.findViewById(R.id.item_rootLayout);
            divider = view.findViewById(R.id.line);
            ViewGroup.LayoutParams params = divider.getLayoutParams();
            // The divider is made 3 density units tall; for example, with LejuApplication.density
            // at 3.0 it becomes 9 px.
            params.height = (int) (LejuApplication.density * 3);
            divider.setLayoutParams(params);
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(FollowTypeItem item, int position);
    }
}
