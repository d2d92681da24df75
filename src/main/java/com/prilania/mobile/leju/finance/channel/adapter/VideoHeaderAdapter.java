/*
 * Shows video category items in a RecyclerView, each row with a circular cover image and a title,
 * and highlights the row whose position equals the stored selected position. The constructor and
 * setItems both replace a null list with an empty one, so getItemCount never reads a null list.
 * setItems also rebinds every row. Binding loads the cover with Glide, styles the row as selected
 * or not, and routes row clicks to the registered ItemClickListener. The selected position is only
 * stored here, so the highlight moves only when the caller changes it and then refreshes the rows.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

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
import com.prilania.mobile.leju.finance.channel.bean.VideoHeaderTypeBean;

import java.util.ArrayList;
import java.util.List;

public class VideoHeaderAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<VideoHeaderTypeBean.VideoTypeItem> items;
    /**
     * Stays null until setItemClickListener is called, and row clicks are ignored while it is
     * null.
     */
    private ItemClickListener itemClickListener =null;
    /**
     * As an int field it starts at 0, so the first row is highlighted until a caller sets another
     * position.
     */
    private int selectedPosition ;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast relies on every holder coming from createHolder, because this adapter declares
        // no other view types.
        bindHolder((VideoTypeHolder) holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index and does not notify the adapter. To redraw, call notifyDataSetChanged,
     * or notifyItemChanged on both the old and the new position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<VideoHeaderTypeBean.VideoTypeItem> items){
        this.items = items;
        if(this.items==null){
            this.items = new ArrayList<VideoHeaderTypeBean.VideoTypeItem>();
        }
        this.notifyDataSetChanged();
    }
    public VideoHeaderAdapter(Context context, List<VideoHeaderTypeBean.VideoTypeItem> items) {
        this.context = context;
        this.items = items;
        if(this.items==null){
            this.items = new ArrayList<VideoHeaderTypeBean.VideoTypeItem>();
        }
        // The inflater comes from the context's system service and is reused by createHolder for
        // every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 创建ViewHolder
     */
    public VideoTypeHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied, so the RecyclerView's layout manager supplies default layout params for the
        // row.
        View view = inflater.inflate(R.layout.item_video_type_header_layout,null);
        return new VideoTypeHolder(view);
    }

    /**
     * 绑定ViewHolder
     */
    public void bindHolder(VideoTypeHolder holder, int position){
        if(holder instanceof VideoTypeHolder){
            final VideoHeaderTypeBean.VideoTypeItem item = items.get(position);
            // A null or empty cover falls back to a bundled drawable. That drawable is
            // circle-cropped too, so every row's icon has the same shape.
            if(TextUtils.isEmpty(item.cover)) {
                Glide.with(context).load(Integer.valueOf(R.drawable.ic_default_small_color)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.coverView);
            }else {
                Glide.with(context).load(item.cover).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.coverView);
            }
           holder.titleView.setText(item.topcolumn);
            // Both branches set the background, colour and typeface because holders are recycled.
            // Setting them only for the selected row would leave a reused view still looking
            // selected.
            if(position==getSelectedPosition()){
                holder.rootLayout.setBackground(context.getResources().getDrawable(R.drawable.rect_white_radius_4));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_2565f0));
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }else {
                // A null background removes the rounded white rectangle that the selected branch
                // applies.
                holder.rootLayout.setBackground(null);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // A new listener is attached on each bind and replaces the one left on a recycled
            // view. It captures this bind's item and position.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(item,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Never null, because both the constructor and setItems substitute an empty list for null.
        return items.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the bound item and the position it was bound at.
     */
    public interface ItemClickListener{
        void onItemClick(VideoHeaderTypeBean.VideoTypeItem item, int position);
    }
    /**
     * ViewHolder的内部类
     */
    class VideoTypeHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView coverView;
        LinearLayout rootLayout;

        /**
         * Looks up views by id in the inflated row. The item_rootLayout view must be a
         * LinearLayout, or the cast throws ClassCastException.
         */
        public VideoTypeHolder (View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_name);
            coverView = (ImageView) view.findViewById(R.id.item_img);
            rootLayout = (LinearLayout) view.findViewById(R.id.item_rootLayout);
        }
    }
}
