/*
 * Attaches the seven view fields of the report row holder to their views by id when the binding is
 * constructed, and clears them in unbind. Every lookup is required and typed, so the inflated row
 * must contain each id with a matching widget class, including the BindCompanyStockView. unbind
 * works once, and a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.BindCompanyStockView;

public class OptionalYanBaoAdapter$ReportsViewHolder_ViewBinding implements Unbinder {
  private OptionalYanBaoAdapter.ReportsViewHolder target;

  public OptionalYanBaoAdapter$ReportsViewHolder_ViewBinding(OptionalYanBaoAdapter.ReportsViewHolder target,
      View source) {
    this.target = target;

    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.item_title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'item_title'", TextView.class);
    target.item_from = Utils.findRequiredViewAsType(source, R.id.item_from, "field 'item_from'", TextView.class);
    target.item_state = Utils.findRequiredViewAsType(source, R.id.item_state, "field 'item_state'", TextView.class);
    target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
    target.face_image = Utils.findRequiredViewAsType(source, R.id.face_image, "field 'face_image'", ImageView.class);
    target.top_stock_view = Utils.findRequiredViewAsType(source, R.id.top_stock_view, "field 'top_stock_view'", BindCompanyStockView.class);
  }

  @Override
  public void unbind() {
    OptionalYanBaoAdapter.ReportsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.company_name = null;
    target.item_title = null;
    target.item_from = null;
    target.item_state = null;
    target.item_time = null;
    target.face_image = null;
    target.top_stock_view = null;
  }
}
