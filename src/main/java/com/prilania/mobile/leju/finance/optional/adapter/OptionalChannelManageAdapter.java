/*
 * Lists channels with a delete and an edit control per row, as a BaseAdapter with a single row
 * type. getView inflates or reuses a row and shows the item's name. It wires the two buttons to
 * the ItemActionListener given through setListener. Although the class is generic, getView casts
 * every item to OptionalChannelsBean.OptionalChannelItem, so the list must hold only that type or
 * a ClassCastException is thrown.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.bean.OptionalChannelsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改频道删除adapter
 */
public class OptionalChannelManageAdapter<T> extends BaseAdapter {

    private Context context;
    protected List<T> items;
    /**
     * May be null; button taps are ignored until a listener is set.
     */
    private ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is replaced by an empty one, so getCount returns 0 instead of failing. A
     * non-null list is stored as given, so the adapter reads whatever that list holds at each
     * call.
     */
    public OptionalChannelManageAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id shifts when items before it are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no convertView to recycle, a row is inflated and its three child views are cached
        // in a ViewHolder stored as the tag. Otherwise the tagged holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.optional_manage_custom_item, null);
            holder.deleteButton = convertView.findViewById(R.id.delete_btn);
            holder.titleView = convertView.findViewById(R.id.item_title);
            holder.editView = convertView.findViewById(R.id.edit_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OptionalChannelsBean.OptionalChannelItem item = (OptionalChannelsBean.OptionalChannelItem) getItem(position);
        holder.titleView.setText(item.name);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Delete reports only the position captured at bind time. The adapter's own
                    // list is not changed here.
                    listener.onDelete(position);
                }
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Edit reports the item's id and name rather than its position.
                    listener.onEdit(item.id, item.name);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        protected ImageView deleteButton;
        protected TextView titleView;
        protected TextView editView;
    }

    public interface ItemActionListener {
        void onDelete(int pos);

        void onEdit(String id, String name);
    }
}
