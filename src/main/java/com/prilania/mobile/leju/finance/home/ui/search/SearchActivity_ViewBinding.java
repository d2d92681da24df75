/*
 * Binds SearchActivity's view fields from the inflated layout and routes clicks on four of them to
 * onViewClicked, which is undone by unbind. The constructor looks up each view by id, casts it
 * where the field has a specific type, and keeps the four clickable views in its own fields.
 * Keeping them lets unbind remove their listeners after it has cleared the activity's fields.
 * unbind may run only once: a second call finds activity null and throws.
 */
package com.prilania.mobile.leju.finance.home.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.NoSwipeViewPager;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private SearchActivity activity;

  private View ivSearchIconView;
  private View etSearchTextView;
  private View tvSearchCancelView;
  private View ivSearchDeleteView;

  @UiThread public SearchActivity_ViewBinding(final SearchActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_search_icon, "field 'ivSearchIcon' and method 'onViewClicked'");
    activity.ivSearchIcon =
        Utils.castView(view, R.id.iv_search_icon, "field 'ivSearchIcon'", ImageView.class);
    ivSearchIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onViewClicked once.
    ivSearchIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.et_search_text, "field 'etSearchText' and method 'onViewClicked'");
    activity.etSearchText =
        Utils.castView(view, R.id.et_search_text, "field 'etSearchText'", EditText.class);
    etSearchTextView = view;
    etSearchTextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClicked'");
    activity.tvSearchCancel =
        Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    tvSearchCancelView = view;
    tvSearchCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    // Bound with no cast and no listener, since the field is a plain View.
    activity.searchDeviderLine = Utils.findRequiredView(source, R.id.search_devider_line, "field 'searchDeviderLine'");

    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onViewClicked'");
    activity.ivSearchDelete =
        Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    ivSearchDeleteView = view;
    ivSearchDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    // The pager gets no listener here; SearchActivity attaches its page listener in setListener.
    activity.searchViewPager = Utils.findRequiredViewAsType(source, R.id.search_view_pager, "field 'searchViewPager'",
        NoSwipeViewPager.class);
  }

  /**
   * CallSuper requires any override of unbind to call this one.
   */
  @Override @CallSuper public void unbind() {
    SearchActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivSearchIcon = null;
    activity.etSearchText = null;
    activity.tvSearchCancel = null;
    activity.searchDeviderLine = null;
    activity.ivSearchDelete = null;
    activity.searchViewPager = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which in turn
    // hold the activity.
    ivSearchIconView.setOnClickListener(null);
    ivSearchIconView = null;
    etSearchTextView.setOnClickListener(null);
    etSearchTextView = null;
    tvSearchCancelView.setOnClickListener(null);
    tvSearchCancelView = null;
    ivSearchDeleteView.setOnClickListener(null);
    ivSearchDeleteView = null;
  }
}
