/*
 * Displays search results in a list backed by SearchComAdapter, which is created with no data.
 * Tapping a row opens PersonIndexActivity for that row's id. The view is inflated and bound anew
 * on each onCreateView, and initView wires the adapter and click handling; the data and visibility
 * hooks do nothing.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.SearchComAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.SearchComBean;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PersonLibrarySearchFragment extends BaseFragment {

  private SearchComAdapter adapter;

  @BindView(R.id.load_layout)
  LoadLayout loadLayout;
  @BindView(R.id.list_view)
  ListView listView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Passing the container with attach set to false gives the view its parent's layout params
    // while leaving the attaching to the fragment system.
    View view = inflater.inflate(R.layout.fragment_person_search, container, false);
    ButterKnife.bind(this, view);

    initView();

    return view;
  }

  @Override
  protected void initView() {
    adapter = new SearchComAdapter(activity, null);
    listView.setAdapter(adapter);

    // The clicked position indexes straight into the adapter, which holds only while the list has
    // no header views.
    listView.setOnItemClickListener((parent, view, position, id) -> openPersonPage(parent, view, position, id));
  }

  private void openPersonPage(AdapterView parent, View view, int position, long id) {
    SearchComBean.DataBean.ListBean listBean = adapter.getItem(position);
    // The row's id is sent as the request_data extra of the person page intent.
    Intent intent = new Intent(activity, PersonIndexActivity.class)
      .putExtra("request_data", listBean.id);
    activity.startActivity(intent);
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onVisible() {

  }

  @Override
  protected void onInvisible() {

  }
}
