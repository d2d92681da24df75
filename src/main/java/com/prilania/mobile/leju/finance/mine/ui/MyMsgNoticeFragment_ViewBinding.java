/*
 * Binds the fragment's six annotated view fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks each view up by id and type and fails with a message
 * naming the field if a required view is missing. unbind nulls the same fields and may be called
 * only once.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMsgNoticeFragment_ViewBinding implements Unbinder {
  private MyMsgNoticeFragment target;

  public MyMsgNoticeFragment_ViewBinding(MyMsgNoticeFragment target, View source) {
    this.target = target;

    // All lookups happen in the constructor, so every field is set before ButterKnife.bind returns
    // in onCreateView.
    target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    target.title_time = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'title_time'", TextView.class);
    target.title_line = Utils.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.llTopTipHeader = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'llTopTipHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMsgNoticeFragment target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewsflash = null;
    target.refreshLayout = null;
    target.loadLayout = null;
    target.title_time = null;
    target.title_line = null;
    target.llTopTipHeader = null;
  }
}
