/*
 * Runs a search screen with two layers: a two-page pager (a pre-search page and a while-typing
 * page) inside ll_search, and a result area where a tab bar over vp_content shows one tab per
 * result category returned by the server. Typing shows the while-typing page and, after a 500 ms
 * pause, hands the text to the current page if it implements KeywordReceiver. Submitting from the
 * keyboard runs performSearch: it sets the keyword, hides ll_search, posts the search request,
 * builds fragmentList and titles from the response, and then builds the tabs. clearSearchState is
 * the shared teardown for in-flight requests, pending dispatches and the result tabs. It runs
 * before each new request, on reset and on destroy.
 */
package com.prilania.mobile.leju.finance.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import com.common.util.handler.ShareHelper;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.search.adapter.FragmentListPagerAdapter;
import com.prilania.mobile.leju.finance.search.bean.SearchResultBean;
import com.prilania.mobile.leju.finance.search.fragment.BaseFragment;
import com.prilania.mobile.leju.finance.search.fragment.SearchListFragment;
import com.prilania.mobile.leju.finance.search.fragment.SearchResultFragment;
import com.prilania.mobile.leju.finance.search.fragment.SearchResultFragment2;
import com.prilania.mobile.leju.finance.search.fragment.SearchVideoFragment;
import com.prilania.mobile.leju.finance.search.fragment.fore_search.ForeSearchFragment;
import com.prilania.mobile.leju.finance.search.fragment.searching.SearchingFragment;
import com.prilania.mobile.leju.finance.search.history.SearchHistory;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.NoSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

    /**
     * Always two entries once initPages has run: index 0 is ForeSearchFragment and index 1 is
     * SearchingFragment; showPage indexes it directly.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Result-tab fragments, kept index-aligned with titles: entry i in both lists describes the
     * same tab.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * Holds the delayed keyword dispatches, so clearSearchState can drop every pending one with
     * removeCallbacksAndMessages(null).
     */
    private ShareHelper delayHandler = new ShareHelper();
    /**
     * The last submitted search term, changed only by setKeyword; it is sent as the request
     * parameter and quoted in the empty-result message.
     */
    private String keyword = "";
    private List<String> titles = new ArrayList<>();
    /**
     * Assigned by showPage; it is the page that receives debounced keywords in dispatchKeyword.
     */
    private Fragment currentFragment;
    private Context context;

    @BindView(R.id.et_search_text)
    EditText etSearchText;
    @BindView(R.id.search_view_pager)
    NoSwipeViewPager searchViewPager;
    @BindView(R.id.iv_search_delete)
    ImageView ivSearchDelete;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;

    @BindView(R.id.load_layout)
    LoadLayout loadLayout;

    @BindView(R.id.fl_search)
    View ll_search;

    @BindView(R.id.ll_search_result)
    View ll_search_result;

    @BindView(R.id.tab_layout)
    MagicIndicator tab_layout;

    @BindView(R.id.vp_content)
    CustomViewPager vp_content;

    /**
     * The in-flight result request, kept so a newer search or a teardown can cancel it.
     */
    private Call searchCall;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initData() {
        // Set before anything else because hideKeyboard, the search request and setupTabs all read
        // this field.
        this.context = this;
        // Pages are built before the text watcher is attached, so the setText("") inside
        // resetSearch fires no watcher callbacks during setup.
        initPages();
        initPresenter();

        // Retrying from the empty state only resets to the pre-search page with an empty box; the
        // message for each search is passed later by onComplete.
        loadLayout.setEmptyLayout(R.mipmap.empty_search, "暂无数据", "没有找到和“" + keyword + "”相符的数据", "试试其他关键词吧！", this::onEmptyRetry);
    }

    private void onEmptyRetry(View view) {
        resetSearch();
    }

    @Override
    protected void onStatusChanged(int status) {

        // Cancelling the previous call keeps its late callbacks from refilling fragmentList and
        // titles for the new keyword.
        if (searchCall != null) {
            searchCall.cancel();
        }
        loadLayout.showLoading();
        // Tears down the previous result tabs while the loading view covers the area.
        clearSearchState();

        NewsHttpRequest mReq = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public boolean onFailure(String code, String message) {
                return false;
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Cleared again because this callback runs later, after other code may have
                // touched these lists.
                fragmentList.clear();
                titles.clear();

                JSONObject jResult = GsonUtil.parseDataObject(jsonObject);
                // With no data object, titles stays empty, which onComplete treats as "no
                // results".
                if (jResult == null) return;
                SearchResultBean resultBean = GsonUtil.parseDataByGson(jResult, SearchResultBean.class);
                // Tabs are added in a fixed order (news, column, topic, video, company, person),
                // each only when its list is non-empty. Only the news tab receives the bean
                // itself, under "data"; the others get just their title.
                if (resultBean != null) {
                    // 资讯
                    if (resultBean.news_list != null && resultBean.news_list.size() != 0) {
                        SearchListFragment fragment = new SearchListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringConstants.TITLE_KEY, "资讯");
                        bundle.putParcelable("data", resultBean);
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titles.add("资讯");
                    }
                    // 专栏
                    if (resultBean.special_column != null && resultBean.special_column.list != null && resultBean.special_column.list.size() != 0) {
                        SearchResultFragment fragment = new SearchResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringConstants.TITLE_KEY, "专栏");
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titles.add("专栏");
                    }
                    // 专题
                    if (resultBean.special_topic_list != null && resultBean.special_topic_list.list != null && resultBean.special_topic_list.list.size() != 0) {
                        SearchListFragment fragment = new SearchListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringConstants.TITLE_KEY, "专题");
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titles.add("专题");
                    }
                    // 视频
                    if (resultBean.video_list != null && resultBean.video_list.list != null && resultBean.video_list.list.size() != 0) {
                        SearchVideoFragment fragment = new SearchVideoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringConstants.TITLE_KEY, "视频");
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titles.add("视频");
                    }
                    // 公司
                    if (resultBean.company_list != null && resultBean.company_list.list != null && resultBean.company_list.list.size() != 0) {
                        SearchResultFragment fragment = new SearchResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringConstants.TITLE_KEY, "公司");
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titles.add("公司");
                    }
                    // 高管
                    if (resultBean.person_list != null && resultBean.person_list.list != null && resultBean.person_list.list.size() != 0) {
                        SearchResultFragment fragment = new SearchResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(StringConstants.TITLE_KEY, "高管");
                        fragment.setArguments(bundle);
                        fragmentList.add(fragment);
                        titles.add("高管");
                    }

                    // 只有当搜索结果不为空时，才把综合页加入到 fragmentList 的首位
                    if (titles.size() > 0) {
                        SearchResultFragment2 fragment = new SearchResultFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable(StringConstants.TITLE_KEY, resultBean);
                        fragment.setArguments(bundle);
                        fragmentList.add(0, fragment);
                        titles.add(0, "综合");
                        setupTabs();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Chooses the final view by whether any tab was built. For keyword "abc", the
                // message is 没有找到和“abc”相符的数据.
                if (titles.size() == 0) {
                    String string = "没有找到和“" + keyword + "”相符的数据";
                    loadLayout.showEmpty(string);
                } else {
                    loadLayout.hide();
                }
            }
        });
        mReq.putParam("keyword", keyword);
        // Only the first page is requested; note page is an int while pagesize is sent as a
        // string.
        mReq.putParam("page", 1);
        mReq.putParam("pagesize", "10");

        // The returned Call is kept for the cancellation in onStatusChanged and clearSearchState.
        searchCall = mReq.post("v32/search/searchList");
    }


    /**
     * Hiding ll_search reveals the result area beneath it; the 0 passed on is not read by the
     * onStatusChanged body, and any exception is printed rather than propagated.
     */
    private void showSearchResult() {
        try {
            ll_search.setVisibility(View.GONE);
            onStatusChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {
        // Keeps currentFragment in step whenever the pager's page changes, so debounced keywords
        // reach the visible page.
        searchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        this.etSearchText.setOnEditorActionListener(this::onEditorAction);
        this.etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box drops any result overlay and returns to the pre-search page;
                // afterTextChanged then sees "" and onSearchTextChanged returns early.
                if (s.length() == 0) {
                    loadLayout.hide();
                    showPage(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also fires for programmatic setText. In performSearch, setKeyword triggers
                // it (showPage(1) plus a queued dispatch), then showSearchResult hides ll_search,
                // and clearSearchState removes that queued dispatch.
                String keyword = s.toString();
                onSearchTextChanged(keyword);
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action ID Android reports when a hardware Enter key triggers the editor,
        // so both the IME search button and Enter submit.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            String keyword = etSearchText.getText().toString();
            performSearch(keyword);
            // Returning true consumes the action, so the default editor handling does not also
            // run.
            return true;
        }

        return false;
    }

    /**
     * Returns the last submitted keyword, not the live contents of the search box.
     */
    public String getKeyword() {
        return keyword;
    }

    private void selectTab(int index) {
        vp_content.setCurrentItem(index);
    }

    /**
     * Linear scan over titles: the first equal title wins, and an unknown title changes nothing.
     */
    public void selectTabByTitle(String title) {
        for (int i = 0; i < titles.size(); i++) {
            if (TextUtils.equals(titles.get(i), title)) {
                selectTab(i);
                return;
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // setText runs the text watcher, so this also schedules a keyword dispatch. The caret is
        // moved to the end and focus dropped so the box shows the full term.
        etSearchText.setText(keyword);
        etSearchText.setSelection(keyword.length());
        etSearchText.clearFocus();
    }

    public void performSearch(String keyword) {
        // The keyboard is hidden even for empty input, which then returns before anything is
        // searched or saved to history.
        hideKeyboard();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        setKeyword(keyword);
        showSearchResult();
        // The word is recorded only after the search has started, so empty strings never enter
        // history.
        SearchHistory.Companion.addWord(keyword);
    }

    public void hideKeyboard() {
        KeyBoard.demissKeyBoard(context, etSearchText);
    }


    /**
     * Implemented by pages in fragments that want the typed text; dispatchKeyword calls it once
     * typing pauses.
     */
    public interface KeywordReceiver {
        void setKeyword(String keyword);
    }

    private void onSearchTextChanged(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Any non-empty text brings up the while-typing page at once, before the delayed dispatch.
        showPage(1);

        // 延迟分发，输入停止后才通知当前页
        delayHandler.postDelayed(() -> dispatchKeyword(keyword), 500);
    }

    private void dispatchKeyword(String keyword) {
        Editable text = etSearchText.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Stale dispatches, whose text no longer matches the box, are discarded; this is what
        // turns the per-keystroke posts into a single delivery.
        if (!keyword.equals(text.toString())) {
            return;
        }
        // If the user is back on page 0 and that page does not implement KeywordReceiver, the
        // keyword is simply not delivered.
        if (currentFragment instanceof KeywordReceiver) {
            ((KeywordReceiver) currentFragment).setKeyword(keyword);
        }
    }

    private void initPages() {
        // 检查Activity是否有效
        if (isFinishing()) {
            Log.e("SearchActivity", "错误：当前Activity已结束");
            return;
        }

        // Clears result tabs, pending requests and dispatches before the typing pages are rebuilt.
        resetSearch();

        // Detaches any previous adapter and views so the new fragment list starts from an empty
        // pager; failures are printed and setup continues.
        try {
            androidx.viewpager.widget.PagerAdapter adapter = searchViewPager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            searchViewPager.setAdapter(null);
            searchViewPager.setOffscreenPageLimit(0);
            searchViewPager.removeAllViews();
            searchViewPager.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragments.clear();
        // The order must match isFragmentOfType: index 0 pre-search, index 1 while-typing.
        fragments.add(ForeSearchFragment.newInstance("-1"));
        fragments.add(SearchingFragment.newInstance("-1"));
        FragmentListPagerAdapter fragmentAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(),
                fragments);
        searchViewPager.setAdapter(fragmentAdapter);
        // An offscreen limit of 2 keeps both pages alive, so switching between them does not
        // recreate fragments.
        searchViewPager.setOffscreenPageLimit(2);
        showPage(0);
    }

    private void setupTabs() {
        // 检查Activity是否有效
        if (isFinishing() || fragmentList.size() == 0) {
            Log.e("SearchActivity", "错误：当前Activity已结束");
            return;
        }

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(context, fragmentList, getSupportFragmentManager());
        // Keeping every tab offscreen means no result fragment is destroyed while the user moves
        // between tabs.
        vp_content.setOffscreenPageLimit(fragmentList.size());
        vp_content.setAdapter(tabPagerAdapter);


        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Padding is given in dp and scaled by density; for example, density 3 gives 6 × 3 = 18
        // px.
        commonNavigator.setLeftPadding((int) (6 * LejuApplication.density));
        commonNavigator.setRightPadding((int) (6 * LejuApplication.density));

        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles while the pages come from fragmentList, which is
                // why the two lists must stay the same length.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                int padding = (int) (9 * LejuApplication.density);
                colorTransitionPagerTitleView.setPadding(padding, 0, padding, 0);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setIsBoldText(true);
                // Tapping title index i moves vp_content to page i; ViewPagerHelper then moves the
                // indicator to match.
                colorTransitionPagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                return colorTransitionPagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                selectTab(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(0);
                indicator.setLineHeight(3 * LejuApplication.density);
                indicator.setColors(Color.parseColor("#4987F2"));
                return indicator;
            }
        });
        tab_layout.setNavigator(commonNavigator);
        // Forwards vp_content's scroll and selection events to the tab bar so the indicator line
        // tracks swipes.
        ViewPagerHelper.bind(tab_layout, vp_content);
        // vp_content outlives each search, so the listener is added once; because it reads
        // fragmentList when a page is selected, it always sees the current search's tabs.
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Each result tab loads its own data only when first shown, if it has none
                    // yet.
                    fragmentList.get(i).loadIfEmpty();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            vp_content.addOnPageChangeListener(pageChangeListener);
        }

        // Every new result set opens on the first tab, the overview tab.
        selectTab(0);
    }

    private ViewPager.OnPageChangeListener pageChangeListener;

    @OnClick({R.id.iv_search_delete, R.id.tv_search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                resetSearch();
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }

    /**
     * Clearing the text also runs the watcher, which hides the load layout and shows page 0 as
     * well. Exceptions are printed so a reset never crashes the screen.
     */
    private void resetSearch() {
        clearSearchState();
        try {
            showPage(0);
            etSearchText.setText("");
            loadLayout.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: requests in the result fragments are cancelled while fragmentList still holds
     * them, since after clear() they can no longer be reached. The adapter is told about the
     * now-empty list before it is detached. titles is emptied before the navigator refreshes, so
     * the tab bar redraws with zero tabs.
     */
    private void clearSearchState() {
        try {
            BaseHttpClient.cancelCall(searchCall);
            // Drops every pending keyword dispatch, so a delayed dispatch queued before this
            // teardown is never delivered.
            delayHandler.removeCallbacksAndMessages(null);

            for (BaseFragment fragment : fragmentList) {
                fragment.cancelRequest();
            }

            fragmentList.clear();
            androidx.viewpager.widget.PagerAdapter adapter = vp_content.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            vp_content.setAdapter(null);
            vp_content.setOffscreenPageLimit(0);
            vp_content.removeAllViews();
            vp_content.invalidate();
            titles.clear();

            if (tab_layout.getNavigator() != null) {
                tab_layout.getNavigator().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always shows the typing layer, even if the type check below then skips the page switch.
     * currentFragment is assigned before that check, and a position outside 0–1 throws from
     * fragments.get.
     */
    public void showPage(int position) {
        ll_search.setVisibility(View.VISIBLE);
        currentFragment = fragments.get(position);
        if (!isFragmentOfType(position, currentFragment)) {
            return;
        }
        searchViewPager.setCurrentItem(position);
    }

    /**
     * Positions other than 0 and 1 are not checked and pass as true.
     */
    private boolean isFragmentOfType(int position, Fragment currentFragment) {
        boolean result = true;
        switch (position) {
            case 0:
                result = currentFragment instanceof ForeSearchFragment;
                break;
            case 1:
                result = currentFragment instanceof SearchingFragment;
                break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Cancels the request, pending dispatches and fragment requests before the activity is
        // torn down, so no callback touches destroyed views.
        clearSearchState();
        super.onDestroy();
    }
}
