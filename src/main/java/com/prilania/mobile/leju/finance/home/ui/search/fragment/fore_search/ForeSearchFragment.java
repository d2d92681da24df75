/*
 * Shows page 0 of the search screen: hot-word tags in a flow layout and the user's search history
 * in a list, inside a loading and error layout. loadData asks the presenter for hot words with
 * area "-1" and for the current user's history, and results come back through the HistoryView
 * callbacks below. Tapping a history item or a plain hot word calls SearchActivity.submitSearch,
 * while a hot word of type 1 opens its URL instead. The delete icon enters edit mode, and both the
 * edit buttons and the empty-history placeholder come from ViewStubs inflated on first use.
 */
package com.prilania.mobile.leju.finance.home.ui.search.fragment.fore_search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.SearchHistoryAdapterForRealm;
import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.prilania.mobile.leju.finance.home.ui.search.SearchActivity;
import com.prilania.mobile.leju.finance.home.ui.search.db.SearchHistoryManager;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.inject.InjectCreatePresenter;
import com.telbelix.main.BaseInjectMvpFragment;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

import java.util.List;

/**
 * 精选 + 搜索历史
 */

@InjectCreatePresenter(ForeSearchPresenter.class)
public class ForeSearchFragment
    extends BaseInjectMvpFragment<ForeSearchContract.HistoryView, ForeSearchContract.Presenter>
    implements View.OnClickListener, ForeSearchContract.HistoryView {

  @BindView(R.id.fore_search_hot_tv)
  TextView foreSearchHotTv;
  @BindView(R.id.fore_search_flowLayout)
  FlowLayout foreSearchFlowLayout;
  @BindView(R.id.fore_search_history_empty)
  ViewStub foreSearchHistoryEmpty;
  /**
   * Set once the empty-history stub has been inflated; a ViewStub can be inflated only once, so
   * later calls toggle emptyView instead.
   */
  private boolean emptyInflated = false;

  @BindView(R.id.fore_search_history_delete_icon)
  ImageView foreSearchHistoryDeleteIcon;        //删除/管理 按钮
  @BindView(R.id.fore_search_history_delete_btns)
  ViewStub foreSearchHistoryDeleteBtns;         //管理模式，全部清空....按钮组

  @BindView(R.id.fore_search_recyclerView)
  RecyclerView foreSearchRecyclerView;   //搜索历史表单（列表）
  @BindView(R.id.fore_search_load_layout)
  LoadLayout loadLayout;            //加载状态控制

  private SearchHistoryAdapterForRealm historyAdapter;    // 搜索历史 - 适配器

  /**
   * The id is stored under "ID" in the arguments; SearchActivity passes "-1".
   */
  public static ForeSearchFragment newInstance(String id) {
    final Bundle args = new Bundle();
    args.putString("ID", id);
    ForeSearchFragment foreSearchFragment = new ForeSearchFragment();
    foreSearchFragment.setArguments(args);
    return foreSearchFragment;
  }

  /**
   * initView must run first, because setListener registers on historyAdapter, which initView
   * creates.
   */
  @Override protected void init() {
    initView();
    setListener();
  }

  @Override protected void initView() {
    foreSearchRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    historyAdapter = new SearchHistoryAdapterForRealm(context, true);
    foreSearchRecyclerView.setAdapter(historyAdapter);
    foreSearchHistoryDeleteIcon.setOnClickListener(this);
  }

  @Override protected void setListener() {
    historyAdapter.setOnHistoryClickListener(new SearchHistoryAdapterForRealm.OnHistoryClickListener() {
      @Override public void onItemClick(SearchBean searchBean, int position) {
        if (searchBean == null) {
          return;
        }
        // Re-submits the stored search word; an empty word only hides the keyboard in
        // submitSearch.
        String searchWordDb = searchBean.realmGet$searchWordDb();
        searchWithKeyword(searchWordDb);
      }

      @Override public void onDeleteClick(SearchBean searchBean, int position) {
        getPresenter().deleteHistoryItem(searchBean, position);
      }
    });
    loadLayout.setErrorClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        reloadData();
        loadData();
      }
    });
  }

  private void searchWithKeyword(String keyword) {
    // activity comes from the base fragment; the cast assumes the host is SearchActivity, and a
    // null host skips the search.
    SearchActivity parent = (SearchActivity) activity;
    if (parent == null) {
      return;
    }
    parent.submitSearch(keyword);
  }

  @Override protected void reloadData() {
    // Shows the loading state before fetching, so a retry replaces the error view.
    loadLayout.showLoading();
    loadData();
  }

  @Override protected void loadData() {
    super.loadData();
    getPresenter().loadHotWords("-1");
    loadHistory();
  }

  private void loadHistory() {
    String authId = UserBean.getInstance().userid;
    // A null or empty user id becomes "", so the presenter never receives null.
    if (TextUtils.isEmpty(authId)) {
      authId = "";
    }
    getPresenter().loadHistory(authId);
  }

  @Override public void showContent() {
    // loadLayout is null after unbind, so a result that arrives once the views are gone is
    // ignored.
    if (loadLayout != null) {
      loadLayout.showContent();
    }
  }

  @Override public void showError(String message) {
    if (loadLayout != null) {
      loadLayout.showError();
      loadLayout.setErrorText(message);
    }
  }

  @Override protected void stopLoad() {
    super.stopLoad();
  }

  @Override protected int getRootLayoutId() {
    return R.layout.fore_search_fragment;
  }

  /**
   * 点击"删除"按钮，进入"管理"模式
   */
  public void setEditMode(boolean isEditMode) {
    // The adapter mode is always updated. Tapping the delete icon the first time inflates the
    // buttons, tapping done hides historyEditView, and tapping the icon again shows it without
    // inflating. Leaving edit mode before any inflation changes only the adapter.
    historyAdapter.setEditMode(isEditMode);
    if (isEditMode) {
      if (this.isEditMode) {
        historyEditView.setVisibility(View.VISIBLE);
      } else {
        showDeleteButtons();
      }
    } else {
      if (this.isEditMode) {
        historyEditView.setVisibility(View.GONE);
      }
    }
  }

  private TextView deleteAllView;
  private TextView deleteCompleteView;
  //编辑，删除按钮部分
  private View historyEditView;
  /**
   * Set true by showDeleteButtons and never reset, so setEditMode reads it as "the button stub has
   * been inflated" rather than as the current mode.
   */
  private boolean isEditMode = false;

  private void showDeleteButtons() {
    // Making a ViewStub visible inflates its layout, so this must run only once; the views below
    // exist only after that and are looked up from the root view.
    foreSearchHistoryDeleteBtns.setVisibility(View.VISIBLE);
    isEditMode = true;
    historyEditView = getRootView().findViewById(R.id.search_history_edit);
    deleteAllView = getRootView().findViewById(R.id.history_delete_all);
    deleteCompleteView = getRootView().findViewById(R.id.history_delete_complete);
    // Both buttons share this fragment's onClick with the delete icon.
    deleteAllView.setOnClickListener(this);
    deleteCompleteView.setOnClickListener(this);
  }

  @Override
  public void onHistoryItemDeleted(SearchBean searchBean, int position) {
    // Removes the bean from SearchHistoryManager with no callbacks; the list view is not touched
    // here.
    SearchHistoryManager.getInstance().deleteHistory(searchBean, null, null);
  }

  @Override
  public void onHistoryCleared() {
    // Only once the store reports success does the page leave edit mode and show the placeholder;
    // the second argument is null.
    SearchHistoryManager.getInstance().deleteAllHistory(new Realm.Transaction.OnSuccess() {
      @Override
      public void onSuccess() {
        setEditMode(false);
        showEmptyHistory();
      }
    }, null);
  }

  @Override public void showHotWords(List<SearchBean> list) {
    // Rebuilds the tags from scratch on each call, so repeated loads do not duplicate them.
    foreSearchFlowLayout.removeAllViews();
    for (SearchBean tag : list) {
      TextView textView = new TextView(context);
      final String hotWord = tag.realmGet$hot_word();
      final String gotoUrl = tag.realmGet$goto_url();
      textView.setText(hotWord);
      // hot_word_type 为 1 时显示火焰图标
      if (tag.realmGet$hot_word_type() == 1) {
        // 设置icon在左边
        Drawable drawable = getResources().getDrawable(R.mipmap.fire_icon);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // 设置文字和Icon的距离
        textView.setCompoundDrawablePadding(CommonUtils.dp2px(context, 4));
      }
      // 设置Tag用于区分点击的是哪一个关键词，type==1，点击后根据网址跳转；其他类型点击后作为搜索关键词搜索。
      textView.setTag(tag.realmGet$hot_word_type());
      // v (12 dp) pads left and right and h (6 dp) pads top and bottom.
      int v = CommonUtils.dp2px(context, 12);
      int h = CommonUtils.dp2px(context, 6);
      textView.setPadding(v, h, v, h);
      textView.setTextColor(context.getResources().getColorStateList(R.color.common_color_01));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      textView.setGravity(Gravity.CENTER);
      textView.setLines(1);
      textView.setBackgroundColor(context.getResources().getColor(R.color.search_hot_word_bg));
      textView.setClickable(true);
      textView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Reads back the boxed hot_word_type stored with setTag. Type 1 with an empty goto_url
          // does nothing, and any other type searches for the hot word.
          int type = (int) v.getTag();
          if (type == 1) {
            if (!TextUtils.isEmpty(gotoUrl)) {
              IntentUtils.uriRedirectOperate(context, gotoUrl);
            }
          } else {
            searchWithKeyword(hotWord);
          }
        }
      });
      // Each tag is 30 dp tall, as wide as its text, with a 10 dp right margin before the next
      // tag.
      int height = CommonUtils.dp2px(context, 30);
      ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
      layoutParams.setMargins(0, 0, CommonUtils.dp2px(context, 10), 0);
      foreSearchFlowLayout.addView(textView, layoutParams);
    }
    foreSearchFlowLayout.a();
  }

  @Override public void showHistory(OrderedRealmCollection<SearchBean> historyList) {
    // With no history, the page leaves edit mode and shows the placeholder, and the adapter keeps
    // whatever data it had.
    if (historyList == null || historyList.size() == 0) {
      setEditMode(false);
      showEmptyHistory();
      return;
    }
    historyAdapter.setData(historyList);
    showHistoryList();
  }

  private View emptyView;

  private void showEmptyHistory() {
    // Hiding the delete icon keeps edit mode from being entered when there is nothing to delete.
    foreSearchHistoryDeleteIcon.setVisibility(View.GONE);
    if (emptyInflated) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      // On the first call, inflate replaces the stub and emptyView is looked up afterwards; a
      // second inflate on the same stub would throw, hence the flag.
      foreSearchHistoryEmpty.inflate();
      emptyInflated = true;
      emptyView = getRootView().findViewById(R.id.search_history_empty);
    }
  }

  private void showHistoryList() {
    foreSearchHistoryDeleteIcon.setVisibility(View.VISIBLE);
    if (emptyInflated) {
      emptyView.setVisibility(View.GONE);
    } else {
      // Before inflation, setting the stub to GONE hides it without inflating it.
      foreSearchHistoryEmpty.setVisibility(View.GONE);
    }
  }

  @Override public void onClick(View v) {
    // One handler serves the delete icon and the two buttons inflated in showDeleteButtons;
    // delete-all is passed to the presenter.
    switch (v.getId()) {
      case R.id.history_delete_all:
        getPresenter().deleteAllHistory();
        break;
      case R.id.history_delete_complete:
        setEditMode(false);
        break;
      case R.id.fore_search_history_delete_icon:      //删除
        setEditMode(true);
        break;
    }
  }
}
