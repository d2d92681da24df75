/*
 * Lists special-topic types as cards with a cover image and a title, highlighting the card at
 * selectedPosition with a white background and an accent text color, while the rest get a shadowed
 * background and grey text. Taps go to an optional SpecialHeaderClickListener with the item and
 * its position; the adapter itself never changes the selection. selectedPosition starts at 0, so
 * the first card is highlighted until it is set otherwise.
 */
package com.prilania.mobile.leju.finance.channel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.SpecialHeaderTypeBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialHeaderAdapter extends RecyclerView.Adapter {
	private List<SpecialHeaderTypeBean.SpecialTypeItem> items = new ArrayList<>();
	private int selectedPosition;
	private SpecialHeaderClickListener listener = null;
	private LayoutInflater inflater;
	private Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		bindHeaderHolder((SpecialHeaderViewHolder) viewHolder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		return createHeaderHolder(viewGroup, viewType);
	}

	/**
	 * Keeps a reference to the given list rather than copying it; null becomes an empty list.
	 */
	public SpecialHeaderAdapter(Context context, List<SpecialHeaderTypeBean.SpecialTypeItem> items) {
		super();
		this.context = context;
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Does not redraw; rows show the new selection only once they are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Like the constructor, it stores the list itself and turns null into an empty list, then
	 * redraws every row.
	 */
	public void setItems(List<SpecialHeaderTypeBean.SpecialTypeItem> items) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	public SpecialHeaderViewHolder createHeaderHolder(ViewGroup viewGroup, int viewType) {
		View view = inflater.inflate(R.layout.item_special_header_layout, null);
		return new SpecialHeaderViewHolder(view);
	}

	public void bindHeaderHolder(SpecialHeaderViewHolder holder, final int position) {
		if (holder instanceof SpecialHeaderViewHolder) {
			final SpecialHeaderTypeBean.SpecialTypeItem item = items.get(position);
			// A null item skips the image and title but still gets the selection styling and a
			// click listener, which then reports null.
			if (item != null) {
				Glide.with(context).load(item.cover).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(holder.imageView);
				holder.nameView.setText(item.title);
			}
			if (position == getSelectedPosition()) {
				holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.bg_special_header_white));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.color_0efef5));
			} else {
				holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.bg_special_header_shadow_white));
				holder.nameView.setTextColor(context.getResources().getColor(R.color.color_606366));
			}

			// The listener field is read at click time, so a listener set after binding still gets
			// taps; the position reported is the one captured at bind time.
			holder.rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(item, position);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setOnItemClickListener(SpecialHeaderClickListener listener) {
		this.listener = listener;
	}

	public interface SpecialHeaderClickListener {
		void onItemClick(SpecialHeaderTypeBean.SpecialTypeItem type, int position);
	}

	class SpecialHeaderViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView nameView;
		LinearLayout rootView;

		public SpecialHeaderViewHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.item_name);
			imageView = itemView.findViewById(R.id.item_img);
			rootView = itemView.findViewById(R.id.item_rootLayout);
		}
	}
}
