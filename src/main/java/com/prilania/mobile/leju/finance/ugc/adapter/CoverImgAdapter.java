/*
 * Shows candidate cover images in a RecyclerView and lets a tap pick one of them as the cover.
 * Each row's state lives in its CoverImgSelectBean's selectState, and selectedPosition mirrors the
 * index of the chosen row. Binding a bean marked "1" records its index there. A tap clears the old
 * bean, marks the tapped one and redraws the whole list. Images load through Glide, with request
 * options taken from GlideUtil.
 */
package com.prilania.mobile.leju.finance.ugc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ugc.bean.CoverImgSelectBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CoverImgAdapter extends RecyclerView.Adapter<CoverImgAdapter.CoverImgViewHolder> {
    private LayoutInflater inflater;
    private List<CoverImgSelectBean> items;
    private Context context;
    /**
     * -1 means nothing is chosen; both bindItem and the click handler write it, so it holds the
     * last bound or tapped row whose bean is "1".
     */
    public int selectedPosition=-1;
    public CoverImgAdapter(Context context, List<CoverImgSelectBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context=context;
    }

    /**
     * A null list becomes an empty one, so getItemCount and getItem never dereference null after
     * this call.
     */
    public void setItems(List<CoverImgSelectBean> items) {
        if (items == null) this.items = new ArrayList<>();
        else this.items = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public CoverImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CoverImgViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public CoverImgAdapter.CoverImgViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.write_article_item_add_image,null);
        return new CoverImgViewHolder(view);
    }

    /**
     * The label and the check icon follow selectState; binding a "1" row also stores its index in
     * selectedPosition so that a later tap on another row can clear it.
     */
    public void bindItem( CoverImgAdapter.CoverImgViewHolder holder, final int position) {
        final CoverImgSelectBean bean= items.get(position);
        if ("1".equals(bean.selectState)) {
            selectedPosition = position;
            holder.textView.setVisibility(View.VISIBLE);
            holder.checkImage.setSelected(true);
        } else {
            holder.textView.setVisibility(View.GONE);
            holder.checkImage.setSelected(false);
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previously chosen bean first; getItem returns null for an index
                // outside the list, so a stale value just skips this step.
                if(selectedPosition>=0&&selectedPosition<getItemCount()) {
                    if(getItem(selectedPosition)!=null) {
                        getItem(selectedPosition).selectState = "0";
                        refresh();
                    }
                }

                // Tapping the chosen row again leaves it cleared by the step above and resets the
                // index, so the row toggles. For example, with selectedPosition 3, tapping row 3
                // sets bean 3 to "0" and the index to -1; tapping row 5 instead marks bean 5 "1"
                // and sets the index to 5.
                if (position == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = position;
                    holder.checkImage.setSelected(true);
                    bean.selectState = "1";
                    holder.checkImage.setSelected(true);

                    refresh();
                }
            }
        });


        // Loads the bean's path with options that GlideUtil builds from the small default
        // drawable.
        Glide.with(context).load(items.get(position).path).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(holder.imageView);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for any index outside the list.
     */
    public CoverImgSelectBean  getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CoverImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView checkImage;
        private TextView textView;
        private ConstraintLayout rootLayout;
        public CoverImgViewHolder(View itemView) {
            super(itemView);
            imageView= itemView.findViewById(R.id.iv_img);
            checkImage=itemView.findViewById(R.id.cover_check_img);
            textView=itemView.findViewById(R.id.cover_img_text);
            rootLayout=itemView.findViewById(R.id.item_rootLayout);
        }
    }

}
