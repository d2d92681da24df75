/*
 * Shows a paged list of message items in a pull-to-refresh list, loaded through the bound
 * presenter with the argument "2". Refreshes send the first shown item's id and prepend their
 * results. Load-more requests send the last item's id and append their results. The firstLoad flag
 * stays true until a refresh brings a non-empty list, and until then each resume starts over from
 * an empty cursor. The lastLoadMore flag records which kind of request ran last, so the error
 * retry can repeat it with the same cursor. Attaching registers the fragment with MyMsgActivity,
 * which can then call onRefresh and onShow.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.mine.adapter.MyMsgNewsPushAdapter;
import com.prilania.mobile.leju.finance.mine.bean.MyMsgBean;
import com.prilania.mobile.leju.finance.mine.contract.MyMsgNewsflashContract1;
import com.prilania.mobile.leju.finance.mine.contract.MyMsgNewsflashPresenter1;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Description:快讯
 */
@PresenterBinding(presenterClass = MyMsgNewsflashPresenter1.class)
public class MyMsgNewFragment extends BaseMvpFragment<MyMsgNewsflashContract1.MsgNewsflashView, MyMsgNewsflashContract1.NewsflashPresenter>
        implements MyMsgNewsflashContract1.MsgNewsflashView, MyMsgActivity.MessageRefreshCallback {

    @BindView(R.id.rv_newsflash)
    RecyclerView rvNewsflash;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadLayout)
    LoadLayout loadLayout;
    @BindView(R.id.ll_top_tip_header)
    LinearLayout llTopTipHeader;

    Unbinder unbinder;
    MyMsgNewsPushAdapter adapter;//消息适配器
    /**
     * Cursor of the latest request; the error retry reuses it unchanged.
     */
    String lastId = "";
    boolean firstLoad = true;
    /**
     * True when the latest request was a load-more; every refresh path sets it back to false.
     */
    boolean lastLoadMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come first, because the adapter setup and bindListeners use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        //快讯适配器
        adapter = new MyMsgNewsPushAdapter(Glide.with(this),activity);
        rvNewsflash.setLayoutManager(new LinearLayoutManager(activity));
        rvNewsflash.setAdapter(adapter);
        bindListeners();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((MyMsgActivity) activity).setNewsListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsflash;
    }

    @Override
    protected void initView() {
        loadLayout.showLoading(refreshLayout);
    }

    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(layout -> {
            // For shown ids [a, b, c] after the first load, this cursor is a, asking for newer
            // items.
            lastId = getCursorId(getPresenter().pageRefresh);
            lastLoadMore = false;
            getPresenter().loadNewsflash(getPresenter().pageRefresh, lastId,"2");
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // For shown ids [a, b, c], this cursor is c, asking for the next older page.
            lastId = getCursorId(getPresenter().pageDown);
            lastLoadMore = true;
            getPresenter().loadNewsflash(getPresenter().pageDown, lastId,"2");
        });
        loadLayout.setErrorClickListener(view -> {
            loadLayout.showLoading();
            // Repeats the failed request kind with its original cursor, e.g. a failed load-more
            // from c is retried as load-more from c.
            getPresenter().loadNewsflash(lastLoadMore ? getPresenter().pageDown : getPresenter().pageRefresh, lastId,"2");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume while no non-empty list has arrived, starting again from an empty
        // cursor.
        if (firstLoad) {
            lastId = "";
            lastLoadMore = false;
            getPresenter().loadNewsflash(getPresenter().pageRefresh, lastId,"2");
        }
    }

    //加载完成
    @Override
    public void showLoadComplete() {
        // Both are finished since the callback does not tell refresh from load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    //刷新回调
    @Override
    public void showNewsflashRefresh(List<MyMsgBean.MsgBean> list, long total) {
        // Clears any end-of-list mark left by an empty load-more page.
        refreshLayout.setNoMoreData(false);
        loadLayout.hide(refreshLayout);
        if (list == null || list.isEmpty()) {
            if (firstLoad) {
                adapter.clearItems();
                // An empty first result leaves nothing to page from, so load-more is disabled.
                refreshLayout.setEnableLoadMore(false);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (firstLoad) {
                adapter.setItems(list);
                // Leaving the first-load phase makes later refreshes prepend and use the head id
                // as cursor.
                firstLoad = false;
            } else {
                adapter.prependItems(list);
            }
            refreshLayout.setEnableLoadMore(true);
        }
    }

    //向下翻页
    @Override
    public void appendNewsflash(List<MyMsgBean.MsgBean> list, long total) {
        loadLayout.hide(refreshLayout);
        if (list == null || list.isEmpty()) {
            // An empty page marks the end of the list until the next refresh result.
            refreshLayout.setNoMoreData(true);
        } else {
            adapter.appendItems(list);
        }
    }

    @Override
    public void showError(String errorCode, String message) {
        loadLayout.showError(refreshLayout, message);
    }


    //游标
    String getCursorId(int page) {
        // Returns "" for a null or empty list, for a refresh while firstLoad is true and for any
        // unmatched page value. pageDown is tested before pageRefresh.
        if (adapter.getItemList() == null) {
            return "";
        } else if (adapter.getItemList().size() <= 0) {
            return "";
        } else if (page == getPresenter().pageDown) {
            return adapter.getItemList().get(adapter.getItemList().size() - 1).id;
        } else if (page == getPresenter().pageRefresh) {
            return firstLoad ? "" : adapter.getItemList().get(0).id;
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views become null here, and a second call would throw.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Does nothing during the first-load phase, leaving the first load to onResume.
        if (!firstLoad) {
            lastId = getCursorId(getPresenter().pageRefresh);
            lastLoadMore = false;
            getPresenter().loadNewsflash(getPresenter().pageRefresh, lastId,"2");
        }
    }


    @Override
    public void onShow() {
        try {
            // Scrolls to the top only when the list is still bound and has items; exceptions are
            // printed and ignored.
            if (rvNewsflash != null) {
                if (rvNewsflash.getAdapter() != null) {
                    if (rvNewsflash.getAdapter().getItemCount() > 0) {
                        rvNewsflash.smoothScrollToPosition(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
