/*
 * Shows a RecyclerView list of road shows and opens a detail screen when a row is tapped. setItems
 * copies the given beans into the adapter's own list and redraws everything. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder hands the bean at that position to
 * RoadShowViewHolder.bind. bind sets name, type_names, a status icon, begin_time, look_count, the
 * lock and pause overlays and the cover image. The inner holder uses the adapter's context both
 * for Glide and for starting ShowDetailActivity with the bean's id.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.roadshow.ShowDetailActivity;
import com.prilania.mobile.leju.finance.roadshow.bean.RoadShowListBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class RoadShowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private RequestManager requestManager;
    /**
     * The adapter owns this list and copies callers' lists into it, so later changes to a
     * passed-in list leave the rows alone until setItems runs again.
     */
    private List<RoadShowListBean> items = new ArrayList<>();

    public RoadShowListAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * Null simply empties the list. notifyDataSetChanged rebinds every row, because no per-item
     * change is worked out.
     */
    public void setItems(List<? extends RoadShowListBean> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself rather than a copy, so a caller that changes it must notify
     * the adapter afterwards.
     */
    public List<? extends RoadShowListBean> getItems() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_road_show_list_layout, parent, false);
        return new RoadShowListAdapter.RoadShowViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoadShowListAdapter.RoadShowViewHolder viewHolder = (RoadShowListAdapter.RoadShowViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 1, so all rows share one layout and one holder pool.
        return 1;
    }

    class RoadShowViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rootLayout)
        protected LinearLayout item_rootLayout;
        @BindView(R.id.header_layout)
        protected LinearLayout header_layout;
        @BindView(R.id.roadStateImg)
        protected ImageView roadStateImg;
        @BindView(R.id.time_text)
        protected TextView time_text;
        @BindView(R.id.item_count)
        protected TextView item_count;
        @BindView(R.id.item_title)
        protected TextView item_title;
        @BindView(R.id.item_desc)
        protected TextView item_desc;
        @BindView(R.id.item_img)
        protected ImageView item_img;
        @BindView(R.id.item_bottom_line)
        protected View item_bottom_line;
        @BindView(R.id.live_lock)
        protected ImageView live_lock;
        @BindView(R.id.pause)
        protected ImageView pause;

        private Context context;

        public RoadShowViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final RoadShowListBean bean) {
            item_title.setText(bean.name);
            // When type_names is null or empty, item_desc is hidden; otherwise it is filled and
            // shown. Both branches set visibility, so a recycled row never keeps stale state.
            if (TextUtils.isEmpty(bean.type_names)) {
                item_desc.setVisibility(View.GONE);
            } else {
                item_desc.setText(bean.type_names);
                item_desc.setVisibility(View.VISIBLE);
            }
            // status "1" and "2" each pick their own state icon. Every other value, null included,
            // falls through to the third icon.
            if ("1".equals(bean.status)) {
                roadStateImg.setImageResource(R.mipmap.live_before);
            } else if ("2".equals(bean.status)) {
                roadStateImg.setImageResource(R.mipmap.live_doing);
            } else {
                roadStateImg.setImageResource(R.mipmap.live_after);
            }
            time_text.setText(bean.begin_time);
            // look_count is shown only when it is non-empty and not the exact string "0". For
            // example, "0", "" and null all hide item_count, while "15" shows 15. The test
            // compares text, so "00" would still be shown.
            if (!TextUtils.isEmpty(bean.look_count)) {
                if (!"0".equals(bean.look_count)) {
                    item_count.setVisibility(View.VISIBLE);
                    item_count.setText(bean.look_count);
                } else {
                    item_count.setVisibility(View.GONE);
                }
            } else {
                item_count.setVisibility(View.GONE);
            }
            if ("1".equals(bean.category_status)) {
                live_lock.setVisibility(View.VISIBLE);
            } else {
                live_lock.setVisibility(View.GONE);
            }
            // pause is hidden only when video_type is exactly "1"; any other value, null included,
            // shows it.
            if ("1".equals(bean.video_type)) {
                pause.setVisibility(View.GONE);
            } else {
                pause.setVisibility(View.VISIBLE);
            }
            // Loads cover_url into item_img using the request options GlideUtil builds from
            // ic_default_small_color, with Glide tied to the adapter's context.
            Glide.with(RoadShowListAdapter.this.context).load(bean.cover_url).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(item_img);
            item_rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RoadShowListAdapter.this.context, ShowDetailActivity.class);
                    // Only the bean's id is passed to the detail screen, under "parameter_key".
                    // The listener captures bean, so a tap opens whichever bean was most recently
                    // bound to this holder.
                    intent.putExtra("parameter_key", bean.id);
                    RoadShowListAdapter.this.context.startActivity(intent);
                }
            });
        }
    }
}
