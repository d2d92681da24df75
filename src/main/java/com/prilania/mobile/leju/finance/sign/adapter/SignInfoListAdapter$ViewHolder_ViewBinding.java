/*
 * Fills the seven view fields of a SignInfoListAdapter.ViewHolder row by id under the row's root,
 * and nulls them again on unbind. A second unbind throws instead of clearing twice.
 */
package com.prilania.mobile.leju.finance.sign.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SignInfoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private com.prilania.mobile.leju.finance.sign.adapter.SignInfoListAdapter.ViewHolder target;

  public SignInfoListAdapter$ViewHolder_ViewBinding(com.prilania.mobile.leju.finance.sign.adapter.SignInfoListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, quoting the field's description, when the id is missing or the
    // view has the wrong type, so the row layout must provide all seven views.
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", ConstraintLayout.class);
    target.check_imgView = Utils.findRequiredViewAsType(source, R.id.check_imgView, "field 'check_imgView'", ImageView.class);
    // view_line is looked up as a plain View without a type check, matching its View field type.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_position = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'user_position'", TextView.class);
    target.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    target.recommend_person = Utils.findRequiredViewAsType(source, R.id.recommend_person, "field 'recommend_person'", TextView.class);
  }

  @Override
  public void unbind() {
    com.prilania.mobile.leju.finance.sign.adapter.SignInfoListAdapter.ViewHolder target = this.target;
    // Reached with a null target only after a previous unbind has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.item_layout = null;
    target.check_imgView = null;
    target.view_line = null;
    target.user_name = null;
    target.user_position = null;
    target.city_name = null;
    target.recommend_person = null;

    // Nulled after the fields, so the guard above stops any repeat call.
    this.target = null;
  }
}
