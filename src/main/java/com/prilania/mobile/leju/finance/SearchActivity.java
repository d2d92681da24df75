/*
 * Subclasses supply the fragment for the empty box and a numeric search type. initView adds that
 * fragment and a SearchResultFragment to two containers, then watches the search box. Each text
 * change goes through onKeywordChanged, which switches the visible container and schedules one
 * delayed search on a shared Handler, dropping any search still pending. The same Handler is
 * emptied in onDestroy, so no search fires once the screen is gone.
 */
package com.prilania.mobile.leju.finance;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.prilania.mobile.leju.finance.ranking.ui.SearchResultFragment;

/**
 * Search screen of a library (companies, persons, land): shows the page's own fragment while the
 * search box is empty, and the matching results of the page's search type while it holds a word.
 */
public abstract class SearchActivity extends BaseActivity {

    private TextView titleText;
    private FrameLayout headerLayout;
    private EditText searchEdit;
    private View clearView;
    private BaseFragment2 historyFragment;
    private SearchResultFragment resultFragment;
    /**
     * Built while the activity is created, so delayed searches run on that same thread; it holds
     * at most one pending search, because each change removes the earlier one first.
     */
    private final Handler searchHandler = new Handler();

    /**
     * 搜索框为空时显示的页面
     */
    public abstract BaseFragment2 createHistoryFragment();

    /**
     * 搜索类型：1 公司，2 人物，3 上市公司，4 土地
     */
    public abstract int getSearchType();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_base;
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.search_title_text);
        headerLayout = (FrameLayout) findViewById(R.id.search_header_layout);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearView = findViewById(R.id.search_clear);
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        clearView.setOnClickListener(v -> searchEdit.setText(""));

        // A subclass adds a view to the header by overriding createHeaderView; null leaves the
        // header empty.
        View headerView = createHeaderView();
        if (headerView != null) {
            headerLayout.addView(headerView);
        }

        historyFragment = createHistoryFragment();
        resultFragment = new SearchResultFragment();
        resultFragment.setSearchType(getSearchType());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // createHistoryFragment may return null; the empty-box container is then shown with
        // nothing in it.
        if (historyFragment != null) {
            transaction.add(R.id.search_history_layout, historyFragment);
        }
        transaction.add(R.id.search_result_layout, resultFragment);
        // commitNow attaches both fragments before the method goes on, so resultFragment is in
        // place before showResult and any text change reach it.
        transaction.commitNow();
        showResult(false);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Surrounding spaces are trimmed, so a box holding only spaces counts as empty.
                onKeywordChanged(s.toString().trim());
            }
        });
    }

    private void onKeywordChanged(final String keyword) {
        // Drops the search still waiting, so only the last keyword within 500 ms is sent; for
        // example, typing "a" and then "ab" 200 ms later searches only "ab".
        searchHandler.removeCallbacksAndMessages(null);
        // Empty box: hide the clear button, drop the previous results and show the page's own
        // fragment again.
        if (TextUtils.isEmpty(keyword)) {
            clearView.setVisibility(View.GONE);
            resultFragment.clearResults();
            showResult(false);
            return;
        }
        clearView.setVisibility(View.VISIBLE);
        // The result pane appears at once, while the search itself waits 500 ms.
        showResult(true);
        // Waits for typing to pause before asking the server.
        searchHandler.postDelayed(() -> resultFragment.search(keyword), 500);
    }

    private void showResult(boolean show) {
        findViewById(R.id.search_result_layout).setVisibility(show ? View.VISIBLE : View.GONE);
        findViewById(R.id.search_history_layout).setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 标题栏右侧的视图，没有时返回 null
     */
    protected View createHeaderView() {
        return null;
    }

    /**
     * Right-aligned, vertically centred parameters that span the header's height, for a view a
     * subclass places in the header frame.
     */
    protected FrameLayout.LayoutParams createRightLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    protected void setTitleText2(String title) {
        titleText.setText(title);
    }

    protected void setSearchHint(String hint) {
        searchEdit.setHint(hint);
    }

    @Override
    protected void initData() {
        initListener();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int code) {
    }

    @Override
    protected void onDestroy() {
        // Removes a search still pending so it cannot run after the screen is destroyed.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
