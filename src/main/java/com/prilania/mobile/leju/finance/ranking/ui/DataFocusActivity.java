/*
 * Shows a pull-to-refresh, load-more list of focus items and opens the news detail for a tapped
 * row. The presenter, bound through the annotation, does the fetching; the activity asks it for a
 * page and receives the result in showDataFocus. The page field holds the next page to request: it
 * starts at 1, refresh resets it to 1, and it grows only after a non-empty result.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.news.NewsDetailActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.DataFocusAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.DataFocusBean;
import com.prilania.mobile.leju.finance.ranking.contract.DataFocusContract;
import com.prilania.mobile.leju.finance.ranking.presenter.DataFocusPresenter;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseInjectMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@PresenterBinding(presenterClass = DataFocusPresenter.class)
public class DataFocusActivity extends BaseInjectMvpActivity<DataFocusContract.DataFocusView,DataFocusContract.Presenter> implements DataFocusContract.DataFocusView{

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    @BindView(R.id.back)
    ImageView  back;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int page = 1;

    private int pageSize = 10;

    private DataFocusAdapter adapter;

    @Override
    protected void initData(){
        // Requests page 1 and shows the loading view until showDataFocus hides it.
        getPresenter().requestDataFocus(context,page,pageSize);
        loadLayout.showLoading();
        adapter = new DataFocusAdapter(context,null);
        listView.setAdapter(adapter);
        setListeners();
    }

    public void setListeners(){
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){
                // The tapped row's id is passed to the detail screen under "parameter_key".
                Intent intent = new Intent(DataFocusActivity.this,NewsDetailActivity.class).putExtra("parameter_key",adapter.getItem(position).id);
                startActivity(intent);
            }
        });
    }

    private void onRefresh(RefreshLayout layout){
        page = 1;
        getPresenter().requestDataFocus(context,page,pageSize);
    }

    private void onLoadMore(RefreshLayout layout){
        // No increment here: page already names the next page, since showDataFocus advanced it
        // after the last non-empty result. After an empty result, the same page is requested
        // again.
        getPresenter().requestDataFocus(context,page,pageSize);
    }

    @OnClick(R.id.back)
    public void onViewClicked(){
        finish();
    }

    @Override
    public void showDataFocus(DataFocusBean bean){
        // Both animations end and the loading view is hidden for every result, including an empty
        // one.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        loadLayout.hide();
        if(bean != null && bean.data.focus_list.size() > 0){
            // Example: after a refresh page is 1, so the rows replace the list and page becomes 2.
            // The next load-more then asks for page 2 and appends its rows.
            if(page == 1){
                adapter.clear();
                adapter.setData(bean.data.focus_list);
            } else {
                adapter.addData(bean.data.focus_list);
            }
            page ++;
        }
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_data_focus;
    }
}
