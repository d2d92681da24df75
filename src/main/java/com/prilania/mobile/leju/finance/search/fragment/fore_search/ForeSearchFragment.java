/*
 * Shows the page seen before a search runs: server hot words as tags in a flow layout and the
 * stored search history in a list. loadData asks the presenter for hot words, which calls back
 * into showHotWords, showContent or showError, and reloads the history; a listener on
 * SearchHistory reloads it again on each change. Clicking a history entry or a plain hot word
 * hands the keyword to SearchActivity, while a hot word of type 1 opens its link instead. The
 * delete icon switches the history into an edit mode whose buttons live in a ViewStub inflated on
 * first use.
 */
package com.prilania.mobile.leju.finance.search.fragment.fore_search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prilania.mobile.leju.finance.search.SearchActivity;
import com.prilania.mobile.leju.finance.search.adapter.SearchHistoryAdapter;
import com.prilania.mobile.leju.finance.search.bean.SearchBean;
import com.prilania.mobile.leju.finance.search.history.SearchHistory;
import com.prilania.mobile.leju.finance.util.CommonUtils;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;

import java.util.List;

@PresenterBinding(presenterClass = ForeSearchPresenter.class)
public class ForeSearchFragment extends BaseMvpFragment<ForeSearchContract.ForeSearchView,ForeSearchContract.Presenter> implements View.OnClickListener, ForeSearchContract.ForeSearchView {
    @BindView(R.id.fore_search_hot_tv)
    TextView foreSearchHotTv;
    @BindView(R.id.fore_search_flowLayout)
    FlowLayout foreSearchFlowLayout;
    @BindView(R.id.fore_search_history_delete_icon)
    ImageView foreSearchHistoryDeleteIcon;
    @BindView(R.id.fore_search_history_delete_btns)
    ViewStub foreSearchHistoryDeleteBtns;
    @BindView(R.id.fore_search_recyclerView)
    RecyclerView foreSearchRecyclerView;
    @BindView(R.id.fore_search_load_layout)
    LoadLayout loadLayout;

    /**
     * Turns true when the edit-button stub is first inflated and is never set back, so it tells
     * whether historyEditView and the delete buttons exist, not whether editing is on.
     */
    private boolean historyEditMode = false;
    private View historyEditView;
    private TextView deleteAllView;
    private TextView deleteCompleteView;
    private SearchHistoryAdapter historyAdapter;

    public static ForeSearchFragment newInstance(String argument) {
        Bundle args = new Bundle();
        args.putString("ID", argument);
        ForeSearchFragment fragment = new ForeSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Recycler first, because setupListeners needs historyAdapter to exist.
        setupRecycler();
        setupListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fore_search_fragment;
    }

    /**
     * 初始化RecyclerView的相关设置
     */
    protected void setupRecycler() {
        foreSearchRecyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter(appContext);
        foreSearchRecyclerView.setAdapter(historyAdapter);
        foreSearchHistoryDeleteIcon.setOnClickListener(this);
    }

    protected void setupListeners() {
        //历史记录项目Item点击事件监听器
        historyAdapter.setListener(new SearchHistoryAdapter.OnHistoryItemListener() {

            @Override
            public void onItemClick(String keyword, int position) {
                if (keyword == null){
                    return;
                }
                performSearch(keyword);
            }

            @Override
            public void onItemDelete(String keyword, int position) {
                // The word is removed from the stored history; once the adapter reports no items,
                // edit mode ends and the delete icon hides.
                SearchHistory.Companion.removeWord(keyword);
                if(historyAdapter.getItemCount() == 0){
                    setHistoryEditMode(false);
                    hideDeleteIcon();
                }
            }
        });

        loadLayout.setErrorClickListener((View view) -> {onRetryClick(view);});

        //历史记录内容改变事件监听器
        SearchHistory.Companion.setListener((String history) -> {onHistoryChanged(history);});
    }

    private void onRetryClick(View view) {
        // Retry repeats the whole load: loading view, hot words and history, then onRefresh2.
        loadData();
        onRefresh2();
    }

    private void onHistoryChanged(String history) {
        refreshHistory();
    }

    /**
     * 交给SearchActivity执行搜索
     */
    private void performSearch(String keyword){
        // The host must be a SearchActivity; the cast fails for any other activity, and a null
        // activity ends the call.
        SearchActivity searchActivity = (SearchActivity) activity;
        if(searchActivity == null){
            return;
        }
        searchActivity.performSearch(keyword);
    }

    @Override
    protected void loadData() {
        loadLayout.showLoading();
        // The loading view stays until the presenter reports content or an error; the history is
        // read locally and does not wait for it.
        getPresenter().loadHotWords("-1");
        refreshHistory();
    }

    /**
     * 刷新历史记录
     */
    private void refreshHistory(){
        List<String> history = SearchHistory.Companion.loadHistory();
        // Missing or empty history leaves edit mode and hides the delete icon.
        if (history == null || history.size()==0){
            setHistoryEditMode(false);
            hideDeleteIcon();
            return;
        }
        historyAdapter.setItems(history);
        showDeleteIcon();
    }

    @Override
    public void showContent() {
        // The null checks let the presenter's late callbacks arrive after unbind has cleared the
        // bound views.
        if (null != loadLayout) {
            loadLayout.hide();
        }
    }

    @Override
    public void showError(String errMsg) {
        if(loadLayout != null){
            loadLayout.showError();
            loadLayout.setErrorText(errMsg);
        }
    }

    @Override
    protected void onRevisible() {
        super.onRevisible();
    }



    /**
     * 切换历史记录的编辑模式
     */
    private void setHistoryEditMode(boolean editMode) {
        // The adapter's per-item delete markers follow editMode in every case. Entering edit mode
        // shows the edit views or inflates them the first time; leaving it hides them only if they
        // were ever inflated.
        historyAdapter.setShowDelete(editMode);
        if (editMode) {
            if (historyEditMode) {
                historyEditView.setVisibility(View.VISIBLE);
                return;
            }
            inflateHistoryDeleteViews();
        } else if (historyEditMode) {
            historyEditView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示历史记录编辑状态下的视图
     */
    private void inflateHistoryDeleteViews() {
        // Making the ViewStub visible inflates it, which is why the edit views can be found in
        // rootView only after this line; a stub inflates once, so the flag set next keeps this
        // from running again.
        foreSearchHistoryDeleteBtns.setVisibility(View.VISIBLE);
        historyEditMode = true;
        historyEditView = rootView.findViewById(R.id.search_history_edit);
        deleteAllView = rootView.findViewById(R.id.history_delete_all);
        deleteCompleteView = rootView.findViewById(R.id.history_delete_complete);
        deleteAllView.setOnClickListener(this);
        deleteCompleteView.setOnClickListener(this);
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        SearchHistory.Companion.clearHistory();
        setHistoryEditMode(false);
        hideDeleteIcon();
    }

    @Override
    public void showHotWords(List<SearchBean> hotWords) {
        // Old tags are removed first so repeated calls replace the tags rather than add to them;
        // hotWords must not be null.
        foreSearchFlowLayout.removeAllViews();

        for (SearchBean obj : hotWords) {
            TextView textView = new TextView(appContext);
            String hotWord = obj.hot_word;
            String url = obj.goto_url;
            textView.setText(hotWord);

            if (obj.hot_word_type == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.fire_icon);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                textView.setCompoundDrawablePadding(CommonUtils.dp2px(appContext, 4));
            }

            // The type is kept in the tag so onHotWordClick can tell link words (type 1, also
            // given the fire icon) from plain search words.
            textView.setTag(obj.hot_word_type);
            int dp11 = CommonUtils.dp2px(appContext, 11);
            int dp6 = CommonUtils.dp2px(appContext, 6);
            textView.setPadding(dp11, dp6, dp11, dp6);
            textView.setTextColor(appContext.getResources().getColorStateList(R.color.common_color_01));
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            textView.setLines(1);
            textView.setBackgroundColor(appContext.getResources().getColor(R.color.search_hot_word_bg));
            textView.setClickable(true);
            // url and hotWord are captured per tag, so each click uses its own word's values.
            textView.setOnClickListener((View v) -> onHotWordClick(url, hotWord, v));
            ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int around = CommonUtils.dp2px(appContext, 5);
            layoutParam.setMargins(0, 0, around, 0);
            foreSearchFlowLayout.addView(textView, layoutParam);
        }
        // Realigns the rows once, after all tags are added.
        foreSearchFlowLayout.relayoutToAlign();
    }

    /**
     * 热搜词点击事件
     */
    private void onHotWordClick(String url, String hotWord, View v) {
        // The tag holds an Integer that is unboxed here; a type-1 word with an empty url does
        // nothing, and any other type runs a search for the word.
        if ((int) v.getTag() == 1) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            IntentUtils.uriRedirectOperate(appContext, url);
        } else {
            performSearch(hotWord);
        }
    }

    /**
     * 隐藏历史记录右上角的删除图标
     */
    private void hideDeleteIcon(){
        foreSearchHistoryDeleteIcon.setVisibility(View.GONE);
    }

    /**
     * 显示历史记录右上角的删除图标
     */
    private void showDeleteIcon(){
        foreSearchHistoryDeleteIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Handles the delete icon and the two edit buttons, which get this listener only after the
        // stub is inflated.
        switch (view.getId()){
            // 点击删除图标
            case R.id.fore_search_history_delete_icon:
                setHistoryEditMode(true);
                break;
            // 点击清空历史记录
            case R.id.history_delete_all:
                clearHistory();
                break;
            // 点击完成编辑
            case R.id.history_delete_complete:
                setHistoryEditMode(false);
                break;
        }
    }
}
