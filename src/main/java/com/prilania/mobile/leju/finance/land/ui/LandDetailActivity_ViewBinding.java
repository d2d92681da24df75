/*
 * Connects LandDetailActivity's view fields and its back button to a layout. The constructor looks
 * up every required view by id under the source view, checks its type and writes it into the
 * matching activity field, then attaches a debounced click handler to the back button. unbind
 * reverses this by nulling each field and detaching the handler, and it may run only once per
 * binding. The constructor must run before the activity reads any of those fields.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.widget.GradeProgressView;
import com.prilania.mobile.leju.finance.land.widget.MapContainer;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabMapIndicatorTitleLayout;
import com.widget.RadiusFrameLayout;
import com.widget.link.FollowView;

public class LandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private LandDetailActivity target;

  /**
   * Kept separately because the back view is the only one given a listener, and unbind must still
   * reach it after the activity field is nulled.
   */
  private View backView;

  /**
   * The source view must already contain every id looked up below; a missing view or one of the
   * wrong class throws IllegalStateException, and the description string names the field in that
   * message.
   */
  public LandDetailActivity_ViewBinding(final LandDetailActivity target, View source) {
    this.target = target;

    // Reused for the back view, which needs both a field assignment and a listener from one
    // lookup.
    View view;
    // The description names both the field and the click method, since a missing back view would
    // break both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // Cast after the lookup so the same view object serves as the field and as the listener host.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Stored so unbind can remove the listener even after target.back has been set to null.
    backView = view;
    // Taps arriving before the listener re-enables itself on the main thread are dropped, which
    // keeps one tap from running onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the activity's handler with no arguments; the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    // From here each line pairs one layout id with one activity field; the class argument is
    // checked at runtime, so a layout edit that changes a view's type fails here rather than at
    // first use.
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ScrollView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.surroundingmapView = Utils.findRequiredViewAsType(source, R.id.surroundingmapView, "field 'surroundingmapView'", MapView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    // Only located and cast here; this class sets no text or visibility on any of these views.
    target.bianhaoText = Utils.findRequiredViewAsType(source, R.id.bianhaoText, "field 'bianhaoText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.stateText, "field 'stateText'", TextView.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", LinearLayout.class);
    target.followNumText = Utils.findRequiredViewAsType(source, R.id.followNumText, "field 'followNumText'", TextView.class);
    target.viewCountText = Utils.findRequiredViewAsType(source, R.id.viewCountText, "field 'viewCountText'", TextView.class);
    target.topPriceText = Utils.findRequiredViewAsType(source, R.id.topPriceText, "field 'topPriceText'", TextView.class);
    target.transferPeriodText = Utils.findRequiredViewAsType(source, R.id.transferPeriodText, "field 'transferPeriodText'", TextView.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.positionText, "field 'positionText'", TextView.class);
    target.transferModeText = Utils.findRequiredViewAsType(source, R.id.transferModeText, "field 'transferModeText'", TextView.class);
    target.homeTypeText = Utils.findRequiredViewAsType(source, R.id.homeTypeText, "field 'homeTypeText'", TextView.class);
    target.greeningRateText = Utils.findRequiredViewAsType(source, R.id.greeningRateText, "field 'greeningRateText'", TextView.class);
    target.volumetricFlowRateText = Utils.findRequiredViewAsType(source, R.id.volumetricFlowRateText, "field 'volumetricFlowRateText'", TextView.class);
    target.buildingDensityText = Utils.findRequiredViewAsType(source, R.id.buildingDensityText, "field 'buildingDensityText'", TextView.class);
    target.buildingAreaText = Utils.findRequiredViewAsType(source, R.id.buildingAreaText, "field 'buildingAreaText'", TextView.class);
    target.buildingHeightRestrictionText = Utils.findRequiredViewAsType(source, R.id.buildingHeightRestrictionText, "field 'buildingHeightRestrictionText'", TextView.class);
    target.assigningPartyText = Utils.findRequiredViewAsType(source, R.id.assigningPartyText, "field 'assigningPartyText'", TextView.class);
    target.noticeBianhaoText = Utils.findRequiredViewAsType(source, R.id.noticeBianhaoText, "field 'noticeBianhaoText'", TextView.class);
    target.noticeTimeTxt = Utils.findRequiredViewAsType(source, R.id.noticeTimeTxt, "field 'noticeTimeTxt'", TextView.class);
    target.depositText = Utils.findRequiredViewAsType(source, R.id.depositText, "field 'depositText'", TextView.class);
    target.stateShowText = Utils.findRequiredViewAsType(source, R.id.stateShowText, "field 'stateShowText'", TextView.class);
    target.priceIncreaseRangeText = Utils.findRequiredViewAsType(source, R.id.priceIncreaseRangeText, "field 'priceIncreaseRangeText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.launchTimeText = Utils.findRequiredViewAsType(source, R.id.launchTimeText, "field 'launchTimeText'", TextView.class);
    target.floorPriceText = Utils.findRequiredViewAsType(source, R.id.floorPriceText, "field 'floorPriceText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTimeText, "field 'endTimeText'", TextView.class);
    target.winningPartyText = Utils.findRequiredViewAsType(source, R.id.winningPartyText, "field 'winningPartyText'", TextView.class);
    target.purchaseFloorPriceText = Utils.findRequiredViewAsType(source, R.id.purchaseFloorPriceText, "field 'purchaseFloorPriceText'", TextView.class);
    target.transactionTimeText = Utils.findRequiredViewAsType(source, R.id.transactionTimeText, "field 'transactionTimeText'", TextView.class);
    target.premiumRateText = Utils.findRequiredViewAsType(source, R.id.premiumRateText, "field 'premiumRateText'", TextView.class);
    target.purchaseUnitPriceText = Utils.findRequiredViewAsType(source, R.id.purchaseUnitPriceText, "field 'purchaseUnitPriceText'", TextView.class);
    target.purchasePriceText = Utils.findRequiredViewAsType(source, R.id.purchasePriceText, "field 'purchasePriceText'", TextView.class);
    target.historyPriceText = Utils.findRequiredViewAsType(source, R.id.historyPriceText, "field 'historyPriceText'", TextView.class);
    target.limitPriceText = Utils.findRequiredViewAsType(source, R.id.limitPriceText, "field 'limitPriceText'", TextView.class);
    target.auctionCountText = Utils.findRequiredViewAsType(source, R.id.auctionCountText, "field 'auctionCountText'", TextView.class);
    target.currentPriceText = Utils.findRequiredViewAsType(source, R.id.currentPriceText, "field 'currentPriceText'", TextView.class);
    target.news_layout = Utils.findRequiredViewAsType(source, R.id.news_layout, "field 'news_layout'", LinearLayout.class);
    target.moreNewsText = Utils.findRequiredViewAsType(source, R.id.moreNewsText, "field 'moreNewsText'", TextView.class);
    // MyFullListView is a project list class; the cast accepts that class or a subclass.
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", MyFullListView.class);
    target.moreLandListLayout = Utils.findRequiredViewAsType(source, R.id.moreLandListLayout, "field 'moreLandListLayout'", LinearLayout.class);
    // Field and id names differ here: the moreLandList id fills moreLandListView, so renaming
    // either side means changing this line too.
    target.moreLandListView = Utils.findRequiredViewAsType(source, R.id.moreLandList, "field 'moreLandListView'", MyFullListView.class);
    target.surroundListLayout = Utils.findRequiredViewAsType(source, R.id.surroundListLayout, "field 'surroundListLayout'", LinearLayout.class);
    target.surroundLayout = Utils.findRequiredViewAsType(source, R.id.surroundLayout, "field 'surroundLayout'", LinearLayout.class);
    // MapContainer is a project view class, so the cast fails if the layout declares a plain
    // container under this id.
    target.surroundMapContainer = Utils.findRequiredViewAsType(source, R.id.surroundMapContainer, "field 'surroundMapContainer'", MapContainer.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.district_name = Utils.findRequiredViewAsType(source, R.id.district_name, "field 'district_name'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    // Ids 1 to 3 form three parallel price slots, each with a name, value, link text and state
    // icon; slots 2 and 3 also bind a separator and a wrapping layout.
    target.landPriceTextName1 = Utils.findRequiredViewAsType(source, R.id.landPriceTextName1, "field 'landPriceTextName1'", TextView.class);
    target.landPriceTextValue1 = Utils.findRequiredViewAsType(source, R.id.landPriceTextValue1, "field 'landPriceTextValue1'", TextView.class);
    target.linkText1 = Utils.findRequiredViewAsType(source, R.id.linkText1, "field 'linkText1'", TextView.class);
    target.state_icon1 = Utils.findRequiredViewAsType(source, R.id.state_icon1, "field 'state_icon1'", ImageView.class);
    // Looked up without a class, so any view type is accepted for this separator field.
    target.landPriceLine2 = Utils.findRequiredView(source, R.id.landPriceLine2, "field 'landPriceLine2'");
    target.landPriceLayout2 = Utils.findRequiredViewAsType(source, R.id.landPriceLayout2, "field 'landPriceLayout2'", LinearLayout.class);
    target.landPriceTextName2 = Utils.findRequiredViewAsType(source, R.id.landPriceTextName2, "field 'landPriceTextName2'", TextView.class);
    target.landPriceTextValue2 = Utils.findRequiredViewAsType(source, R.id.landPriceTextValue2, "field 'landPriceTextValue2'", TextView.class);
    target.linkText2 = Utils.findRequiredViewAsType(source, R.id.linkText2, "field 'linkText2'", TextView.class);
    target.state_icon2 = Utils.findRequiredViewAsType(source, R.id.state_icon2, "field 'state_icon2'", ImageView.class);
    // Same separator lookup as slot 2, again without a type check.
    target.landPriceLine3 = Utils.findRequiredView(source, R.id.landPriceLine3, "field 'landPriceLine3'");
    target.landPriceLayout3 = Utils.findRequiredViewAsType(source, R.id.landPriceLayout3, "field 'landPriceLayout3'", LinearLayout.class);
    target.landPriceTextName3 = Utils.findRequiredViewAsType(source, R.id.landPriceTextName3, "field 'landPriceTextName3'", TextView.class);
    target.landPriceTextValue3 = Utils.findRequiredViewAsType(source, R.id.landPriceTextValue3, "field 'landPriceTextValue3'", TextView.class);
    target.linkText3 = Utils.findRequiredViewAsType(source, R.id.linkText3, "field 'linkText3'", TextView.class);
    target.state_icon3 = Utils.findRequiredViewAsType(source, R.id.state_icon3, "field 'state_icon3'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", GradeProgressView.class);
    target.loadFile = Utils.findRequiredViewAsType(source, R.id.loadFile, "field 'loadFile'", ImageView.class);
    target.progressView_layout = Utils.findRequiredViewAsType(source, R.id.progressView_layout, "field 'progressView_layout'", LinearLayout.class);
    target.scan_code_layout = Utils.findRequiredViewAsType(source, R.id.scan_code_layout, "field 'scan_code_layout'", RadiusFrameLayout.class);
    target.scan_code_img = Utils.findRequiredViewAsType(source, R.id.scan_code_img, "field 'scan_code_img'", ImageView.class);
    // The follow_view id fills mFollowView, another spot where id and field name diverge.
    target.mFollowView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'mFollowView'", FollowView.class);
    // Last lookup; once the constructor returns, every field it assigns is non-null, since each
    // lookup throws rather than returning null.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabMapIndicatorTitleLayout.class);
  }

  /**
   * Must be called at most once, because a second call throws; afterwards the activity no longer
   * references any of the layout's views.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the binding's own reference can be cleared before the fields are
    // nulled.
    LandDetailActivity target = this.target;
    // This check is what makes a repeated unbind fail loudly instead of dereferencing null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound; after this, activity code reading them
    // gets null, so it must not run past unbind.
    target.back = null;
    target.load_layout = null;
    target.scroll_layout = null;
    // Only the reference is cleared; the map views themselves are not paused or destroyed here.
    target.mMapView = null;
    target.surroundingmapView = null;
    target.nameText = null;
    target.addressText = null;
    target.bianhaoText = null;
    target.stateText = null;
    target.stateLayout = null;
    target.followNumText = null;
    target.viewCountText = null;
    target.topPriceText = null;
    target.transferPeriodText = null;
    target.areaText = null;
    target.positionText = null;
    target.transferModeText = null;
    target.homeTypeText = null;
    target.greeningRateText = null;
    target.volumetricFlowRateText = null;
    target.buildingDensityText = null;
    target.buildingAreaText = null;
    target.buildingHeightRestrictionText = null;
    target.assigningPartyText = null;
    target.noticeBianhaoText = null;
    target.noticeTimeTxt = null;
    target.depositText = null;
    target.stateShowText = null;
    target.priceIncreaseRangeText = null;
    target.priceText = null;
    target.launchTimeText = null;
    target.floorPriceText = null;
    target.endTimeText = null;
    target.winningPartyText = null;
    target.purchaseFloorPriceText = null;
    target.transactionTimeText = null;
    target.premiumRateText = null;
    target.purchaseUnitPriceText = null;
    target.purchasePriceText = null;
    target.historyPriceText = null;
    target.limitPriceText = null;
    target.auctionCountText = null;
    target.currentPriceText = null;
    target.news_layout = null;
    target.moreNewsText = null;
    target.newsListView = null;
    target.moreLandListLayout = null;
    target.moreLandListView = null;
    target.surroundListLayout = null;
    target.surroundLayout = null;
    target.surroundMapContainer = null;
    target.price_layout = null;
    target.district_name = null;
    target.city_name = null;
    // Price slot fields are cleared in the same name, value, link and icon order as they were
    // bound.
    target.landPriceTextName1 = null;
    target.landPriceTextValue1 = null;
    target.linkText1 = null;
    target.state_icon1 = null;
    target.landPriceLine2 = null;
    target.landPriceLayout2 = null;
    target.landPriceTextName2 = null;
    target.landPriceTextValue2 = null;
    target.linkText2 = null;
    target.state_icon2 = null;
    target.landPriceLine3 = null;
    target.landPriceLayout3 = null;
    target.landPriceTextName3 = null;
    target.landPriceTextValue3 = null;
    target.linkText3 = null;
    target.state_icon3 = null;
    target.progressView = null;
    target.loadFile = null;
    target.progressView_layout = null;
    target.scan_code_layout = null;
    target.scan_code_img = null;
    target.mFollowView = null;
    // Every view field is null from here on; only the back listener remains attached.
    target.mTabLayout = null;

    // Detached through the saved reference because target.back was already nulled above; skipping
    // this would leave the listener calling onViewClicked on an unbound activity.
    backView.setOnClickListener(null);
    // Dropping the reference leaves this binding holding no view of the layout.
    backView = null;
  }
}
