/*
 * Binds ReportDetailActivity's widgets from a root view, routes taps on the back, share and PDF
 * views to onViewClicked, and undoes all of it in unbind. The three clickable views are kept in
 * fields so unbind can remove their listeners. unbind may be called once, after the constructor.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class ReportDetailActivity_ViewBinding implements Unbinder {
  private ReportDetailActivity target;

  private View backClickView;
  private View shareClickView;
  private View pdfClickView;

  @UiThread
  public ReportDetailActivity_ViewBinding(final ReportDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable ids are first looked up as required views, since a listener must attach to them;
    // the typed cast follows on that same view.
    view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'mBack' and method 'onViewClicked'");
    // Here findOptionalViewAsType only casts the view already found to ImageView.
    target.mBack = Utils.findOptionalViewAsType(view, R.id.iv_detail_back, "field 'mBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops repeat taps in quick succession, so a fast double tap on
    // back or share runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'mShare' and method 'onViewClicked'");
    target.mShare = Utils.findOptionalViewAsType(view, R.id.iv_detail_right_share, "field 'mShare'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views have no handler and are found and cast in one step; a missing id throws
    // with the quoted field name.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.simple_title, "field 'mTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.simple_name, "field 'mName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.simple_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.simple_content, "field 'mContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.simple_pdf, "field 'mPdf' and method 'onViewClicked'");
    target.mPdf = Utils.findOptionalViewAsType(view, R.id.simple_pdf, "field 'mPdf'", TextView.class);
    pdfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPdfLl = Utils.findRequiredViewAsType(source, R.id.simple_pdf_ll, "field 'mPdfLl'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.simple_load_layout, "field 'loadLayout'", LoadLayout.class);
    target.simpleScrollView = Utils.findRequiredViewAsType(source, R.id.simple_scrollView, "field 'simpleScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailActivity target = this.target;
    // A second call is rejected, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mShare = null;
    target.mTitle = null;
    target.mName = null;
    target.mTime = null;
    target.mContent = null;
    target.mPdf = null;
    target.mPdfLl = null;
    target.loadLayout = null;
    target.simpleScrollView = null;

    // Listeners are detached so these views stop calling into the activity after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    pdfClickView.setOnClickListener(null);
    pdfClickView = null;
  }
}
