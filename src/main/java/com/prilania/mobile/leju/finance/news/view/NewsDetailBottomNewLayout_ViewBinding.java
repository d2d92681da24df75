/*
 * Assigns each of the layout's five bound fields by looking up its id in the given source view,
 * and unbind sets them all back to null. The binding keeps a reference to its target until unbind,
 * which may run only once.
 */
package com.prilania.mobile.leju.finance.news.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.MyFullListView;

public class NewsDetailBottomNewLayout_ViewBinding implements Unbinder {
  private NewsDetailBottomNewLayout target;

  public NewsDetailBottomNewLayout_ViewBinding(NewsDetailBottomNewLayout target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or the view is not the expected type; the
    // description string names the field in that error.
    target.mNewsHightTitle = Utils.findRequiredViewAsType(source, R.id.mNewsHightTitle, "field 'mNewsHightTitle'", TextView.class);
    target.mNewsTitle = Utils.findRequiredViewAsType(source, R.id.mNewsTitle, "field 'mNewsTitle'", TextView.class);
    target.mNewsListView = Utils.findRequiredViewAsType(source, R.id.mNewsListView, "field 'mNewsListView'", MyFullListView.class);
    target.moreNewslayout = Utils.findRequiredViewAsType(source, R.id.moreNewslayout, "field 'moreNewslayout'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    NewsDetailBottomNewLayout target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewsHightTitle = null;
    target.mNewsTitle = null;
    target.mNewsListView = null;
    target.moreNewslayout = null;
    target.line = null;
  }
}
