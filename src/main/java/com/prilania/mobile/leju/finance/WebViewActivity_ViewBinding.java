/*
 * Looks up twelve views of WebViewActivity by id in the given source view and assigns them to the
 * activity's fields; a missing view or a view of the wrong type raises an error at once. unbind
 * later sets the same fields to null. It may run only once, because the binding drops its
 * reference to the activity and a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.link.FollowView;

/**
 * Binds the title bar, web view and loading views of WebViewActivity from the given source view.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a second unbind call is detected.
   */
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing from source.
    target._title = Utils.findRequiredViewAsType(source, R.id._title, "field '_title'", TextView.class);
    target.web_progress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'web_progress'", ProgressBar.class);
    // The field name differs from the id: mCloseBack is the view with id _back.
    target.mCloseBack = Utils.findRequiredViewAsType(source, R.id._back, "field 'mCloseBack'", TextView.class);
    target.mWebViewLeft = Utils.findRequiredViewAsType(source, R.id.webView_left, "field 'mWebViewLeft'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.webLoadLayout = Utils.findRequiredViewAsType(source, R.id.web_load_layout, "field 'webLoadLayout'", LoadLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.tv_reload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    target.mFollowView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'mFollowView'", FollowView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target._title = null;
    target.web_progress = null;
    target.mCloseBack = null;
    target.mWebViewLeft = null;
    target.webView = null;
    target.webLoadLayout = null;
    target.root = null;
    target.flVideoContainer = null;
    target.title_layout = null;
    target.iv_more = null;
    target.tv_reload = null;
    target.mFollowView = null;
  }
}
