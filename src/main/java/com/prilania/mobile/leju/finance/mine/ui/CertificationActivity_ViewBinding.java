/*
 * Finds each bound view by id inside the given source view and stores it in the matching
 * CertificationActivity field. ButterKnife's findRequired helpers throw when an id is absent or
 * the view has the wrong type. unbind clears every one of those fields along with the stored
 * target, so the activity no longer holds its views.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class CertificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a second
   * call.
   */
  private CertificationActivity target;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target, View source) {
    this.target = target;

    // The AsType lookups cast to the class given; fields declared as plain View use
    // findRequiredView without a cast.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.bottom_view = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottom_view'");
    target.iv_certification = Utils.findRequiredViewAsType(source, R.id.iv_certification, "field 'iv_certification'", ImageView.class);
    target.iv_certification3 = Utils.findRequiredViewAsType(source, R.id.iv_certification3, "field 'iv_certification3'", ImageView.class);
    target.iv_card1 = Utils.findRequiredViewAsType(source, R.id.iv_card1, "field 'iv_card1'", ImageView.class);
    target.iv_card2 = Utils.findRequiredViewAsType(source, R.id.iv_card2, "field 'iv_card2'", ImageView.class);
    target.fl_card2 = Utils.findRequiredView(source, R.id.fl_card2, "field 'fl_card2'");
    target.fl_card1 = Utils.findRequiredView(source, R.id.fl_card1, "field 'fl_card1'");
    target.readd_img = Utils.findRequiredView(source, R.id.readd_img, "field 'readd_img'");
    target.readd_img3 = Utils.findRequiredView(source, R.id.readd_img3, "field 'readd_img3'");
    target.readd_img_card1 = Utils.findRequiredView(source, R.id.readd_img_card1, "field 'readd_img_card1'");
    target.readd_img_card2 = Utils.findRequiredView(source, R.id.readd_img_card2, "field 'readd_img_card2'");
    target.to_add = Utils.findRequiredView(source, R.id.to_add, "field 'to_add'");
    target.to_add3 = Utils.findRequiredView(source, R.id.to_add3, "field 'to_add3'");
    target.add_card1 = Utils.findRequiredView(source, R.id.add_card1, "field 'add_card1'");
    target.add_card2 = Utils.findRequiredView(source, R.id.add_card2, "field 'add_card2'");
    target.ll_reject = Utils.findRequiredView(source, R.id.ll_reject, "field 'll_reject'");
    target.reject = Utils.findRequiredViewAsType(source, R.id.reject, "field 'reject'", TextView.class);
    target.reject_title = Utils.findRequiredViewAsType(source, R.id.reject_title, "field 'reject_title'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // A second unbind throws an IllegalStateException, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so any view field added there must
    // also be cleared in this method.
    target.tv_title = null;
    target.bottom_view = null;
    target.iv_certification = null;
    target.iv_certification3 = null;
    target.iv_card1 = null;
    target.iv_card2 = null;
    target.fl_card2 = null;
    target.fl_card1 = null;
    target.readd_img = null;
    target.readd_img3 = null;
    target.readd_img_card1 = null;
    target.readd_img_card2 = null;
    target.to_add = null;
    target.to_add3 = null;
    target.add_card1 = null;
    target.add_card2 = null;
    target.ll_reject = null;
    target.reject = null;
    target.reject_title = null;
    target.loadLayout = null;
  }
}
