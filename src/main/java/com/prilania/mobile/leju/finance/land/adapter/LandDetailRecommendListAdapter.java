/*
 * Fills a list of land project cards shown as recommendations, one MoreLandProjectInfo per row, on
 * top of BaseListAdapter. The base class asks for a view type per position, creates a holder for
 * that type, then calls bindViewHolder with the item. One Glide RequestManager, built from the
 * context at construction, loads every row image. Optional fields are shown only when non-empty,
 * so a recycled row never keeps stale text from another item.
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
import com.prilania.mobile.leju.finance.land.bean.LandProjectDetailBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.widget.RadiusImageView;

import java.util.List;

public class LandDetailRecommendListAdapter extends BaseListAdapter<LandProjectDetailBean.MoreLandProjectInfo> {

  private Context context;
  /**
   * Created once from the context so that image loads follow that context's lifecycle, and shared
   * across all rows.
   */
  private RequestManager requestManager;

  public LandDetailRecommendListAdapter(Context context, List<LandProjectDetailBean.MoreLandProjectInfo> items) {

    super(context, items);
    this.context = context;
    requestManager=Glide.with(context);
  }

  @Override
  public int getItemViewType(int position) {
    LandProjectDetailBean.MoreLandProjectInfo moreLandProjectInfo=getItems().get(position);
    return 0;
  }

  /**
   * Type 1 inflates the image-only layout into an ImageHolder; every other type gets the full card
   * layout in a ViewHolder.
   */
  @Override
  public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
    if(1==viewType){
      return new ImageHolder(inflater, R.layout.land_project_list_image_item_layout, parent);
    }
    return new ViewHolder(inflater, R.layout.land_project_list_item_layout, parent);
  }

  /**
   * The viewType passed in decides which holder class the cast expects, so it must match the type
   * used when this holder was created.
   */
  @Override
  public void bindViewHolder(BaseListAdapter.ViewHolder holder, LandProjectDetailBean.MoreLandProjectInfo data,
                             ViewGroup parent, int position, int viewType) {
    getItemViewType(position);
    if(1==viewType){
      ImageHolder imageHolder=(ImageHolder)holder;
      // The default small drawable is used through GlideUtil options while the image loads or when
      // it cannot load.
      requestManager.load(data.image).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imageHolder.item_img);
    }else{
      ViewHolder viewHolder=(ViewHolder)holder;
      viewHolder.nameText.setText(data.title);

      // The tag is hidden when the mode is null or empty; otherwise its text is set and the layout
      // is made visible again, since a reused row may have hidden it.
      if (TextUtils.isEmpty(data.cooperation_mode)) {
        viewHolder.cooperationModeLayout.setVisibility(View.GONE);
      } else {
        viewHolder.cooperationModeText.setText(data.cooperation_mode);
        // The value 转让 (transfer) gets the 55bfb0 background and any other mode gets the faaa70
        // one, so the two kinds of deal look different.
        if ("转让".equals(data.cooperation_mode)) {
          viewHolder.cooperationModeLayout.setBackgroundResource(R.drawable.rect_55bfb0_radius_1);
        } else {
          viewHolder.cooperationModeLayout.setBackgroundResource(R.drawable.rect_faaa70_radius_1);
        }
        viewHolder.cooperationModeLayout.setVisibility(View.VISIBLE);
      }

      // Each optional field is shown or hidden in both branches, never left alone, so the state
      // from a previous item cannot leak into this row.
      if (TextUtils.isEmpty(data.building_area)) {
        viewHolder.buildingAreaText.setVisibility(View.GONE);
      } else {
        viewHolder.buildingAreaText.setText(data.building_area);
        viewHolder.buildingAreaText.setVisibility(View.VISIBLE);
      }
      if(TextUtils.isEmpty(data.home_type)){
        viewHolder.homeTypeLayout.setVisibility(View.GONE);
      }else{
        viewHolder.homeTypeText.setText(data.home_type);
        viewHolder.homeTypeLayout.setVisibility(View.VISIBLE);
      }
      // Joins district and transfer period with " | " only when both exist: quyu "A" and period
      // "70" give "A | 70", period alone gives "70", quyu alone gives "A", and neither hides the
      // view.
      StringBuilder stringBuilder = new StringBuilder();
      if (!TextUtils.isEmpty(data.quyu)) {
        stringBuilder.append(data.quyu);
        if (!TextUtils.isEmpty(data.transfer_period)) {
          stringBuilder.append(" | ");
        }
      }
      if (!TextUtils.isEmpty(data.transfer_period)) {
        stringBuilder.append(data.transfer_period);
      }
      if (stringBuilder.length() == 0) {
        viewHolder.ditrictText.setVisibility(View.GONE);
      } else {
        viewHolder.ditrictText.setText(stringBuilder);
        viewHolder.ditrictText.setVisibility(View.VISIBLE);
      }

      // The card shows data.logo, while the image-only row loads data.image.
      requestManager.load(data.logo).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(viewHolder.item_img);

      // Price follows the same show-or-hide rule, so an empty price takes no space in the card.
      if(TextUtils.isEmpty(data.price)){
        viewHolder.priceText.setVisibility(View.GONE);
      }else{
        viewHolder.priceText.setText(data.price);
        viewHolder.priceText.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Two types match the 0 and 1 values handled in createViewHolder and bindViewHolder.
   */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  /**
   * Holds the card row's views; ButterKnife fills the annotated fields from the inflated item view
   * after the base constructor creates it.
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
    @BindView(R.id.homeTypeText)
    protected TextView homeTypeText;
    @BindView(R.id.homeTypeLayout)
    protected LinearLayout homeTypeLayout;
    @BindView(R.id.buildingAreaText)
    protected TextView buildingAreaText;
    @BindView(R.id.ditrictText)
    protected TextView ditrictText;
    @BindView(R.id.priceText)
    protected TextView priceText;

    public ViewHolder(LayoutInflater layoutInflater, int layoutId, ViewGroup parent) {
      super(layoutInflater, layoutId, parent);
      // Binding must come after super, because getItemView only exists once the base class has
      // inflated the layout.
      ButterKnife.bind(this, getItemView());
    }
  }


  /**
   * Holds the single image of the image-only row layout, bound the same way after inflation.
   */
  static class ImageHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.item_img)
    protected ImageView item_img;

    public ImageHolder(LayoutInflater layoutInflater, int layoutId, ViewGroup parent) {
      super(layoutInflater, layoutId, parent);
      ButterKnife.bind(this, getItemView());
    }
  }
}
