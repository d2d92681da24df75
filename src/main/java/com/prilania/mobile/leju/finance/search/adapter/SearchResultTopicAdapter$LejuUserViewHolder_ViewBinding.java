/*
 * Attaches the seven views of a SearchResultTopicAdapter row holder and releases them again. Each
 * one is found by id inside the row view: the avatar, the follow button, the name, the badge icon
 * and the summary with a type check, and the spacer and the divider as plain views. unbind resets
 * all seven fields to null.
 */
package com.prilania.mobile.leju.finance.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.link.FollowView;

public class SearchResultTopicAdapter$LejuUserViewHolder_ViewBinding implements Unbinder {
  private SearchResultTopicAdapter.LejuUserViewHolder holder;

  public SearchResultTopicAdapter$LejuUserViewHolder_ViewBinding(
      SearchResultTopicAdapter.LejuUserViewHolder holder, View source) {
    this.holder = holder;

    // Throws, naming the field in the message, if the id is absent from the row or the view has a
    // different type.
    holder.searchResultLejuUserIv = Utils.findRequiredViewAsType(source, R.id.search_result_leju_user_iv, "field 'searchResultLejuUserIv'", ImageView.class);
    holder.recommondFocusView = Utils.findRequiredViewAsType(source, R.id.recommond_focusView, "field 'recommondFocusView'", FollowView.class);
    holder.searchResultLejuUserName = Utils.findRequiredViewAsType(source, R.id.search_result_leju_user_name, "field 'searchResultLejuUserName'", TextView.class);
    holder.searchResultLejuIconIv = Utils.findRequiredViewAsType(source, R.id.search_result_leju_icon_iv, "field 'searchResultLejuIconIv'", ImageView.class);
    holder.searchResultLejuUserTitle = Utils.findRequiredViewAsType(source, R.id.search_result_leju_user_title, "field 'searchResultLejuUserTitle'", TextView.class);
    // With no type check here, any View found under this id is accepted, as it is for the divider
    // on the next line.
    holder.search_result_leju_user_space = Utils.findRequiredView(source, R.id.search_result_leju_user_space, "field 'search_result_leju_user_space'");
    holder.line = Utils.findRequiredView(source, R.id.search_result_line, "field 'line'");
  }

  @Override
  public void unbind() {
    SearchResultTopicAdapter.LejuUserViewHolder holder = this.holder;
    // Clearing the holder reference first means that a second unbind hits the null check above and
    // throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.searchResultLejuUserIv = null;
    holder.recommondFocusView = null;
    holder.searchResultLejuUserName = null;
    holder.searchResultLejuIconIv = null;
    holder.searchResultLejuUserTitle = null;
    holder.search_result_leju_user_space = null;
    holder.line = null;
  }
}
