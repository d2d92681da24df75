/*
 * Binds a list of follow types to RecyclerView rows, each showing a circle-cropped image and a
 * name, with one row styled as selected. The constructor and setItems keep the given list but swap
 * null for an empty one, so counting and binding never see null. The selected index is set from
 * outside and compared during binding. A tap only reports the item and its bound position to the
 * registered listener.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.optional.bean.OptionalZhuanLanFollowBean;

import java.util.ArrayList;
import java.util.List;

public class ZhuanLanTypeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row shows as selected until a caller sets another index.
     */
    private int selectedPosition;
    private List<OptionalZhuanLanFollowBean.FollowTypeItem> items;
    /**
     * Does not notify the adapter; rows keep their old styling until the caller triggers a rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public int getSelectedPosition() {
        return this.selectedPosition;
    }
    /**
     * The selected index is left as is, so after a shorter list arrives it may exceed the last
     * index, and then no row is highlighted.
     */
    public void setItems(List<OptionalZhuanLanFollowBean.FollowTypeItem> items) {
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
    public ZhuanLanTypeAdapter(Context context, List<OptionalZhuanLanFollowBean.FollowTypeItem> items) {
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * viewType is ignored; every row gets the same layout and holder.
     */
    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }
    public TypeViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_zhuanlan_type_header_layout, null);
        return new TypeViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((TypeViewHolder)holder, position);
    }
    public void bindHeaderViewHolder(TypeViewHolder holder, final int position) {
        if (holder instanceof TypeViewHolder) {
            final OptionalZhuanLanFollowBean.FollowTypeItem item = items.get(position);
            // isEmpty is true for both null and "". Without a URL the placeholder follows
            // tag_type: pic_url null with tag_type "9" loads subscribe_default, "2" loads
            // m_usr_def_blue, and anything else, null included, loads ic_default_small_color.
            if (TextUtils.isEmpty(item.pic_url)) {
                if ("2".equals(item.tag_type)) {
                    Glide.with(context).load(R.mipmap.m_usr_def_blue).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.imageView);
                } else if ("9".equals(item.tag_type)) {
                    Glide.with(context).load(R.mipmap.subscribe_default).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.imageView);
                } else {
                    Glide.with(context).load(R.drawable.ic_default_small_color).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(holder.imageView);
                }
            } else {
                Glide.with(context).load(item.pic_url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(holder.imageView);
            }
            holder.titleView.setText(item.name);

            // Both branches set background, text color and typeface because holders are recycled;
            // without the else branch a reused row would keep an earlier row's highlight.
            if (position == getSelectedPosition()) {
                holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.rect_white_radius_4));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_2565f0));
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.rootView.setBackground(null);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // The listener captures this bind's item and position. The field is read at tap time,
            // so a listener registered after binding is still reached, and with none registered a
            // tap does nothing.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position);
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One slot: registering replaces the previous listener, and null stops tap reporting.
     */
    private OnTypeItemClickListener itemClickListener = null;
    
    public void setOnItemClickListener(OnTypeItemClickListener listener) {
        this.itemClickListener = listener;
    }
    public interface OnTypeItemClickListener {
        void onItemClick(OptionalZhuanLanFollowBean.FollowTypeItem item, int pos);
    }
    
    /**
     * The inflated layout must hold all three ids, and item_rootLayout must be a LinearLayout or
     * the cast throws.
     */
    class TypeViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView imageView;
        LinearLayout rootView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_name);
            imageView = (ImageView) itemView.findViewById(R.id.item_img);
            rootView = (LinearLayout) itemView.findViewById(R.id.item_rootLayout);
        }
    }
}
