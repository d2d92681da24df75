/*
 * Shows land project entries in one list with two row kinds. Entries whose type is "1" get an
 * image-only row. All others get a detail row with title, cooperation mode, home type, building
 * area, a combined quyu and transfer period line, a logo and a price. getItemViewType picks the
 * kind from the entry, createViewHolder inflates the matching layout, and bindViewHolder fills it.
 * Images in both row kinds load through one Glide request manager created from the constructor's
 * context.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandProjectListBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.RadiusImageView;

import java.util.List;

public class LandProjectListAdapter extends BaseListAdapter<LandProjectListBean> {

    /**
     * Detail-row holder; ButterKnife fills the annotated fields from the inflated row view in the
     * constructor, so they can be used as soon as it returns.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.nameText)
        protected TextView nameText;
        @BindView(R.id.item_img)
        protected RadiusImageView item_img;
        @BindView(R.id.cooperationModeLayout)
        protected LinearLayout cooperationModeLayout;
        @BindView(R.id.cooperationModeText)
        protected TextView cooperationModeText;
        @BindView(R.id.homeTypeLayout)
        protected LinearLayout homeTypeLayout;
        @BindView(R.id.homeTypeText)
        protected TextView homeTypeText;
        @BindView(R.id.buildingAreaText)
        protected TextView buildingAreaText;
        @BindView(R.id.ditrictText)
        protected TextView ditrictText;
        @BindView(R.id.priceText)
        protected TextView priceText;

        public ViewHolder(LayoutInflater lf, int res, ViewGroup parent) {
            super(lf, res, parent);
            ButterKnife.bind(this, getItemView());
        }
    }

    /**
     * Created once from the constructor's context, so every bind reuses the same Glide request
     * manager tied to that context.
     */
    private RequestManager glideRequests;
    private Context mContext;

    public LandProjectListAdapter(Context context, List<LandProjectListBean> items) {
        super(context, items);
        this.mContext = context;
        glideRequests = Glide.with(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "1" selects the image row; null, "0" or any other type gives 0.
        if ("1".equals(getItems().get(position).type)) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values that getItemViewType returns, 0 and 1.
        return 2;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // With viewType taken from getItemViewType, 1 pairs with an ImageHolder, which matches the
        // cast in bindViewHolder.
        if (1 == viewType) {
            return new ImageHolder(inflater, R.layout.land_project_list_image_item_layout, parent);
        }
        return new ViewHolder(inflater, R.layout.land_project_list_item_layout, parent);
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, LandProjectListBean info, ViewGroup viewGroup, int position, int viewType) {
        getItemViewType(position);
        if (1 == viewType) {
            ImageHolder imageHolder = (ImageHolder) viewHolder;
            // The image row shows only info.image, using the options GlideUtil builds from
            // ic_default_small_color.
            glideRequests.load(info.image).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imageHolder.item_img);
        } else {

            ViewHolder holder = (ViewHolder) viewHolder;

            holder.nameText.setText(info.title);
            // Each optional field hides its view when empty, and otherwise sets both the text and
            // VISIBLE, so a row bound earlier with a value never keeps showing it.
            if (TextUtils.isEmpty(info.cooperation_mode)) {
                holder.cooperationModeLayout.setVisibility(View.GONE);
            } else {
                holder.cooperationModeText.setText(info.cooperation_mode);
                // One cooperation-mode literal gets the rect_55bfb0 background, and any other
                // non-empty mode gets rect_faaa70.
                if ("转让".equals(info.cooperation_mode)) {
                    holder.cooperationModeLayout.setBackgroundResource(R.drawable.rect_55bfb0_radius_1);
                } else {
                    holder.cooperationModeLayout.setBackgroundResource(R.drawable.rect_faaa70_radius_1);
                }
                holder.cooperationModeLayout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(info.building_area)) {
                holder.buildingAreaText.setVisibility(View.GONE);
            } else {
                holder.buildingAreaText.setText(info.building_area);
                holder.buildingAreaText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(info.home_type)) {
                holder.homeTypeLayout.setVisibility(View.GONE);
            } else {
                holder.homeTypeText.setText(info.home_type);
                holder.homeTypeLayout.setVisibility(View.VISIBLE);
            }
            StringBuilder sb = new StringBuilder();
            // Builds the district line: quyu "A" with transfer_period "B" gives "A | B". With only
            // one of them, the line is just that value, since the separator is added only when
            // both exist. With neither, the view is hidden.
            if (!TextUtils.isEmpty(info.quyu)) {
                sb.append(info.quyu);
                if (!TextUtils.isEmpty(info.transfer_period)) {
                    sb.append(" | ");
                }
            }
            if (!TextUtils.isEmpty(info.transfer_period)) {
                sb.append(info.transfer_period);
            }
            if (sb.length() == 0) {
                holder.ditrictText.setVisibility(View.GONE);
            } else {
                holder.ditrictText.setText(sb);
                holder.ditrictText.setVisibility(View.VISIBLE);
            }
            // The logo loads into the rounded image view with the same GlideUtil options as the
            // image row.
            glideRequests.load(info.logo).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into((holder.item_img));
            if (TextUtils.isEmpty(info.price)) {
                holder.priceText.setVisibility(View.GONE);
            } else {
                holder.priceText.setText(info.price);
                holder.priceText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Image-only row holder for entries whose type is "1".
     */
    static class ImageHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.item_img)
        protected ImageView item_img;

        public ImageHolder(LayoutInflater lf, int res, ViewGroup viewType) {
            super(lf, res, viewType);
            ButterKnife.bind(this, getItemView());
        }
    }
}
