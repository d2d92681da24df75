/*
 * Shows live search suggestions in a vertical RecyclerView. The host SearchActivity passes typed
 * text to onSearchTextChanged, which asks the presenter to search, and the presenter calls
 * showResults to refill the adapter. Tapping a row sends that row's words back to the activity as
 * a submitted search. init must run after the views are bound, because initRecyclerView creates
 * the adapter that setListener then uses.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.searching;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.prilania.mobile.leju.finance.home.adapter.SearchingAdapter;
import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.prilania.mobile.leju.finance.home.ui.search.SearchActivity;
import com.telbelix.inject.InjectCreatePresenter;

import java.util.List;

@InjectCreatePresenter(SearchingPresenter.class)
public class SearchingFragment extends com.telbelix.main.BaseMvpFragment<SearchingContract.SearchingView, SearchingContract.SearchingPresenter> implements SearchActivity.SearchPageView, SearchingContract.SearchingView {
    @BindView(R.id.searching_title)
    TextView searchingTitle;
    @BindView(R.id.searching_recyclerView)
    RecyclerView searchingRecyclerView;

    private SearchingAdapter adapter;
    private int index = 0;

    public static SearchingFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key_word", key);
        SearchingFragment fragment = new SearchingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.searching_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        // The adapter must exist before setListener registers the click handler on it, so this
        // order matters.
        initRecyclerView();
        setListener();
    }

    private void initRecyclerView(){
        //定义layoutManager
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        searchingRecyclerView.setLayoutManager(manager);
        //初始化adapter
        adapter = new SearchingAdapter(context);
        searchingRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Ignores a position past the end of the current data list, such as one for a row
                // removed by a later refill.
                if (position >= adapter.getDataList().size()) {
                    return;
                }
                SearchBean data = adapter.getDataList().get(position);
                if (data == null) return;
                // The cast assumes the host activity is a SearchActivity; any other host makes it
                // throw ClassCastException.
                SearchActivity act = (SearchActivity) activity;
                if (act == null) return;
                act.submitSearch(data.realmGet$words());
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();


    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }


    @OnClick(R.id.searching_title)
    public void onViewClicked() {

    }


    @Override
    public void showResults(List<SearchBean> list, String keyword) {
        // Clearing before adding leaves only the latest query's results; the keyword is set first
        // so the adapter already has it when the new items arrive.
        adapter.clear();
        adapter.setKeyword(keyword);
        adapter.addAll(list);
    }

    @Override
    public void onSearchTextChanged(String searchText) {
        // Each text change starts a new presenter search; the presenter ignores empty text.
        getPresenter().search(searchText);

    }

    @Override
    public int getPageIndex() {
        // Always page 0, so the presenter requests the first page for every query.
        return 0;
    }


}
