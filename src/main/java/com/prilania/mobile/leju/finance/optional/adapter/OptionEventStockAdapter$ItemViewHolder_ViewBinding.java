/*
 * Wires each view field of the event timeline row holder to its view in the inflated row when the
 * binding is constructed, and sets them back to null in unbind. Every lookup is required, so the
 * row passed in must contain each listed id or construction fails. unbind works only once: it
 * clears the stored target, so a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class OptionEventStockAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private OptionEventStockAdapter.ItemViewHolder target;

  public OptionEventStockAdapter$ItemViewHolder_ViewBinding(OptionEventStockAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // show_time_dot and show_title_locationView are fetched as plain View with no type check.
    // Every other field is looked up and cast to its declared widget class.
    target.show_time_dot = Utils.findRequiredView(source, R.id.show_time_dot, "field 'show_time_dot'");
    target.item_rootLayout = Utils.findRequiredViewAsType(source, R.id.item_rootLayout, "field 'item_rootLayout'", LinearLayout.class);
    target.default_title = Utils.findRequiredViewAsType(source, R.id.default_title, "field 'default_title'", LinearLayout.class);
    target.show_title = Utils.findRequiredViewAsType(source, R.id.show_title, "field 'show_title'", LinearLayout.class);
    target.time_title = Utils.findRequiredViewAsType(source, R.id.time_title, "field 'time_title'", TextView.class);
    target.top_line_layout = Utils.findRequiredViewAsType(source, R.id.top_line_layout, "field 'top_line_layout'", LinearLayout.class);
    target.stock_type_img = Utils.findRequiredViewAsType(source, R.id.stock_type_img, "field 'stock_type_img'", ImageView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    target.event_type_layout = Utils.findRequiredViewAsType(source, R.id.event_type_layout, "field 'event_type_layout'", LinearLayout.class);
    target.event_type = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'event_type'", TextView.class);
    target.show_title_time = Utils.findRequiredViewAsType(source, R.id.show_title_time, "field 'show_title_time'", TextView.class);
    target.show_title_locationView = Utils.findRequiredView(source, R.id.show_title_locationView, "field 'show_title_locationView'");
    target.desc_text = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'desc_text'", TextView.class);
  }

  @Override
  public void unbind() {
    OptionEventStockAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above
    // instead of clearing the same holder again.
    this.target = null;

    target.show_time_dot = null;
    target.item_rootLayout = null;
    target.default_title = null;
    target.show_title = null;
    target.time_title = null;
    target.top_line_layout = null;
    target.stock_type_img = null;
    target.company_name = null;
    target.stock = null;
    target.event_type_layout = null;
    target.event_type = null;
    target.show_title_time = null;
    target.show_title_locationView = null;
    target.desc_text = null;
  }
}
