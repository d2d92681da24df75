/*
 * Attaches LandProjectDetailActivity's view fields to the views found under a source view, and
 * sends clicks on the back image to the activity's onViewClicked. The constructor does every
 * lookup and the listener setup in one pass. unbind is the matching teardown: it nulls each field
 * the constructor set and detaches the back listener. The two must run in that order, and unbind
 * only once, because a cleared binding throws on a second call.
 */
package com.prilania.mobile.leju.finance.land.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.widget.MapContainer;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.prilania.mobile.leju.finance.view.widget.TabMapIndicatorTitleLayout;

/**
 * Holds what is needed to undo the bindings: the activity while bound, and the one view that
 * carries a listener.
 */
public class LandProjectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as a sign that the bindings
   * were already cleared.
   */
  private LandProjectDetailActivity target;

  /**
   * Kept apart from target.back so unbind can still reach the view to remove its click listener
   * after the activity field has been nulled.
   */
  private View backView;

  /**
   * source is the root searched by id. Every view is required, so a missing id or a view of the
   * wrong class fails here with an exception carrying the quoted field description, instead of
   * leaving a null field behind.
   */
  public LandProjectDetailActivity_ViewBinding(final LandProjectDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The back view is fetched untyped first because the same instance both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops a repeated tap that lands before the earlier one has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The remaining fields are bound by type only and get no listeners, so nothing but backView
    // needs cleanup beyond nulling.
    target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
    target.top_pic_layout = Utils.findRequiredViewAsType(source, R.id.top_pic_layout, "field 'top_pic_layout'", RelativeLayout.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ScrollView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", CustomViewPager.class);
    target.showNmu = Utils.findRequiredViewAsType(source, R.id.showNmu, "field 'showNmu'", TextView.class);
    // The map view and its container are plain lookups here; the binding makes no map lifecycle
    // calls.
    target.surroundingmapView = Utils.findRequiredViewAsType(source, R.id.surroundingmapView, "field 'surroundingmapView'", MapView.class);
    target.surroundMapContainer = Utils.findRequiredViewAsType(source, R.id.surroundMapContainer, "field 'surroundMapContainer'", MapContainer.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.cooperationModeLayout = Utils.findRequiredViewAsType(source, R.id.cooperationModeLayout, "field 'cooperationModeLayout'", LinearLayout.class);
    target.cooperationModeText = Utils.findRequiredViewAsType(source, R.id.cooperationModeText, "field 'cooperationModeText'", TextView.class);
    target.viewCountText = Utils.findRequiredViewAsType(source, R.id.viewCountText, "field 'viewCountText'", TextView.class);
    target.homeTypeText = Utils.findRequiredViewAsType(source, R.id.homeTypeText, "field 'homeTypeText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.positionText = Utils.findRequiredViewAsType(source, R.id.positionText, "field 'positionText'", TextView.class);
    target.transferPeriodText = Utils.findRequiredViewAsType(source, R.id.transferPeriodText, "field 'transferPeriodText'", TextView.class);
    target.creatTimeText = Utils.findRequiredViewAsType(source, R.id.creatTimeText, "field 'creatTimeText'", TextView.class);
    target.reservedLandText = Utils.findRequiredViewAsType(source, R.id.reservedLandText, "field 'reservedLandText'", TextView.class);
    target.project_info_layout = Utils.findRequiredViewAsType(source, R.id.project_info_layout, "field 'project_info_layout'", LinearLayout.class);
    target.projectInfoText = Utils.findRequiredViewAsType(source, R.id.projectInfoText, "field 'projectInfoText'", TextView.class);
    target.moreLandProjectListLayout = Utils.findRequiredViewAsType(source, R.id.moreLandProjectListLayout, "field 'moreLandProjectListLayout'", LinearLayout.class);
    // The field name differs from the layout id: the id moreLandProjectList fills
    // moreLandProjectListView.
    target.moreLandProjectListView = Utils.findRequiredViewAsType(source, R.id.moreLandProjectList, "field 'moreLandProjectListView'", MyFullListView.class);
    target.surroundListLayout = Utils.findRequiredViewAsType(source, R.id.surroundListLayout, "field 'surroundListLayout'", LinearLayout.class);
    target.surroundLayout = Utils.findRequiredViewAsType(source, R.id.surroundLayout, "field 'surroundLayout'", LinearLayout.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabMapIndicatorTitleLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the fields can still be cleared after this.target is set to null.
    LandProjectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail at the check above instead of
    // touching the activity again.
    this.target = null;

    target.back = null;
    target.load_layout = null;
    target.top_pic_layout = null;
    target.scroll_layout = null;
    target.view_pager = null;
    target.showNmu = null;
    target.surroundingmapView = null;
    target.surroundMapContainer = null;
    target.nameText = null;
    target.cooperationModeLayout = null;
    target.cooperationModeText = null;
    target.viewCountText = null;
    target.homeTypeText = null;
    target.priceText = null;
    target.areaText = null;
    target.positionText = null;
    target.transferPeriodText = null;
    target.creatTimeText = null;
    target.reservedLandText = null;
    target.project_info_layout = null;
    target.projectInfoText = null;
    target.moreLandProjectListLayout = null;
    target.moreLandProjectListView = null;
    target.surroundListLayout = null;
    target.surroundLayout = null;
    target.et_mobile = null;
    target.btnSubmit = null;
    target.mTabLayout = null;

    // The listener is removed so the view no longer calls back into the activity once the bindings
    // are gone.
    backView.setOnClickListener(null);
    backView = null;
  }
}
