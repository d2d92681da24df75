/*
 * Fills the seven view fields of the topic-result row holder from an inflated row, and nulls them
 * again on unbind. Five lookups also check the view's class, while the space and line views are
 * taken as plain Views. unbind must follow the constructor and may run once only.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.FollowView;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public class SearchResultTopicAdapter$LejuUserViewHolder_ViewBinding implements Unbinder {
  private SearchResultTopicAdapter.LejuUserViewHolder target;

  @UiThread
  public SearchResultTopicAdapter$LejuUserViewHolder_ViewBinding(SearchResultTopicAdapter.LejuUserViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, and the quoted field name is
    // included in the message.
    target.searchResultLejuUserIv = Utils.findRequiredViewAsType(source, R.id.search_result_leju_user_iv, "field 'searchResultLejuUserIv'",ImageView.class);
    target.recommondFocusView = Utils.findRequiredViewAsType(source, R.id.recommond_focusView, "field 'recommondFocusView'",FollowView.class);
    target.searchResultLejuUserName = Utils.findRequiredViewAsType(source, R.id.search_result_leju_user_name, "field 'searchResultLejuUserName'",TextView.class);
    target.searchResultLejuIconIv = Utils.findRequiredViewAsType(source, R.id.search_result_leju_icon_iv, "field 'searchResultLejuIconIv'",ImageView.class);
    target.searchResultLejuUserTitle = Utils.findRequiredViewAsType(source, R.id.search_result_leju_user_title, "field 'searchResultLejuUserTitle'",TextView.class);
    // This view and the line below are only shown or hidden by the adapter, so no class check is
    // needed for them.
    target.search_result_leju_user_space = Utils.findRequiredView(source, R.id.search_result_leju_user_space, "field 'search_result_leju_user_space'");
    target.line = Utils.findRequiredView(source, R.id.search_result_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultTopicAdapter.LejuUserViewHolder target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultLejuUserIv = null;
    target.recommondFocusView = null;
    target.searchResultLejuUserName = null;
    target.searchResultLejuIconIv = null;
    target.searchResultLejuUserTitle = null;
    target.search_result_leju_user_space = null;
    target.line = null;
  }
}
