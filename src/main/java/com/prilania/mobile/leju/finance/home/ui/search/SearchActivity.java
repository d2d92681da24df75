/*
 * Hosts the search screen: a text box above a pager with three fragments, ForeSearchFragment (page
 * 0), SearchingFragment (page 1, shown while typing) and SearchResultFragment (page 2). Page
 * switches go from this activity through SearchPresenter.showPage back to showPage here, which
 * also records currentFragment. Each edit posts a 500 ms check through handler, and if the text is
 * still the same by then, it passes the text to currentFragment when that fragment implements
 * SearchTextListener. submitSearch stores the keyword, moves to page 2 and saves a SearchBean to
 * SearchHistoryManager. onDestroy clears what is queued on handler.
 */
package com.prilania.mobile.leju.finance.home.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.util.handler.NewsDetailModel;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.adapter.FragmentPageAdapter;
import com.prilania.mobile.leju.finance.home.bean.SearchBean;
import com.prilania.mobile.leju.finance.home.ui.search.db.SearchHistoryManager;
import com.prilania.mobile.leju.finance.home.ui.search.fragment.fore_search.ForeSearchFragment;
import com.prilania.mobile.leju.finance.home.ui.search.fragment.search_result.SearchResultFragment;
import com.prilania.mobile.leju.finance.home.ui.search.fragment.searching.SearchingFragment;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.telbelix.inject.InjectCreatePresenter;
import com.telbelix.main.BaseInjectMvpActivity;
import com.widget.NoSwipeViewPager;

import java.util.ArrayList;

@InjectCreatePresenter(SearchPresenter.class)
public class SearchActivity extends BaseInjectMvpActivity<SearchContract.SearchPageView, SearchContract.Presenter>
    implements SearchContract.SearchPageView {

  @BindView(R.id.iv_search_icon)
  ImageView ivSearchIcon;
  @BindView(R.id.et_search_text)
  EditText etSearchText;
  @BindView(R.id.iv_search_delete)
  ImageView ivSearchDelete;
  @BindView(R.id.tv_search_cancel)
  TextView tvSearchCancel;
  @BindView(R.id.search_devider_line)
  View searchDeviderLine;
  @BindView(R.id.search_view_pager)
  NoSwipeViewPager searchViewPager;
  private Context context;

  //页面切换适配器
  private FragmentPageAdapter pagerAdapter = null;
  /**
   * Every delayed runnable in this class goes through this one instance, so onDestroy can drop
   * them all together.
   */
  private NewsDetailModel handler = new NewsDetailModel();
  /**
   * Only submitSearch sets this; typing alone does not change it.
   */
  private String searchKeyword = "";       //当前搜索的关键词，可能为空

  @Override protected int getRootLayoutId() {
    return R.layout.activity_search;
  }

  /**
   * initViewPager fills fragments before setListener attaches the pager and text listeners, whose
   * callbacks all end in showPage, which indexes that list.
   */
  @Override protected void init() {
    context = this;
    initViewPager();
    setListener();
  }

  @Override protected void setListener() {
    searchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override public void onPageScrollStateChanged(int arg0) {
      }

      @Override public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      // Keeps currentFragment in step when the page changes; the setCurrentItem inside showPage
      // does not loop back here, since ViewPager reports a selection only when the item actually
      // changes.
      @Override public void onPageSelected(int index) {
        showPage(index);
      }
    });

    //点击搜索框右下角按钮
    etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEARCH comes from the keyboard's search key and IME_NULL from an Enter key;
        // both submit the current text and consume the event, and other actions fall through to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
          submitSearch(etSearchText.getText().toString());
          return true;
        }
        return false;
      }
    });

    etSearchText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Runs on every edit, including the setText calls from submitSearch and the delete button.
      @Override public void afterTextChanged(Editable editable) {
        String query = editable.toString();
        onQueryChanged(query);
      }
    });
  }

  /**
   * 获取当前搜索关键字
   */
  public String getSearchKeyword() {
    return searchKeyword;
  }

  public void setSearchKeyword(String keyword) {
    this.searchKeyword = keyword;
  }

  /**
   * 搜索框提交功能
   */
  public void submitSearch(String query) {
    // The keyboard is hidden even when the query is empty and nothing else happens.
    hideKeyboard();
    if (TextUtils.isEmpty(query)) {
      return;
    }
    // setText fires afterTextChanged at once, so onQueryChanged switches to page 1 first and the
    // showPage(2) below then wins; 500 ms later its check finds the same text and notifies the
    // results fragment, which is currentFragment by then.
    etSearchText.setText(query);
    // Puts the cursor after the last character, e.g. at 5 for "house".
    etSearchText.setSelection(query.length());
    etSearchText.clearFocus();
    //发起搜索请求
    setSearchKeyword(query);
    getPresenter().showPage(2);

    // The saved history entry pairs the current user id with the query.
    SearchBean searchBean = new SearchBean(UserBean.getInstance().userid, query);
    SearchHistoryManager.getInstance().saveHistory(searchBean, null, null);
  }

  /**
   * The hide runs 200 ms later rather than at once; the runnable reads context and etSearchText
   * only when it runs.
   */
  public void hideKeyboard() {
    //延迟200ms
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        KeyBoard.demissKeyBoard(context, etSearchText);
      }
    }, 200);
  }

  /**
   * 搜索文本变化回调
   */
  private void onQueryChanged(final String query) {
    // An empty box returns without changing page; going back to page 0 happens only through the
    // delete button.
    if (TextUtils.isEmpty(query)) {
      return;
    }
    getPresenter().showPage(1);
    //延迟500ms
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        Editable text = etSearchText.getText();
        if (TextUtils.isEmpty(text)) {
          return;
        }
        if (query.equals(text.toString())) {
          if (currentFragment instanceof SearchTextListener) {
            ((SearchTextListener) currentFragment).onSearchTextChanged(query);
          }
        }
      }
    }, 500);
  }

  ////////////////////////////////ViewPager Logic/////////////////////////////////////////////////

  private ArrayList<Fragment> fragments;
  private Fragment currentFragment;

  /**
   * If the activity is already finishing, this logs and leaves fragments unset and the pager
   * without an adapter.
   */
  private void initViewPager() {
    if (isFinishing()) {
      Log.e("SearchActivity", "错误：当前Activity已结束");
      return;
    }

    fragments = new ArrayList<>();
    // List order defines the page numbers, and isFragmentForPage checks the same order.
    fragments.add(ForeSearchFragment.newInstance("-1"));      //精选 + 搜索历史
    fragments.add(SearchingFragment.newInstance("-1"));       //联想搜索
    fragments.add(SearchResultFragment.newInstance("-1"));    //搜索结果

    pagerAdapter = new FragmentPageAdapter(getSupportFragmentManager(), fragments);
    searchViewPager.setAdapter(pagerAdapter);
    // A limit of 3 covers all three pages, so each fragment stays alive while the user moves
    // between them.
    searchViewPager.setOffscreenPageLimit(3);
    showPage(0);
  }

  @OnClick({ R.id.iv_search_delete, R.id.tv_search_cancel,
      R.id.et_search_text, R.id.iv_search_icon })
  public void onViewClicked(View view) {
    // Clicks on the text box and on the search icon also arrive here, but they match no case and
    // do nothing.
    switch (view.getId()) {
      case R.id.tv_search_cancel:
        finish();
        break;
      case R.id.iv_search_delete:     //清除文本内容
        // Clearing the text makes onQueryChanged return early on the empty string, so the default
        // page has to be shown explicitly here.
        etSearchText.setText("");
        showPage(0);    //展示默认页面
        break;
    }
  }

  /**
   * index must be 0 to 2, or fragments.get throws; currentFragment is updated before the type
   * check, so it follows index even when the pager does not move.
   */
  @Override public void showPage(int index) {
    currentFragment = fragments.get(index);
    if (!isFragmentForPage(index, currentFragment)) {
      return;
    }
    searchViewPager.setCurrentItem(index);
  }

  /**
   * 检查Fragment是否与页面序号对应
   */
  private boolean isFragmentForPage(int index, Fragment fragment) {
    switch (index) {
      case 0:
        return fragment instanceof ForeSearchFragment;
      case 1:
        return fragment instanceof SearchingFragment;
      case 2:
        return fragment instanceof SearchResultFragment;
      default:
        return true;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Passes a null token to drop what is queued on handler, so the 200 ms and 500 ms runnables
    // posted above do not reach views after destroy.
    handler.removeCallbacksAndMessages((Object) null);
  }

  ////////////////////////////////SearchTextListener//////////////////////////////////////////////

  public interface SearchTextListener {

    /**
     * Implemented by pager fragments that want the debounced query text from onQueryChanged.
     */
    void onSearchTextChanged(String query);
  }
}
