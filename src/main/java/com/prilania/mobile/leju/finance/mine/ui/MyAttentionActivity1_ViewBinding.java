/*
 * Connects the seven @BindView fields of MyAttentionActivity1 to views looked up by id in source,
 * throwing with the quoted field name if one is missing or of the wrong type. unbind sets them
 * back to null.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyAttentionActivity1_ViewBinding implements Unbinder {
  private MyAttentionActivity1 target;

  public MyAttentionActivity1_ViewBinding(MyAttentionActivity1 target, View source) {
    this.target = target;

    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MagicIndicator.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
    target.actionView = Utils.findRequiredViewAsType(source, R.id.action_view, "field 'actionView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.m_back, "field 'mBack'", ImageView.class);
    // mDivide is declared as a plain View, so it is looked up without a type cast.
    target.mDivide = Utils.findRequiredView(source, R.id.common_divide, "field 'mDivide'");
    target.mRight = Utils.findRequiredViewAsType(source, R.id.m_right_text, "field 'mRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAttentionActivity1 target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_layout = null;
    target.vp_content = null;
    target.actionView = null;
    target.mTitle = null;
    target.mBack = null;
    target.mDivide = null;
    target.mRight = null;
  }
}
