/*
 * Shows a ranking screen of financial indicators. A POST to "v32/data/financeEachRank" returns
 * header tabs, a date list, table titles, rank rows and a banner, and its success callback
 * rebuilds the banner header and one DataFinanceFragment page per tab. Picking a date in the wheel
 * dialog, or an entry in the "more" dialog, changes selectedTime or selectedHeader and calls
 * onStatusChanged again, so each reload rebuilds every page. Scrolling the layout fades the title
 * bar and switches its icons and the status bar mode, and typed search text is pushed to every
 * page as a keyword. The share button posts a second request for an image URL, loads that image as
 * a Bitmap with Glide, saves it and hands it to ShareUtils.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.TabPagerAdapter;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.ranking.adapter.RankingNavigatorAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankBean;
import com.prilania.mobile.leju.finance.ranking.bean.FinanceRankHeaderBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTimeBean;
import com.prilania.mobile.leju.finance.ranking.bean.RankTitleBean;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.dialog.ConfirmDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.MyScrollableLayout;
import com.widget.wheel.AreaPickerDialog;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Handler.Callback receives the delayed scroll message posted by updateTitleBar.
 * OnMoreViewClickListener receives share-panel signals, and the title bar's share button reuses
 * that same path.
 */
public class FinanceRankActivity extends BaseActivity implements Handler.Callback, ShareUtils.OnMoreViewClickListener {
    @BindView(R.id.full_title_rl)
    FrameLayout full_title_rl;
    @BindView(R.id.back_fl)
    ImageView back_fl;
    @BindView(R.id.et_rank)
    EditText searchEt;
    @BindView(R.id.share_fl)
    ImageView share_fl;
    @BindView(R.id.sl_container)
    MyScrollableLayout mSlContainer;
    @BindView(R.id.tab_head)
    MagicIndicator tab_head;
    @BindView(R.id.view_pager)
    CustomViewPager view_pager;
    @BindView(R.id.filter_time_tv)
    TextView filter_time_tv;
    /**
     * Created in initData with this activity as its listener, so share-panel clicks come back
     * through OnMoreViewClick.
     */
    ShareUtils shareUtils;
    /**
     * One Share object is reused for every share attempt. OnMoreViewClick clears its bitmap before
     * each new attempt.
     */
    Share shareData;
    @BindView(R.id.fl_title)
    FrameLayout titleFl;
    /**
     * Created by updateTitleBar, so it stays null until the first successful response. Every use
     * checks for null.
     */
    private TextView titleTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.shadow)
    View shadow;

    /**
     * Rank rows from the latest response. setupPages passes them only to the page of the selected
     * header.
     */
    private ArrayList<FinanceRankBean> rankList;
    /**
     * Replaced by the response's title. It is joined with the current header name to form the
     * banner title.
     */
    private String titlePrefix = "中国上市房企";
    /**
     * Null until the first response or a picker choice. When set, its END_DATE is sent with both
     * requests and passed to each page.
     */
    private RankTimeBean selectedTime;
    private Handler handler;
    private RequestManager requestManager;
    private int statusBarHeight;
    private int titleBarHeight;
    /**
     * Scroll progress from 0 to 255. The scroll listener sets it, and updateTitleBar reads it at
     * thresholds 120 and 240.
     */
    private int scrollOffset = 0;
    /**
     * Tags the delayed message that handleMessage turns into a scroll.
     */
    private final int scrollMessageWhat = 100;

    /**
     * Index i here matches index i in headerList. headerList can hold one extra trailing entry,
     * the tab that opens the "more" dialog, which has no fragment.
     */
    private List<DataFinanceFragment> fragments = new ArrayList();//管理所有的页面
    private List<FinanceRankHeaderBean> headerList = new ArrayList<>();
    /**
     * Set to -1 while setupPages searches for the selected header, then holds the visible page
     * index.
     */
    private int currentIndex;
    /**
     * Read from the launching intent, then replaced by choices in the "more" dialog. Its field is
     * sent as "target" in the rank request.
     */
    private FinanceRankHeaderBean selectedHeader;
    private AreaPickerDialog timePicker;
    /**
     * Set when the search box is tapped. hideKeyboard does nothing unless it is true.
     */
    private boolean searchFocused = false;
    private String pageTitle;
    private ConfirmDialog moreDialog;
    private SimpleTarget<Bitmap> imageTarget;
    /**
     * Holds the latest call from either request. onStatusChanged and onDestroy cancel whatever it
     * points to.
     */
    private Call request;
    private String shareImagePath;
    /**
     * Built only once, so repeated setupPages calls do not stack duplicate page listeners on the
     * pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Puts the header under "parameter_key", the key initData reads back as the initially selected
     * tab.
     */
    public static void start(Context context, FinanceRankHeaderBean headerBean) {
        Intent intent = new Intent(context, FinanceRankActivity.class);
        intent.putExtra("parameter_key", headerBean);
        context.startActivity(intent);
    }

    /**
     * The layout and listeners are prepared before the first load, and selectedHeader must be read
     * before onStatusChanged because the request sends its field.
     */
    @Override
    protected void initData() {
        searchEt.setHint("搜索榜单内企业");
        handler = new Handler(Looper.getMainLooper(), this);
        requestManager = Glide.with(this);
        shareUtils = new ShareUtils(this);
        shareUtils.setListener(this);
        shareData = new Share();
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) full_title_rl.getLayoutParams();
        // Grows the title bar by the status bar height and pads its content down by the same
        // amount, so the bar sits under the transparent status bar. For example, a 72 px status
        // bar adds 72 px to the height and 72 px of top padding.
        layoutParams.height += statusBarHeight;
        full_title_rl.setLayoutParams(layoutParams);
        full_title_rl.setPadding(0, statusBarHeight, 0, 0);

        FrameLayout.LayoutParams shadowParams = (FrameLayout.LayoutParams) shadow.getLayoutParams();
        // The shadow view gets the same extra height so it stays aligned with the title bar.
        shadowParams.height += statusBarHeight;
        shadow.setLayoutParams(shadowParams);

        mSlContainer.setTitleHeight(titleBarHeight);
        mSlContainer.setStatusHeight(statusBarHeight);
        selectedHeader = getIntent().getParcelableExtra("parameter_key");
        initListener();
        // Starts the first rank request. The -1 argument is not read by onStatusChanged.
        onStatusChanged(-1);
        initPresenter();
        // Runs last, after the title bar has already been sized for the status bar it will now
        // draw under.
        makeStatusBarTransparent();
    }

    @Override
    protected void initListener() {
        // Keeps the search box unfocused with no cursor. Only a tap on it (see onClicked) shows
        // the cursor.
        searchEt.clearFocus();
        searchEt.setCursorVisible(false);
    }

    /**
     * Rebuilds all tab pages from one response. It returns early on a null or empty header list,
     * which leaves the old pages in place. Teardown of the old adapter is wrapped so that any
     * exception is printed and the rebuild still goes on.
     */
    private void setupPages(List<FinanceRankHeaderBean> headers, List<FinanceRankHeaderBean> more, ArrayList<RankTitleBean> tableTitle, Sharebean shareInfo) {
        try {
            if (headers == null || headers.size() == 0) {
                return;
            }
            fragments.clear();
            PagerAdapter pagerAdapter = view_pager.getAdapter();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
                // Detaches the old adapter so the new TabPagerAdapter set below starts from an
                // empty pager.
                view_pager.setAdapter(null);
                view_pager.setOffscreenPageLimit(0);
                view_pager.removeAllViews();
                view_pager.invalidate();
            }
            if (tab_head.getNavigator() != null) {
                tab_head.getNavigator().notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerList.clear();
        headerList.addAll(headers);
        // -1 means the selected header has not yet been found in the list.
        currentIndex = -1;
        for (int i = 0; i < headerList.size(); i++) {
            FinanceRankHeaderBean headerBean = headerList.get(i);
            DataFinanceFragment dataFinanceFragment = new DataFinanceFragment();
            Bundle bundle = new Bundle();
            // Each page gets "type" false and its own header, plus the selected date under
            // "channel" when one is known.
            bundle.putBoolean("type", false);
            bundle.putParcelable("parameter_key", headerBean);
            if (selectedTime != null) {
                bundle.putString("channel", selectedTime.END_DATE);
            }
            // Only the page whose header equals the selected one receives the preloaded table
            // titles, rank rows and share info. The other pages get only their header and date.
            if (headerBean.equals(selectedHeader)) {
                currentIndex = i;
                bundle.putParcelableArrayList(StringConstants.TITLE_KEY, tableTitle);
                bundle.putParcelableArrayList("data", rankList);
                bundle.putParcelable("app_key", shareInfo);
            }
            dataFinanceFragment.setArguments(bundle);
            fragments.add(dataFinanceFragment);
        }
        // When the selected header is absent from the list, as with a header chosen in the "more"
        // dialog, a page for it is inserted first and its header goes to index 0. Pages and tabs
        // stay aligned because both lists shift by one.
        if (currentIndex < 0 && selectedHeader != null) {
            DataFinanceFragment dataFinanceFragment = new DataFinanceFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("type", false);
            bundle.putParcelable("parameter_key", selectedHeader);
            bundle.putParcelableArrayList(StringConstants.TITLE_KEY, tableTitle);
            bundle.putParcelableArrayList("data", rankList);
            bundle.putParcelable("app_key", shareInfo);
            dataFinanceFragment.setArguments(bundle);
            fragments.add(0, dataFinanceFragment);
            headerList.add(0, selectedHeader);
        }
        if (more != null && more.size() > 0) {
            // Appended after the pages have been built, so this "custom" tab gets no fragment.
            headerList.add(new FinanceRankHeaderBean("更多", "custom"));
        }
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(context, fragments,
                getSupportFragmentManager());
        // Sets the offscreen limit to the page count so the pager keeps every page rather than
        // only the neighbours of the visible one.
        view_pager.setOffscreenPageLimit(fragments.size());

        view_pager.setAdapter(pagerAdapter);
        CustomCommonNavigator commonNavigator = new CustomCommonNavigator(context);
        // The navigator reads headerList live, so its tab count includes the trailing "custom"
        // tab.
        commonNavigator.setAdapter(new RankingNavigatorAdapter(context) {
            @Override
            public int getCount() {
                return headerList.size();
            }

            @Override
            public String getTitle(int index) {
                return headerList.get(index).name;
            }

            @Override
            public int getHorizontalPadding() {
                return 10;
            }

            @Override
            public int getVerticalPadding() {
                return 15;
            }

            @Override
            public void onItemClick(int index) {
                // The "custom" tab opens a dialog instead of changing page. The dialog is built on
                // the first click and reused afterwards.
                if ("custom".equals(headerList.get(index).field)) {
                    if (moreDialog == null) {
                        View dialogContentView = View.inflate(context, R.layout.layout_title_listview, null);
                        moreDialog = new ConfirmDialog(FinanceRankActivity.this, dialogContentView);
                        dialogContentView.findViewById(R.id.close).setOnClickListener(v -> dismissDialog(v));
                        ListView listView = (ListView) dialogContentView.findViewById(R.id.listView);
                        listView.setAdapter(new BaseListAdapter<FinanceRankHeaderBean>(context, more, R.layout.item_text_view) {
                            @Override
                            public void convert(FinanceRankHeaderBean headerBean, int i) {
                                TextView textView = (TextView) findCachedView(R.id.item_text_view);
                                textView.setText(headerBean.name);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                layoutParams.leftMargin = (int) (20 * LejuApplication.density);
                                // Title rows are styled as small grey section labels with only a
                                // top margin. Other rows are larger and darker, with margins above
                                // and below. Margins are in dp converted by density; at density 3,
                                // the 20 dp left margin is 60 px.
                                if (headerBean.isTitle()) {
                                    textView.setTextSize(13);
                                    textView.setTextColor(getResources().getColor(R.color.color_949799));
                                    layoutParams.topMargin = (int) (15 * LejuApplication.density);
                                    layoutParams.bottomMargin = 0;
                                } else {
                                    textView.setTextSize(15);
                                    textView.setTextColor(getResources().getColor(R.color.color_323538));
                                    layoutParams.topMargin = (int) (8 * LejuApplication.density);
                                    layoutParams.bottomMargin = (int) (8 * LejuApplication.density);
                                }
                                textView.setLayoutParams(layoutParams);
                            }
                        });
                        listView.setOnItemClickListener((parent, view, position, id) -> onDialogItemClick(more, parent, view, position, id));
                    }
                    moreDialog.show();
                } else {
                    // For any other tab, the tab index equals the page index, because the only tab
                    // without a page is the last one.
                    view_pager.setCurrentItem(index);
                }
            }

            private void dismissDialog(View view) {
                moreDialog.dismiss();
            }

            private void onDialogItemClick(List more, AdapterView<?> adapterView, View selectedView, int index, long id) {
                FinanceRankHeaderBean headerBean = (FinanceRankHeaderBean) more.get(index);
                // Section title rows cannot be chosen. A real entry becomes the selected header
                // and triggers a full reload, and setupPages then places its page.
                if (!headerBean.isTitle()) {
                    selectedHeader = headerBean;
                    onStatusChanged(-1);
                    moreDialog.dismiss();
                }
            }
        });
        tab_head.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tab_head, view_pager);
        // When no match was found the selected header, if any, was inserted at index 0, so 0 is its page.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // The scrollable layout must track the visible page's scroll container, or the header
        // collapse would follow the wrong list.
        mSlContainer.getHelper().setCurrentScrollableContainer(fragments.get(currentIndex));
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentIndex, the banner title and the layout's scroll target in step
                    // with whichever page is shown.
                    currentIndex = position;
                    if (titleTv != null) {
                        titleTv.setText(titlePrefix + headerList.get(position).name);
                    }
                    hideKeyboard();
                    mSlContainer.getHelper().setCurrentScrollableContainer(fragments.get(currentIndex));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            view_pager.addOnPageChangeListener(pageChangeListener);
        }
        if (titleTv != null) {
            titleTv.setText(titlePrefix + headerList.get(currentIndex).name);
        }
        view_pager.setCurrentItem(currentIndex);
        // Reapplies the current search text to the new pages so the filter survives a reload.
        // Unlike afterTextChanged, this passes the text untrimmed.
        filterFragments(searchEt.getText().toString());
    }

    /**
     * Registers the scroll and search listeners. It is called once, from initData.
     */
    @Override
    protected void initPresenter() {

        mSlContainer.setOnScrollListener(new MyScrollableLayout.OnLayoutScrollListener() {
            // Remembers which status bar mode to set next, so StatusBarUtils is called only when
            // the threshold is crossed, not on every scroll event.
            private boolean statusLightMode = true;

            @Override
            public void onScroll(int y, int duration) {
                hideKeyboard();
                // The distance over which the header fades out: banner height minus status bar and
                // title bar. For example, with 648 px, 72 px and 144 px that is 432, and y = 216
                // gives scrollOffset 216 * 255 / 432 = 127.
                int overySize = titleFl.getHeight() - statusBarHeight - titleBarHeight;
                if (y > overySize) {
                    scrollOffset = 255;
                } else {
                    scrollOffset = y * 255 / overySize;
                }
                if (scrollOffset > 120) {
                    // Above 120 the bar background fades in from 0 to 255 over the remaining 135
                    // steps. An offset of 127 gives alpha 7, and 255 gives alpha 255. The banner
                    // title fades out by the inverse amount.
                    int alpha = (scrollOffset - 120) * 255 / 135;
                    if (alpha > 255) {
                        alpha = 255;
                    }
                    full_title_rl.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    if (titleTv != null) {
                        titleTv.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                    }
                    title.setText(pageTitle);
                    title.setTextColor(getResources().getColor(R.color.color_323538));
                    back_fl.setImageResource(R.drawable.ic_light_back);
                    share_fl.setImageResource(R.mipmap.ic_title_light_share);
                    if (statusLightMode) {
                        StatusBarUtils.setStatusBarLightMode(FinanceRankActivity.this, true);
                        statusLightMode = !statusLightMode;
                    }
                } else {
                    // At or below 120 the bar is transparent, the banner title is fully opaque
                    // white, and the dark-background icons are used.
                    if (titleTv != null) {
                        titleTv.setTextColor(Color.argb(255, 255, 255, 255));
                    }
                    full_title_rl.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    title.setText("");
                    back_fl.setImageResource(R.drawable.ic_dark_back);
                    share_fl.setImageResource(R.mipmap.ic_title_dark_share);
                    if (!statusLightMode) {
                        StatusBarUtils.setStatusBarLightMode(FinanceRankActivity.this, false);
                        statusLightMode = !statusLightMode;
                    }
                }
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is trimmed before being sent to every page. Empty text clears the
                // filter.
                if (s.length() > 0) {
                    filterFragments(s.toString().trim());
                } else {
                    filterFragments("");
                }
            }
        });
    }

    /**
     * Cancels any pending call first, so only the newest request can rebuild the screen. Nothing
     * is sent once the activity is finishing.
     */
    @Override
    protected void onStatusChanged(int oldStatus) {
        if (request != null && !request.isCanceled()) {
            request.cancel();
        }
        if (isDestroyed() || isFinishing()) {
            return;
        }
        load_layout.showLoading();
        HttpRequest requestData = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Each parse step returns silently on null. The screen keeps its current content,
                // and onComplete still hides the loading view.
                JSONObject dataObj = GsonUtil.parseDataObject(data);
                if (dataObj == null) {
                    return;
                }
                DataBeanNew dataBean = GsonUtil.parseDataByGson(dataObj, DataBeanNew.class);
                if (dataBean == null) {
                    return;
                }
                if (!load_layout.isInitialized()) {
                    load_layout.setInitLogoLoading();
                }
                // The picker is rebuilt from each date list. The date whose END_DATE equals
                // current_time is selected, the last match winning. If there is no match and no
                // earlier selection, the first date is used.
                if (dataBean.finance_datelist != null && dataBean.finance_datelist.size() > 0) {
                    setupTimePicker(dataBean.finance_datelist);
                    String current_time = dataBean.current_time;
                    for (RankTimeBean timeBean : dataBean.finance_datelist) {
                        if (TextUtils.equals(timeBean.END_DATE, current_time)) {
                            selectedTime = timeBean;
                            filter_time_tv.setText(selectedTime.show_time);
                        }
                    }
                    if (selectedTime == null) {
                        selectedTime = dataBean.finance_datelist.get(0);
                        filter_time_tv.setText(selectedTime.show_time);
                    }
                }
                // rankList and titlePrefix must be set before setupPages, which passes the rows to
                // the selected page. updateTitleBar must run first because it creates titleTv,
                // which setupPages then titles.
                rankList = dataBean.finance_rank_list;
                titlePrefix = dataBean.title;
                updateTitleBar(dataBean.banner);
                setupPages(dataBean.finance_header, dataBean.finance_header_more, dataBean.finance_table_title, dataBean.share);
                // Set after the first load and read by the scroll listener, which shows this text
                // in the collapsed bar.
                pageTitle = "财务关键指标排行榜";
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                load_layout.hide();
            }

            @Override
            public boolean onFailure(String url, String msg) {
                return false;
            }
        });
        // Always sends "source" 2. "select_time" and "target" are added only when a date and a
        // header are known.
        requestData.putParam("source", 2);

        if (selectedTime != null) {
            requestData.putParam("select_time", selectedTime.END_DATE);
        }
        if (selectedHeader != null) {
            requestData.putParam("target", selectedHeader.field);
        }
        // The returned call is stored so a later reload or onDestroy can cancel it.
        request = requestData.post("v32/data/financeEachRank");
    }

    /**
     * The share button goes through OnMoreViewClick with the same "6" sign the share panel uses.
     */
    @OnClick(value = {R.id.back_fl, R.id.et_rank, R.id.filter_time, R.id.share_fl})
    public void onClicked(View view) {
        switch (view.getId()) {
            default:
                hideKeyboard();
                break;
            case R.id.et_rank:
                // Tapping the search box shows its cursor and marks it focused, so the next
                // scroll, page change or button tap hides the keyboard.
                searchEt.setCursorVisible(true);
                searchFocused = true;
                break;
            case R.id.back_fl:
                finish();
                break;
            case R.id.filter_time:
                hideKeyboard();
                showTimePicker();
                break;
            case R.id.share_fl:
                OnMoreViewClick(String.valueOf(6));
                break;
        }
    }

    /**
     * Does nothing until a response with a non-empty date list has built the picker.
     */
    private void showTimePicker() {
        if (timePicker != null) {
            timePicker.show();
        }
    }

    /**
     * Maps each date to a one-level Province entry, with show_time as its name and END_DATE as its
     * id, so a picked entry carries its date back. The caller only passes a non-empty list, which
     * get(0) requires. The default selection is always the first date, not selectedTime.
     */
    private void setupTimePicker(List<RankTimeBean> times) {
        List<Province> provinceList = new ArrayList<>();
        for (RankTimeBean timeBean : times) {
            Province province = new Province();
            province.setAreaName(timeBean.show_time);
            province.setAreaId(timeBean.END_DATE);
            provinceList.add(province);
        }
        Province defaultProvince = provinceList.get(0);
        timePicker = new AreaPickerDialog(this, provinceList);
        timePicker.setSelected(defaultProvince, null, null);
        timePicker.setOnAddressPickedListener((previousProvince, previousCity, previousCounty) -> onTimePicked(previousProvince, previousCity, previousCounty));

    }

    /**
     * City and county are unused because the entries have only one level. The current RankTimeBean
     * is updated in place, and the ranking then reloads for the new date.
     */
    private void onTimePicked(Province province, City city, County county) {
        if (selectedTime == null) {
            selectedTime = new RankTimeBean();
        }
        selectedTime.show_time = province.name;
        selectedTime.END_DATE = province.id;
        filter_time_tv.setText(selectedTime.show_time);
        onStatusChanged(-1);
    }

    /**
     * Sends the same keyword to every page, including pages that are not visible.
     */
    protected void filterFragments(String filterKey) {
        if (fragments.size() > 0) {
            for (DataFinanceFragment fragment : fragments) {
                fragment.setKeyword(filterKey);
            }
        }
    }

    /**
     * Acts only after the search box was tapped, and resets the flag so repeated calls do nothing.
     */
    private void hideKeyboard() {
        if (searchFocused) {
            cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(searchEt);
            searchEt.setCursorVisible(false);
            searchFocused = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels whichever request is current, either the rank request or the share-image
        // request.
        HttpUtil.cancelCall(request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_rank;
    }


    private void makeStatusBarTransparent() {
        StatusBarUtils.setStatusBarTransparent(this);
    }

    /**
     * Only the "6" sign starts a share. The previous path and bitmap are cleared so a failed
     * attempt cannot reuse an old image.
     */
    @Override
    public void OnMoreViewClick(String sign) {
        if (TextUtils.equals(String.valueOf(6), sign)) {
            //分享排行榜到微信或朋友圈
            shareImagePath = null;
            shareData.mBitmap = null;
            load_layout.showLoading();
            // The loading view stays up until the image loads, the load fails, or the request
            // fails or returns no URL.
            requestShareImage();
        }
    }

    /**
     * Asks the server for an image of the current tab and date. It sends "type" 1, the date as
     * "report_time" and the tab's field as "target", then reads "img_url" from the response and
     * loads it as a Bitmap.
     */
    private void requestShareImage() {
        HttpRequest getRequestImageInfo = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                JSONObject dataObj = GsonUtil.parseDataObject(resultObj);
                if (dataObj == null) {
                    load_layout.hide();
                    return;
                }
                String imgUrl = dataObj.optString("img_url");
                if (TextUtils.isEmpty(imgUrl)) {
                    load_layout.hide();
                    return;
                }
                // The Glide target is built once and reused for later shares.
                if (imageTarget == null) {
                    imageTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            onBitmapReady(resource, transition);
                        }

                        public void onBitmapReady(Bitmap mBitmap, Transition<? super Bitmap> transition) {
                            if (isDestroyed() || isFinishing()) {
                                return;
                            }
                            load_layout.hide();
                            shareImagePath = null;
                            // On Android O and above without write permission, permission is
                            // requested and the path stays null. That attempt ends with the error
                            // toast, and a later tap can save once permission is granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            } else {
                                shareImagePath = BitmapUtil.saveBitmap(mBitmap);
                            }
                            // An empty path means saving failed or was skipped, so nothing is
                            // shared.
                            if (TextUtils.isEmpty(shareImagePath)) {
                                ToastUtils.getInstance().showToast(context, "文件保存错误");
                                return;
                            }
                            // The bitmap and saved file path are passed to ShareUtils as a picture
                            // share.
                            shareData.mBitmap = mBitmap;
                            shareData.wType = Share.WXType.PIC;
                            shareData.maxImgUrl = shareImagePath;
                            shareUtils.showShareImage(shareData);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            load_layout.hide();
                            ToastUtils.getInstance().showToast(FinanceRankActivity.this, "图片请求超时,请重新尝试~");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    };
                }
                requestManager.asBitmap().load(imgUrl).into(imageTarget);
            }

            @Override
            public void onComplete() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
            }

            @Override
            public boolean onFailure(String url, String msg) {
                load_layout.hide();
                return false;
            }
        });
        getRequestImageInfo.putParam("type", 1);
        if (selectedTime != null) {
            getRequestImageInfo.putParam("report_time", selectedTime.END_DATE);
        }
        // Guards the header lookup so an index outside headerList sends no "target".
        if (headerList != null && headerList.size() > currentIndex) {
            getRequestImageInfo.putParam("target", headerList.get(currentIndex).field);
        }
        // Stored in the shared request field, so a reload started during a share cancels this
        // call.
        request = getRequestImageInfo.post("v32/data/upload");
    }

    /**
     * Rebuilds every child of the banner header from scratch on each response. Icons and status
     * bar mode are set first from the current scrollOffset, so a reload does not reset a scrolled
     * bar.
     */
    public void updateTitleBar(String bannerUrl) {


        if (scrollOffset > 120) {
            title.setTextColor(getResources().getColor(R.color.color_323538));
            back_fl.setImageResource(R.drawable.ic_light_back);
            share_fl.setImageResource(R.mipmap.ic_title_light_share);
            StatusBarUtils.setStatusBarLightMode(FinanceRankActivity.this, true);
            title.setText("财务关键指标排行榜");
        } else {
            title.setText("");
            back_fl.setImageResource(R.drawable.ic_dark_back);
            share_fl.setImageResource(R.mipmap.ic_title_dark_share);
            StatusBarUtils.setStatusBarLightMode(FinanceRankActivity.this, false);
        }
        shadow.setVisibility(View.VISIBLE);
        titleFl.removeAllViews();
        titleFl.setBackground(null);

        ViewGroup.LayoutParams layoutParams = titleFl.getLayoutParams();
        // The banner height is 225/375 of the screen width; a 1080 px screen gives 648 px. The
        // local variable hides the field of the same name, which is read below as
        // this.titleBarHeight.
        int titleBarHeight = layoutParams.height = (LejuApplication.screenWidth * 225) / 375;
        titleFl.setLayoutParams(layoutParams);
        // When the header was nearly collapsed, a message is queued to scroll back to the
        // collapsed point after 50 ms. For example, 648 - 144 - 72 gives 432 px.
        if (scrollOffset > 240) {
            Message msg = handler.obtainMessage();
            msg.what = scrollMessageWhat;
            msg.arg1 = titleBarHeight - this.titleBarHeight - statusBarHeight;
            handler.sendMessageDelayed(msg, 50);
        }
        View searchParentView = (View) searchEt.getParent();
        searchParentView.setBackgroundColor(Color.WHITE);


        //标题背景
        ImageView imageView = new ImageView(this);
        // The banner image stretches to fill the header. GlideUtil supplies the options built with
        // the default background resource.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        requestManager.load(bannerUrl).apply(GlideUtil.getOptions(R.mipmap.finance_title_bg)).into(imageView);
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        titleFl.addView(imageView, viewLayoutParams);


        // "left" is used as both the width and the top margin of the coloured block, and
        // "rightMargin" as its left margin. At density 3 these are 348 px, 90 px and a 45 px
        // height.
        int left = (int) (116 * LejuApplication.density);
        int rightMargin = (int) (30 * LejuApplication.density);
        int height = (int) (15 * LejuApplication.density);
        View positionView = new View(this);
        positionView.setBackgroundResource(R.drawable.rect_gradient_0_0_cc373f_cc373f);
        FrameLayout.LayoutParams positionViewLayoutParams = new FrameLayout.LayoutParams(left, height);
        positionViewLayoutParams.topMargin = left;
        positionViewLayoutParams.leftMargin = rightMargin;
        titleFl.addView(positionView, positionViewLayoutParams);


        titleTv = new TextView(this);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setTextSize(30);
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleTv.setIncludeFontPadding(false);
        titleTv.setLineSpacing((int) (4 * LejuApplication.density), 1.0f);
        // The width fits about six characters at 30 sp. The top margin places the text 30 sp above
        // the block's top plus 7 dp, so the two overlap; at density and scaledDensity 3 this is
        // 348 - 90 + 21 = 279 px.
        FrameLayout.LayoutParams titleTvLayoutParams = new FrameLayout.LayoutParams((int) (LejuApplication.scaledDensity * 6 * 30), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTvLayoutParams.leftMargin = (int) (rightMargin - 2 * LejuApplication.density);
        titleTvLayoutParams.topMargin = (int) (left - 30 * LejuApplication.scaledDensity + 7 * LejuApplication.density);
        titleFl.addView(titleTv, titleTvLayoutParams);

        // This is a provisional title. setupPages overwrites it with the header of the page it
        // actually shows.
        if (selectedHeader != null && selectedHeader.name != null) {
            titleTv.setText(titlePrefix + selectedHeader.name);
        }

        //底部圆角
        View bottomView = new View(this);
        bottomView.setBackgroundResource(R.drawable.shape_top_radius);
        // An 8 dp strip pinned to the bottom edge of the header.
        FrameLayout.LayoutParams bottomViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (8 * LejuApplication.density));
        bottomViewLayoutParams.gravity = Gravity.BOTTOM;
        titleFl.addView(bottomView, bottomViewLayoutParams);
    }

    /**
     * The scroll message moves the layout to the offset carried in arg1. The method returns false
     * whether or not it handled the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == scrollMessageWhat) {
            mSlContainer.scrollTo(0, msg.arg1);
            return false;
        }
        return false;
    }
}
