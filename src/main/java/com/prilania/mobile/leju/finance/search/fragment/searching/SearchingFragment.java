/*
 * Shows a vertical list of search suggestions for a keyword that the host SearchActivity passes
 * in. setKeyword forwards the text to the bound presenter, which calls showResults to replace the
 * adapter's items. Tapping a row sends that row's words back to the activity's performSearch. The
 * adapter is only created in initView, so initView must run before setKeyword or showResults reach
 * the adapter.
 */
package com.prilania.mobile.leju.finance.search.fragment.searching;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.BaseRecyclerAdapter;
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.search.adapter.SearchingAdapter;
import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;

import java.util.List;

/**
 * Names SearchingPresenter as the presenter class paired with this fragment, which getPresenter()
 * returns in setKeyword.
 */
@PresenterBinding(presenterClass = SearchingPresenter.class)
public class SearchingFragment extends BaseMvpFragment<SearchingContract.SearchingView, SearchingContract.SearchingPresenter>
        implements SearchActivity.KeywordReceiver, SearchingContract.SearchingView {

    @BindView(R.id.searching_title)
    TextView searchingTitle;
    @BindView(R.id.searching_recyclerView)
    RecyclerView searchingRecyclerView;

    private SearchingAdapter adapter;

    private int pageIndex = 0;

    /**
     * Stores the given text in the fragment's arguments under the key "key_word" before the
     * fragment is returned.
     */
    public static SearchingFragment newInstance(String searchingListData) {

        Bundle args = new Bundle();
        args.putString("key_word", searchingListData);
        SearchingFragment fragment = new SearchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.searching_fragment;
    }

    @Override
    protected void initView() {
        createDataView();
    }

    /**
     * Builds the list before attaching the listener, because initListener dereferences adapter and
     * would throw while it is still null.
     */
    protected void createDataView() {
        initRecyclerView();
        initListener();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        searchingRecyclerView.setLayoutManager(manager);
        adapter = new SearchingAdapter(context);
        searchingRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores a tap whose position lies beyond the current item list, so the get()
                // below cannot go out of range.
                if (position >= adapter.getItemList().size()) {
                    return;
                }
                final SearchBean searchBean = adapter.getItemList().get(position);

                if(searchBean == null){
                    return;
                }

                // getActivity() returns null once the fragment is detached, and the cast assumes
                // the host is a SearchActivity.
                SearchActivity activity = (SearchActivity) getActivity();
                if(null == activity){
                    return;
                }

                // Starts a new search in the host activity, using the tapped suggestion's words as
                // the keyword.
                activity.performSearch(searchBean.words);

            }
        });
    }


    @Override
    protected void onRevisible() {
        super.onRevisible();
    }

    @Override
    protected void onBecomeInvisible() {
        super.onBecomeInvisible();
    }

    /**
     * Called by the host for each keyword. The presenter itself drops empty text and calls made
     * while no view is attached.
     */
    @Override
    public void setKeyword(String text) {
        getPresenter().search(text);
    }

    @Override
    public void showResults(List<SearchBean> results, final String keyword) {
        // Clearing first makes each call replace the list rather than add to it. The keyword is
        // handed to the adapter before the new items arrive.
        adapter.clearItems();
        adapter.setKeyword(keyword);
        adapter.appendItems(results);
    }

    @OnClick({R.id.searching_title})
    public void onViewClicked() {

    }


    /**
     * Page number that the presenter passes along with each request. Here it is a fixed 0.
     */
    @Override
    public int getPage() {
        return 0;
    }
}
