/*
 * Binds the fragment's view fields to views found by id inside a source view, and later clears
 * them. The constructor looks up each view with ButterKnife's Utils.findRequiredView or
 * findRequiredViewAsType and writes it straight into the fragment's field. Those helpers fail with
 * the given field description when an id is missing or has the wrong type. unbind() nulls the same
 * fields so the fragment no longer holds the view tree. Each binding can be unbound once, because
 * a second call finds target already null and throws.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.MyFullRecyclerView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set in the constructor and reset to null by unbind(),
   * which uses that null as its already-unbound marker.
   */
  private SearchResultFragment target;

  /**
   * Must run on the UI thread. source is the fragment's root view, and every id below is required,
   * so a layout lacking any of them makes construction throw instead of leaving a field null.
   */
  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // The two divider lines are bound as plain View because no type is requested. Every other
    // lookup is checked and cast against its class argument.
    target.search_result_special_deviderline = Utils.findRequiredView(source, R.id.search_result_special_deviderline, "field 'search_result_special_deviderline'");
    target.search_result_special_view = Utils.findRequiredViewAsType(source, R.id.search_result_special_ll, "field 'search_result_special_view'", LinearLayout.class);
    target.search_result_special_more_iv = Utils.findRequiredViewAsType(source, R.id.search_result_special_more_iv, "field 'search_result_special_more_iv'", ImageView.class);
    target.searchResultTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_topic_recyclerView, "field 'searchResultTopicRecyclerView'", MyFullRecyclerView.class);
    target.searchResultCompanyView = Utils.findRequiredViewAsType(source, R.id.search_result_company_rl, "field 'searchResultCompanyView'", LinearLayout.class);
    target.search_result_news_ll = Utils.findRequiredViewAsType(source, R.id.search_result_news_ll, "field 'search_result_news_ll'", LinearLayout.class);
    target.searchResultNewsTv = Utils.findRequiredViewAsType(source, R.id.search_result_news_tv, "field 'searchResultNewsTv'", TextView.class);
    target.searchResultDeviderline = Utils.findRequiredView(source, R.id.search_result_deviderline, "field 'searchResultDeviderline'");
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.search_result_load_layout, "field 'loadLayout'", LoadLayout.class);
    // Bound as a ViewStub, so this field refers to the stub itself and not to any view it may
    // later inflate.
    target.emptyViewStub = Utils.findRequiredViewAsType(source, R.id.search_result_empty_view, "field 'emptyViewStub'", ViewStub.class);
    target.searchResultNewsListview = Utils.findRequiredViewAsType(source, R.id.search_result_news_listview, "field 'searchResultNewsListview'", ListView.class);
    target.searchResultRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_refreshLayout, "field 'searchResultRefreshLayout'", SmartRefreshLayout.class);
    target.searchResultScrollview = Utils.findRequiredViewAsType(source, R.id.search_result_scrollview, "field 'searchResultScrollview'", ScrollView.class);
    target.specialTopicLl = Utils.findRequiredViewAsType(source, R.id.special_topic_ll, "field 'specialTopicLl'", LinearLayout.class);
    target.specialResultTopicListview = Utils.findRequiredViewAsType(source, R.id.search_result_special_listview, "field 'specialResultTopicListview'", MyFullListView.class);
    target.search_result_company_iv = Utils.findRequiredViewAsType(source, R.id.search_result_company_iv, "field 'search_result_company_iv'", ImageView.class);
    target.searchResultPersonRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_person_recyclerView, "field 'searchResultPersonRecyclerView'", MyFullRecyclerView.class);
    target.searchResultPersonView = Utils.findRequiredViewAsType(source, R.id.search_result_person_ll, "field 'searchResultPersonView'", LinearLayout.class);
    target.search_result_person_more_iv = Utils.findRequiredViewAsType(source, R.id.search_result_person_more_iv, "field 'search_result_person_more_iv'", ImageView.class);
    target.searchResultVideoMoreIv = Utils.findRequiredViewAsType(source, R.id.search_result_video_more_iv, "field 'searchResultVideoMoreIv'", ImageView.class);
    target.searchResultVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_result_video_recyclerView, "field 'searchResultVideoRecyclerView'", MyFullRecyclerView.class);
    target.searchResultVideoRl = Utils.findRequiredViewAsType(source, R.id.search_result_video_rl, "field 'searchResultVideoRl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeated unbind() throws IllegalStateException instead of running twice.
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here. A field added to one list must also
    // be added to the other.
    target.search_result_special_deviderline = null;
    target.search_result_special_view = null;
    target.search_result_special_more_iv = null;
    target.searchResultTopicRecyclerView = null;
    target.searchResultCompanyView = null;
    target.search_result_news_ll = null;
    target.searchResultNewsTv = null;
    target.searchResultDeviderline = null;
    target.loadLayout = null;
    target.emptyViewStub = null;
    target.searchResultNewsListview = null;
    target.searchResultRefreshLayout = null;
    target.searchResultScrollview = null;
    target.specialTopicLl = null;
    target.specialResultTopicListview = null;
    target.search_result_company_iv = null;
    target.searchResultPersonRecyclerView = null;
    target.searchResultPersonView = null;
    target.search_result_person_more_iv = null;
    target.searchResultVideoMoreIv = null;
    target.searchResultVideoRecyclerView = null;
    target.searchResultVideoRl = null;
  }
}
