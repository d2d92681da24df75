/*
 * Shows a list of land items, each either an empty placeholder or a full card, on top of
 * BaseListAdapter. getItemViewType picks the row kind from the item's isEmpay flag,
 * createViewHolder inflates the matching layout, and bindViewHolder fills the card. The numeric
 * state field chooses whether the card shows a launch time and starting price or a deal time and
 * deal price. Optional fields are hidden when empty so recycled rows do not carry stale values.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandListBean;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;

import java.util.List;

public class LandListAdapter extends BaseListAdapter<LandListBean.LandItemBeanInfo> {

  private Context context;
  private RequestManager requestManager;

  public LandListAdapter(Context context, List<LandListBean.LandItemBeanInfo> items) {
    super(context, items);
    this.context = context;
    requestManager=Glide.with(context);
  }

  /**
   * Only the exact string "1" yields type 0, the placeholder; any other value, including null,
   * yields type 1, the full card.
   */
  @Override
  public int getItemViewType(int position) {
    LandListBean.LandItemBeanInfo landItemBeanInfo=getItems().get(position);
    if("1".equals(landItemBeanInfo.isEmpay)){
      return 0;
    }else{
      return 1;
    }
  }

  /**
   * Type 0 inflates the empty-content layout into an EmptyHolder; any other type inflates the card
   * layout.
   */
  @Override
  public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 0) {
      return new EmptyHolder(inflater, R.layout.view_landlist_content_empty_layout, parent);
    }
    return new ViewHolder(inflater, R.layout.land_list_item_layout, parent);
  }

  /**
   * The cast must agree with the holder built for the same viewType, or a ClassCastException
   * follows.
   */
  @Override
  public void bindViewHolder(BaseListAdapter.ViewHolder holder, LandListBean.LandItemBeanInfo data, ViewGroup parent,
                             int position, int viewType) {
    getItemViewType(position);
    if(viewType==0){
      EmptyHolder emptyHolder=(EmptyHolder)holder;

    }else {
      ViewHolder viewHolder=(ViewHolder)holder;

      viewHolder.nameText.setText(data.name);
      if(TextUtils.isEmpty(data.address)){
        viewHolder.addressText.setVisibility(View.GONE);
      }else{
        viewHolder.addressText.setText(data.address);
        viewHolder.addressText.setVisibility(View.VISIBLE);
      }

      if(TextUtils.isEmpty(data.home_type)){
        viewHolder.homeTypeLayout.setVisibility(View.GONE);
      }else{
        viewHolder.homeTypeText.setText(data.home_type);
        viewHolder.homeTypeLayout.setVisibility(View.VISIBLE);
      }

      if(TextUtils.isEmpty(data.transfer_period)){
        viewHolder.transferPeriodLayout.setVisibility(View.GONE);
      }else{
        viewHolder.transferPeriodText.setText(data.transfer_period);
        viewHolder.transferPeriodLayout.setVisibility(View.VISIBLE);
      }

      // Building area is blanked with an empty string instead of being hidden, so its view keeps
      // its place in the card.
      if(TextUtils.isEmpty(data.building_area)){
        viewHolder.buildingAreaText.setText("");
      }else{
        viewHolder.buildingAreaText.setText(data.building_area);
      }

      // Defaults to 0 when state is null or not a number, because Integer.valueOf throws
      // NumberFormatException in both cases: "1" gives 1, while "abc" stays 0 and shows as
      // launched.
      int landState=0;
      try{
        landState=Integer.valueOf(data.state);
      }catch (NumberFormatException e){
        e.printStackTrace();
      }

      // The state label shows the text of state_show, not the numeric state, and is hidden when
      // state_show is empty.
      if(TextUtils.isEmpty(data.state_show)){
        viewHolder.stateLayout.setVisibility(View.GONE);
      }else{
        viewHolder.stateLayout.setVisibility(View.VISIBLE);
        viewHolder.stateText.setText(data.state_show);
      }
      // 0, 2 and 3 show 推出时间 (launch time) with the launch time and 起始价 (starting price) with
      // price; 1 shows 成交时间 (deal time) with the transaction time and 成交价 (deal price) with
      // purchase_price. Any other value, such as 4, matches no case and leaves these views with
      // their earlier text.
      switch (landState){
        case 0://推出
          viewHolder.priceTextType.setText("起始价");
          viewHolder.noticeTimeTextText.setText("推出时间");
          viewHolder.noticeTimeText.setText(data.launch_time);
          viewHolder.priceText.setText(data.price);

          break;
        case 1://交易
          viewHolder.noticeTimeTextText.setText("成交时间");
          viewHolder.noticeTimeText.setText(data.transaction_time);
          viewHolder.priceTextType.setText("成交价");
          viewHolder.priceText.setText(data.purchase_price);

          break;
        case 2:
        case 3:
          viewHolder.noticeTimeTextText.setText("推出时间");
          viewHolder.noticeTimeText.setText(data.launch_time);
          viewHolder.priceTextType.setText("起始价");
          viewHolder.priceText.setText(data.price);
          break;
      }
    }
  }

  /**
   * Must cover the two values getItemViewType returns, 0 and 1, so each can keep its own pool of
   * recycled rows.
   */
  @Override
  public int getViewTypeCount() {
    return 2;
  }

  /**
   * Has no bound fields; it only inflates the placeholder layout, which bindViewHolder leaves
   * unchanged.
   */
  static class EmptyHolder extends BaseListAdapter.ViewHolder {
    public EmptyHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
      super(inflater, layoutId, parent);
      ButterKnife.bind(this, getItemView());
    }
  }

  /**
   * Holds the card views that ButterKnife assigns from the inflated item view once the base
   * constructor has created it.
   */
  static class ViewHolder extends BaseListAdapter.ViewHolder {
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(R.id.addressText)
    protected TextView addressText;
    @BindView(R.id.stateText)
    protected TextView stateText;
    @BindView(R.id.homeTypeText)
    protected TextView homeTypeText;
    @BindView(R.id.transferPeriodText)
    protected TextView transferPeriodText;
    @BindView(R.id.priceText)
    protected TextView priceText;
    @BindView(R.id.priceTextType)
    protected TextView priceTextType;
    @BindView(R.id.buildingAreaText)
    protected TextView buildingAreaText;
    @BindView(R.id.noticeTimeText)
    protected TextView noticeTimeText;
    @BindView(R.id.noticeTimeTextText)
    protected TextView noticeTimeTextText;
    @BindView(R.id.stateLayout)
    protected LinearLayout stateLayout;
    @BindView(R.id.homeTypeLayout)
    protected LinearLayout homeTypeLayout;
    @BindView(R.id.transferPeriodLayout)
    protected LinearLayout transferPeriodLayout;

    public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
      super(inflater, layoutId, parent);
      ButterKnife.bind(this, getItemView());

    }
  }
}
