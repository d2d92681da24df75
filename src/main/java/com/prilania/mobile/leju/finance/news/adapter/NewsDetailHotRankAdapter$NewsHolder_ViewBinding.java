/*
 * Connects the four text views of a hot-ranking row holder to their views by id, and clears them
 * on unbind. Each lookup throws if the layout lacks the id or the view is not a TextView. unbind
 * works once; later calls throw.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class NewsDetailHotRankAdapter$NewsHolder_ViewBinding implements Unbinder {
  private NewsDetailHotRankAdapter.NewsHolder target;

  public NewsDetailHotRankAdapter$NewsHolder_ViewBinding(NewsDetailHotRankAdapter.NewsHolder target, View source) {
    this.target = target;

    target.num_text = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'num_text'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.read_text = Utils.findRequiredViewAsType(source, R.id.read_text, "field 'read_text'", TextView.class);
    target.hot = Utils.findRequiredViewAsType(source, R.id.hot, "field 'hot'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailHotRankAdapter.NewsHolder target = this.target;
    // Nulling target first makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num_text = null;
    target.title_text = null;
    target.read_text = null;
    target.hot = null;
  }
}
