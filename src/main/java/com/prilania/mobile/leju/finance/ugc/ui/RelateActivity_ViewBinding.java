/*
 * Assigns each view field of a RelateActivity from a root view with ButterKnife's lookup helpers,
 * and clears the fields again on unbind. Each lookup is required, so a missing view or one of the
 * wrong type makes the constructor throw instead of leaving a null field.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class RelateActivity_ViewBinding implements Unbinder {
  private RelateActivity target;

  public RelateActivity_ViewBinding(RelateActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.list_view = Utils.findRequiredViewAsType(source, 2131297279, "field 'list_view'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, 2131298482, "field 'tv_title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id._baseRight_text, "field 'right'", TextView.class);
    target.has_add_title = Utils.findRequiredViewAsType(source, R.id.has_add_title, "field 'has_add_title'", TextView.class);
    target.empty_add = Utils.findRequiredViewAsType(source, R.id.empty_add, "field 'empty_add'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.sv_has_add = Utils.findRequiredViewAsType(source, R.id.sv_has_add, "field 'sv_has_add'", ScrollView.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    // search_clear is looked up as a plain View, so no type is checked for it.
    target.search_clear = Utils.findRequiredView(source, R.id.search_clear, "field 'search_clear'");
    target.loadLayout = Utils.findRequiredViewAsType(source, 2131297347, "field 'loadLayout'", LoadLayout.class);
  }

  @Override
  public void unbind() {
    RelateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any second unbind throw IllegalStateException; the
    // field resets drop the activity's references to its views.
    this.target = null;

    target.list_view = null;
    target.tv_title = null;
    target.right = null;
    target.has_add_title = null;
    target.empty_add = null;
    target.flowLayout = null;
    target.sv_has_add = null;
    target.search_et = null;
    target.search_clear = null;
    target.loadLayout = null;
  }
}
