/*
 * A city picker that overlays a full-screen list of cities grouped by letter with a search box, an
 * A–Z index bar, a "current location" block and a "recently visited" row. setData flattens the
 * grouped data into one list, records where each letter starts, and prunes stored history against
 * it. The index bar and the list's scroll listener share lastIndex and selectedIndexView, so
 * touching a letter jumps the list and scrolling re-highlights the letter. Picking a city from any
 * source calls the external listener and then recordCityVisit, which keeps the last pick and up to
 * six earlier picks in shared preferences. requestLocation must first receive an activity before
 * the relocate link can request permissions and then fetch the located city.
 */
package com.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ad.AdConfig;
import com.prilania.mobile.leju.finance.ad.AdManager;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.home.bean.CityBean;
import com.prilania.mobile.leju.finance.home.bean.CityListBean;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.SharedPrefUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Children are added in a fixed order: search box, city list, index bar, then the search-result
 * list last so it draws over the list and the bar when shown.
 */
public class CityIndexView extends FrameLayout {
    /**
     * Preference key holding a JSON array of earlier visited cities, trimmed to at most six
     * entries by recordCityVisit.
     */
    private final String historyListKey = "city_index_view_list";
    /**
     * Preference key holding the single most recently picked city as JSON; it is never part of the
     * array stored under historyListKey.
     */
    private final String historyItemKey = "city_index_view_item";
    private Context context;

    /**
     * 城市索引栏
     */
    private LinearLayout indexBar;

    /**
     * 所有城市列表
     */
    private ListView cityListView;

    /**
     * 城市搜索结果列表
     */
    private ListView searchResultView;

    /**
     * 城市列表适配器
     */
    private BaseListAdapter<CityBean> cityAdapter;

    /**
     * 城市搜索适配器
     */
    private BaseListAdapter<CityBean> searchAdapter;

    /**
     * 所有城市集合
     */
    private List<CityBean> allCities = new ArrayList<>();

    /**
     * 搜索结果集合
     */
    private List<CityBean> searchResults = new ArrayList<>();

    /**
     * 条目高度
     */
    private int itemHeight = 40;

    /**
     * 前一个索引栏的Index
     */
    private int lastIndex = -1;

    /**
     * 索引栏的选择条目View
     */
    private TextView selectedIndexView;

    /**
     * 每个索引栏的高度
     */
    private int indexItemHeight;

    /**
     * 搜索输入框
     */
    private EditText searchEdit;

    /**
     * 当前推荐列表定位标题
     */
    private TextView locationTitle;

    /**
     * 当前推荐列表定位
     */
    private LinearLayout locationLayout;

    /**
     * 当前推荐列表描述
     */
    private LinearLayout descLayout;

    private TextView locationText;
    private TextView descText;
    private TextView moreText;

    /**
     * 最近访问标题
     */
    private TextView historyTitle;

    /**
     * 最近访问内容
     */
    private LinearLayout historyLayout;

    /**
     * Channel id of the located city; it stays empty until a location response carries a non-empty
     * channel_id, and the header clicks ignore taps until then.
     */
    private String cityChannelId;
    private String cityName;

    /**
     * Channel id of the city currently selected by the host; list rows whose channel id matches it
     * are drawn in the highlight colour.
     */
    private String channelId;
    private OnCityClickListener cityClickListener;
    private LoadLayout loadLayout;


    private int colorGray;
    private int colorDark;
    private int colorHighlight;
    private int colorBlack;

    public CityIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CityIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CityIndexView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Shared layout params for each recently-visited tile, sized in initView so three tiles fit
     * across one row.
     */
    LinearLayout.LayoutParams historyItemParams;

    /**
     * Every pixel size below is a dp value multiplied by the application's screen density, and
     * itemHeight is rescaled in place here. Example at density 3: margin 60 px, barWidth 90 px,
     * itemHeight 120 px.
     */
    private void initView(Context context) {
        this.context = context;
        colorGray = getResources().getColor(R.color.color_606366);
        colorDark = getResources().getColor(R.color.color_323538);
        colorHighlight = getResources().getColor(R.color.color_ff4987f1);
        colorBlack = getResources().getColor(com.prilania.android.sdk.R.color.color_000000);

        int margin = (int) (20 * LejuApplication.density);
        int barWidth = (int) (30 * LejuApplication.density);
        itemHeight = (int) (itemHeight * LejuApplication.density);

        // Example with a 1080 px screen at density 3: (1080 - 222) / 3 = 286 px per history tile,
        // plus an 8 dp right margin.
        int width = (int) ((LejuApplication.screenWidth - 74 * LejuApplication.density) / 3);
        historyItemParams = new LinearLayout.LayoutParams(width, itemHeight);
        historyItemParams.rightMargin = (int) (8 * LejuApplication.density);

        searchResultView = new ListView(context);
        searchResultView.setDividerHeight(0);
        searchResultView.setCacheColorHint(0);
        searchResultView.setScrollBarSize(0);
        searchResultView.setBackgroundColor(Color.WHITE);

        cityListView = new ListView(context);
        cityListView.setDividerHeight(0);
        cityListView.setCacheColorHint(0);
        // The header holds the location and history blocks, so it takes list position 0 and every
        // city sits one position later than its adapter index.
        cityListView.addHeaderView(createHeaderView(context));
        cityListView.setScrollBarSize(0);

        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 splits the bar's height evenly among its 27 labels ("#" plus A
        // to Z), which onIndexTouch relies on when it divides by 27.
        LinearLayout.LayoutParams indexlabelParams = new LinearLayout.LayoutParams(barWidth, 0, 1);
        indexBar.addView(createIndexLabel("#"), indexlabelParams);
        for (char c = 'A'; c <= 'Z'; c++) {
            indexBar.addView(createIndexLabel(String.valueOf(c)), indexlabelParams);
        }

        // The same handler runs for down, move and up events, so dragging along the bar keeps
        // jumping the list.
        indexBar.setOnTouchListener(this::onIndexTouch);

        FrameLayout.LayoutParams searchParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barWidth);
        searchParams.leftMargin = margin;
        searchParams.rightMargin = margin;
        searchParams.bottomMargin = margin;
        searchParams.topMargin = (int) (5 * LejuApplication.density);
        addView(getSearch(), searchParams);

        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Places the city list just below the search box: the box's top margin plus its height
        // (barWidth) plus 10 dp.
        listParams.topMargin = searchParams.topMargin + barWidth + (int) (LejuApplication.density * 10);
        addView(cityListView, listParams);

        FrameLayout.LayoutParams indexparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A left margin of screen width minus bar width pins the index bar to the right edge,
        // assuming the view spans the whole screen width.
        indexparams.leftMargin = LejuApplication.screenWidth - barWidth;
        indexparams.topMargin = (int) (100 * LejuApplication.density);
        indexparams.bottomMargin = (int) (10 * LejuApplication.density);
        addView(indexBar, indexparams);

        searchResultView.setVisibility(View.GONE);
        // The result list reuses listParams, so it covers exactly the area of the city list when
        // made visible.
        addView(searchResultView, listParams);

        // Registering any click listener makes the view clickable, so taps on empty areas stop
        // here instead of reaching views behind the overlay.
        setOnClickListener(CityIndexView::onRootClick);

        // Must run after both list views exist, since it attaches adapters and the scroll listener
        // to them.
        bindAdapters();
    }

    /**
     * Maps the touch's Y coordinate to a label index and jumps the list to that letter's first
     * city. indexItemHeight is computed once, on the first touch, because the bar has no height
     * before layout. Example: bar height 540 px gives 20 px per label; a touch at y = 65 gives
     * index 3, i.e. "C".
     */
    private boolean onIndexTouch(View v, MotionEvent event) {
        if (indexItemHeight == 0) {
            indexItemHeight = indexBar.getHeight() / 27;
        }
        int index = (int) (event.getY() / indexItemHeight);
        // Skips repeat work while the finger stays on the same label; lastIndex is reset to -1
        // when the list starts a touch scroll.
        if (index == lastIndex) {
            return true;
        }
        lastIndex = index;

        // Index 0 is the "#" label, which scrolls back to the header.
        if (index == 0) {
            cityListView.setSelection(0);
        } else {
            // Label index n maps to the letter 'A' + n - 1, so index 3 looks up "C"; letters with
            // no cities are absent from indexPositions and leave the list where it is.
            String key = String.valueOf((char) ('A' + index - 1));
            if (indexPositions.containsKey(key)) {
                Integer position = indexPositions.get(key);
                cityListView.setSelection(position);
            }
        }
        // The count check keeps a touch below the last label (index 27 or more) from reading past
        // the bar's children.
        if (indexBar.getChildCount() > index) {
            if (selectedIndexView != null) {
                selectedIndexView.setTextColor(colorGray);
            }
            selectedIndexView = (TextView) indexBar.getChildAt(index);
            if (selectedIndexView != null) {
                selectedIndexView.setTextColor(colorHighlight);
            }
        }
        return true;
    }

    /**
     * 设置数据
     *
     * @param data 数据源
     */
    public void setData(List<CityListBean> data) {
        // Null or empty input is ignored, so the previously shown data stays. Each group's cities
        // get the group's type, and only the first city of a group gets the show flag that draws
        // the letter header in the list.
        if (data != null && data.size() != 0) {
            allCities.clear();
            indexPositions.clear();

            for (CityListBean citys : data) {
                if (citys != null) {
                    int size = citys.getList().size();
                    if (size > 0) {
                        for (int index = 0; index < size; index++) {
                            citys.getList().get(index).setType(citys.getType());
                            if (index == 0) {
                                citys.getList().get(index).setShow(true);
                            }
                        }
                    }
                    // Stores the list position, not the adapter index, because of the header row.
                    // Example: group "A" with 5 cities maps to 1 and the following group to 6. A
                    // group with no cities still gets an entry pointing at the next group's start.
                    indexPositions.put(citys.getType(), allCities.size() + 1);
                    allCities.addAll(citys.getList());
                }
            }
            cityAdapter.notifyDataSetChanged();

            // With no cities at all, both stored history keys are cleared and the history row is
            // hidden.
            if (allCities.size() == 0) {
                SharedPrefUtil.put(historyListKey, "");
                SharedPrefUtil.put(historyItemKey, "");
                setHistory(null);
                return;
            }

            List<CityBean> history = null;
            String recentVisitedStrs = SharedPrefUtil.get(historyListKey, "");
            if (!TextUtils.isEmpty(recentVisitedStrs)) {
                history = GsonUtil.parseTypeTokenDataByGson(recentVisitedStrs, new TypeToken<List<CityBean>>() {
                });
            }

            // Drops stored history entries whose channel id no longer appears in the new city
            // list, and writes the pruned array back.
            if (history != null && history.size() != 0) {
                List<CityBean> temp = new ArrayList<>();
                for (CityBean item : history) {
                    boolean match = false;
                    for (CityBean tt : allCities) {
                        if (TextUtils.equals(tt.getChannel_id(), item.getChannel_id())) {
                            match = true;
                            break;
                        }
                    }
                    if (!match) {
                        temp.add(item);
                    }
                }
                for (CityBean item : temp) {
                    history.remove(item);
                }
                SharedPrefUtil.put(historyListKey, new Gson().toJson(history));
            }

            // The single last-visited city is cleared when its channel id is gone from the new
            // list; it is not shown in the history row.
            String recentVisitedStr = SharedPrefUtil.get(historyItemKey, "");
            if (!TextUtils.isEmpty(recentVisitedStr)) {
                CityBean recentVisited = new Gson().fromJson(recentVisitedStr, CityBean.class);
                boolean recentMatch = false;
                for (CityBean item : allCities) {
                    if (TextUtils.equals(item.getChannel_id(), recentVisited.getChannel_id())) {
                        recentMatch = true;
                        break;
                    }
                }
                if (!recentMatch) {
                    SharedPrefUtil.put(historyItemKey, "");
                }
            }

            // Rebuilds the history row from the pruned list, which may be null when nothing was
            // stored.
            setHistory(history);
        }
    }

    /**
     * 统一的loadingView
     */
    public void setLoad_layout(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    /**
     * 当前城市
     */
    public void setChannel_id(String channel_id) {
        this.channelId = channel_id;
    }

    /**
     * Hiding the view resets it: the query and results are cleared, the result list is hidden and
     * the city list returns to the top. Any exception during this reset is logged and swallowed,
     * so the visibility change itself still applies.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            try {
                searchEdit.setText("");
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
                searchResultView.setVisibility(View.GONE);
                cityListView.setSelection(0);
            } catch (Exception e) {
                Logger.error("===========" + e.getMessage());
            }
        }
    }

    /**
     * Both adapters wrap the field lists directly, so later code changes allCities and
     * searchResults in place and only calls notifyDataSetChanged.
     */
    private void bindAdapters() {
        cityAdapter = createAdapter(allCities, true);
        searchAdapter = createAdapter(searchResults, false);

        cityListView.setAdapter(cityAdapter);
        searchResultView.setAdapter(searchAdapter);

        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Clears the last touched index so the next touch on the same letter jumps again
                // after the user has scrolled by hand.
                if (i == SCROLL_STATE_TOUCH_SCROLL) {
                    lastIndex = -1;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Does nothing until the list holds rows beyond the header.
                if (totalItemCount > cityListView.getHeaderViewsCount()) {
                    // While more than 30 dp of the header is still on screen, the "#" label is
                    // highlighted instead of a letter.
                    if (firstVisibleItem == 0) {
                        View firstView = (View) locationTitle.getParent();
                        if (firstView.getTop() + firstView.getHeight() > 30 * LejuApplication.density) {
                            if (selectedIndexView != null) {
                                selectedIndexView.setTextColor(colorGray);
                            }
                            selectedIndexView = (TextView) indexBar.getChildAt(0);
                            if (selectedIndexView != null) {
                                selectedIndexView.setTextColor(colorHighlight);
                            }
                            return;
                        }
                    }

                    // firstVisibleItem counts the header, so as an adapter index it names the row
                    // after the top one. When more than 30 dp of the top row is still visible, it
                    // is decremented to name the top row itself. Example: position 6 whose bottom
                    // is at 50 dp reads adapter item 5; at 20 dp it reads item 6.
                    View firstView = cityListView.getChildAt(0);
                    if (firstView.getTop() + firstView.getHeight() > 30 * LejuApplication.density) {
                        --firstVisibleItem;
                    }

                    CityBean item = cityAdapter.getItem(firstVisibleItem);
                    if (!TextUtils.isEmpty(item.getType())) {
                        char type = item.getType().charAt(0);
                        int childCount = indexBar.getChildCount();
                        // The first character of the type picks the label, so "C" maps to child 3;
                        // the count check skips types that fall outside the bar.
                        int index = (type - 'A' + 1);
                        if (childCount > index) {
                            if (selectedIndexView != null) {
                                selectedIndexView.setTextColor(colorGray);
                            }
                            selectedIndexView = (TextView) indexBar.getChildAt(index);
                            if (selectedIndexView != null) {
                                selectedIndexView.setTextColor(colorHighlight);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 创建适配器
     *
     * @param data     数据
     * @param showType 是否显示类型
     * @return 适配器
     */
    private BaseListAdapter<CityBean> createAdapter(List<CityBean> data, boolean showType) {
        // showType distinguishes the full list (current-city highlight and letter headers) from
        // search results (keyword highlight, no headers). Both kinds of row share the same click
        // handling.
        return new BaseListAdapter<CityBean>(context, data, R.layout.item_quick_city_channel) {
            @Override
            public void convert(CityBean baseBean, int position) {
                TextView item_type = (TextView) findCachedView(R.id.item_type);
                TextView item_text = (TextView) findCachedView(R.id.item_text);
                if (showType) {
                    if (TextUtils.equals(channelId, baseBean.getChannel_id())) {
                        item_text.setTextColor(colorHighlight);
                    } else {
                        item_text.setTextColor(colorBlack);
                    }
                    item_text.setText(baseBean.getName());
                    // The letter header is drawn only on the row flagged in setData as the first
                    // of its group.
                    if (baseBean.getShow() && !TextUtils.isEmpty(baseBean.getType())) {
                        item_type.setText(baseBean.getType());
                        item_type.setVisibility(View.VISIBLE);
                    } else {
                        item_type.setVisibility(View.GONE);
                    }
                } else {
                    item_text.setTextColor(colorBlack);
                    item_text.setText(baseBean.getName());
                    // keyword holds the text from the last search-box change and is used to mark
                    // the matching part of each result name.
                    StringUtils.setHighLightString(item_text, baseBean.getName(), keyword, CityIndexView.this.getResources().getColor(R.color.common_color_07));
                    item_type.setVisibility(View.GONE);
                }
                item_text.setOnClickListener(v -> onCityItemClick(baseBean, v));
            }

            // Tells the host first and then records the visit, the same sequence as the
            // history-row and header click handlers.
            private void onCityItemClick(CityBean baseBean, View v) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(baseBean.getName(), baseBean.getChannel_id());
                }
                recordCityVisit(baseBean);
            }
        };
    }

    /**
     * 索引字母对应的列表位置
     */
    private LinkedHashMap<String, Integer> indexPositions = new LinkedHashMap<>();

    /**
     * 根头部布局
     *
     * @param context 上下文
     * @return 头部布局
     */
    private View createHeaderView(Context context) {
        // Builds the list header: a location block (title, current-city chip, relocate link,
        // description line) and a recently-visited block. All view fields used by the location
        // callbacks and setHistory are created here, so this must run before they are used.
        LinearLayout mainView = new LinearLayout(context);
        mainView.setOnClickListener(CityIndexView::onHeaderClick);
        mainView.setOrientation(LinearLayout.VERTICAL);
        int margin = (int) (20 * LejuApplication.density);
        mainView.setPadding(margin, 0, margin, (int) (LejuApplication.density * 10));

        locationTitle = new TextView(context);
        locationTitle.setText("当前定位");
        locationTitle.setTextSize(14);
        locationTitle.setTextColor(colorDark);
        locationTitle.setTypeface(Typeface.DEFAULT_BOLD);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (LejuApplication.density * 5);
        mainView.addView(locationTitle, titleParams);

        locationLayout = new LinearLayout(context);
        locationLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams locationLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        locationLayoutParams.topMargin = (int) (LejuApplication.density * 15);
        locationLayoutParams.bottomMargin = (int) (LejuApplication.density * 10);
        mainView.addView(locationLayout, locationLayoutParams);

        LinearLayout current = new LinearLayout(context);
        current.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
        current.setGravity(Gravity.CENTER);

        View view = new View(context);
        view.setBackgroundResource(R.mipmap.location_icon);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams((int) (14 * LejuApplication.density), (int) (14 * LejuApplication.density));
        viewParams.rightMargin = (int) (4 * LejuApplication.density);
        current.addView(view, viewParams);

        // The chip starts with the configured default city name until a location result replaces
        // it.
        cityName = AdConfig.defaultCityName;
        locationText = new TextView(context);
        locationText.setText(cityName);
        locationText.setTextSize(16);
        locationText.setGravity(Gravity.CENTER_VERTICAL);
        locationText.setTextColor(colorDark);
        locationText.setSingleLine();
        // Tapping the chip picks the located city through onCurrentCityClick.
        current.setOnClickListener(this::onCurrentCityClick);
        current.addView(locationText);
        current.setMinimumWidth((int) (LejuApplication.density * 100));
        current.setPadding((int) (LejuApplication.density * 8), 0, (int) (LejuApplication.density * 8), 0);

        TextView position = new TextView(context);
        position.setText("重新定位");
        position.setTextSize(14);
        position.setTextColor(colorHighlight);
        position.setPadding(0, (int) (LejuApplication.density * 5), 0, (int) (LejuApplication.density * 5));
        position.setOnClickListener(this::onRelocateClick);

        LinearLayout.LayoutParams currentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        currentParams.rightMargin = (int) (LejuApplication.density * 8);
        locationLayout.addView(current, currentParams);
        locationLayout.addView(position);


        descLayout = new LinearLayout(context);
        descLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams descParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.bottomMargin = (int) (10 * LejuApplication.density);
        mainView.addView(descLayout, descParams);


        descText = new TextView(context);
        descText.setTextSize(10);
        descText.setTextColor(getResources().getColor(R.color.color_f63c39));

        moreText = new TextView(context);
        moreText.setTextSize(10);
        moreText.setTextColor(getResources().getColor(R.color.color_4987f1));

        descLayout.addView(descText);
        descLayout.addView(moreText);
        moreText.setOnClickListener(this::onDescClick);

        // The whole location block stays hidden until the first successful location result makes
        // it visible.
        locationLayout.setVisibility(View.GONE);
        locationTitle.setVisibility(View.GONE);
        descLayout.setVisibility(View.GONE);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameParams.topMargin = (int) (10 * LejuApplication.density);
        historyTitle = new TextView(context);
        historyTitle.setText("最近访问");
        historyTitle.setTextSize(14);
        historyTitle.setTextColor(colorDark);
        historyTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mainView.addView(historyTitle, frameParams);

        historyLayout = new LinearLayout(context);
        historyLayout.setGravity(Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams historyLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        historyLayoutParams.topMargin = (int) (LejuApplication.density * 15);
        historyLayoutParams.bottomMargin = (int) (LejuApplication.density * 10);
        mainView.addView(historyLayout, historyLayoutParams);

        return mainView;
    }

    /**
     * Empty on purpose: it only makes the header clickable so taps on it do not fall through to a
     * list-item click.
     */
    private static void onHeaderClick(View view) {

    }

    /**
     * Ignored until a channel id has been received, and while the description line is visible; in
     * that state the "more" text is the way to pick the city.
     */
    private void onCurrentCityClick(View view) {
        if (TextUtils.isEmpty(cityChannelId)) {
            return;
        }
        if (descLayout.getVisibility() == VISIBLE) {
            return;
        }

        if (cityClickListener != null) {
            cityClickListener.onCityClick(cityName, cityChannelId);
        }

        CityBean baseBean = new CityBean();
        baseBean.setName(cityName);
        baseBean.setChannel_id(cityChannelId);
        recordCityVisit(baseBean);
    }

    /**
     * Uses the activity stored by an earlier requestLocation call; if none was ever passed, the
     * permission helper receives null.
     */
    private void onRelocateClick(View v) {
        requestLocation(activity);
    }

    /**
     * Unlike the chip, this works while the description line is shown, since it is attached to the
     * text inside that line.
     */
    private void onDescClick(View v) {
        if (TextUtils.isEmpty(cityChannelId)) {
            return;
        }

        if (cityClickListener != null) {
            cityClickListener.onCityClick(cityName, cityChannelId);
        }

        CityBean baseBean = new CityBean();
        baseBean.setName(cityName);
        baseBean.setChannel_id(cityChannelId);
        recordCityVisit(baseBean);
    }

    /**
     * 获取搜索框
     *
     * @return 搜索View
     */
    private View getSearch() {
        // The edit text and a hint overlay share one rounded frame; the overlay covers the field
        // until tapped.
        searchEdit = new EditText(getContext());
        searchEdit.setPadding((int) (LejuApplication.density * 20), 0, 0, 0);

        searchEdit.setId(R.id.rb1);
        searchEdit.setTextColor(colorDark);
        searchEdit.setHintTextColor(getResources().getColor(R.color.color_939799));
        searchEdit.setHint("请输入城市名称");
        searchEdit.setTextSize(13);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setSingleLine();
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        searchEdit.setBackground(null);

        // Filtering runs on every text change rather than only on the search key.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Results are rebuilt from scratch each time; empty text hides the result list
                // instead of showing every city.
                searchResults.clear();
                if (TextUtils.isEmpty(s)) {
                    searchAdapter.notifyDataSetChanged();
                    searchResultView.setVisibility(View.GONE);
                    return;
                }
                for (CityBean item : allCities) {
                    // Plain substring match on the city name, case-sensitive and without pinyin,
                    // so "京" matches any name containing it.
                    if (item.getName().contains(s)) {
                        searchResults.add(item);
                    }
                }
                // Set only after a non-empty query, so the result adapter always highlights the
                // latest typed text.
                keyword = s.toString();
                searchAdapter.notifyDataSetChanged();
                searchResultView.setVisibility(View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        View view = new View(getContext());
        view.setBackgroundResource(R.mipmap.optional_search);

        FrameLayout mainView = new FrameLayout(getContext());
        mainView.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);

        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams((int) (11 * LejuApplication.density), (int) (14 * LejuApplication.density));
        viewParams.gravity = Gravity.CENTER_VERTICAL;
        viewParams.leftMargin = (int) (5 * LejuApplication.density);
        mainView.addView(view, viewParams);

        FrameLayout.LayoutParams editTextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParams.gravity = Gravity.CENTER_VERTICAL;
        mainView.addView(searchEdit, editTextParams);

        //搜索提示层，点击后隐藏并弹出键盘
        LinearLayout liner = new LinearLayout(getContext());
        liner.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
        liner.setGravity(Gravity.CENTER);
        View searchView = new View(getContext());
        searchView.setBackgroundResource(R.mipmap.optional_search);

        TextView textView = new TextView(getContext());
        textView.setText("请输入城市名称");
        textView.setTextSize(13);
        textView.setTextColor(getResources().getColor(R.color.color_939799));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams((int) (11 * LejuApplication.density), (int) (14 * LejuApplication.density));
        searchParams.rightMargin = (int) (4 * LejuApplication.density);
        liner.addView(searchView, searchParams);
        liner.addView(textView);
        // The overlay hides itself on tap and shows the keyboard for the edit text beneath it.
        liner.setOnClickListener(this::onSearchClick);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainView.addView(liner, linearParams);

        return mainView;
    }

    /**
     * 键盘弹出按钮点击
     *
     * @param v        View
     * @param actionId Action标记
     * @param event    键盘事件
     * @return 是否消费事件
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Repeats the same filter as the text watcher after hiding the keyboard, so the search key
        // never leaves stale results; other actions return false and go to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
            KeyBoard.demissKeyBoard(getContext(), searchEdit);
            searchResults.clear();
            CharSequence text = v.getText();
            if (TextUtils.isEmpty(text)) {
                searchAdapter.notifyDataSetChanged();
                searchResultView.setVisibility(View.GONE);
                return true;
            }
            for (CityBean item : allCities) {
                if (item.getName().contains(text)) {
                    searchResults.add(item);
                }
            }
            searchAdapter.notifyDataSetChanged();
            searchResultView.setVisibility(View.VISIBLE);

            return true;
        }
        return false;
    }

    /**
     * 搜索条点击
     *
     * @param view 搜索按钮
     */
    private void onSearchClick(View view) {
        KeyBoard.showKeyBoard(getContext(), searchEdit);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows at most the first three stored entries in a single row, the width set by
     * historyItemParams; an empty or null list hides both the title and the row. The null check
     * covers calls made before the header has been built.
     */
    private void setHistory(List<CityBean> history) {
        if (historyTitle == null || historyLayout == null) {
            return;
        }
        // Old tiles are removed before adding, so repeated calls do not stack rows.
        if (history != null && history.size() != 0) {
            historyTitle.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.removeAllViews();
            if (history.size() > 3) {
                for (int index = 0; index < 3; index++) {
                    historyLayout.addView(createHistoryItem(history.get(index)), historyItemParams);
                }
            } else {
                for (int index = 0; index < history.size(); index++) {
                    historyLayout.addView(createHistoryItem(history.get(index)), historyItemParams);
                }
            }
        } else {
            historyTitle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The tag keeps the bean on the view, and the click goes through the same path as a list-row
     * click.
     */
    private View createHistoryItem(CityBean baseBean) {
        TextView item = new TextView(getContext());
        item.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
        item.setGravity(Gravity.CENTER);//居中显示
        item.setText(baseBean.getName());
        item.setTag(baseBean);
        item.setTextColor(colorDark);
        item.setTextSize(14);
        item.setOnClickListener(v -> onCityItemClick(baseBean, v));
        return item;
    }

    private void onCityItemClick(CityBean baseBean, View view) {
        if (cityClickListener != null) {
            cityClickListener.onCityClick(baseBean.getName(), baseBean.getChannel_id());
        }
        recordCityVisit(baseBean);
    }

    /**
     * Keeps the newly visited city under historyItemKey and pushes the previously stored one to
     * the front of the history array. Example: stored item X, array [A, B]; visiting Y gives item
     * Y, array [X, A, B]. Visiting X afterwards removes X from the array and gives item X, array
     * [Y, A, B].
     */
    public void recordCityVisit(CityBean visited) {
        // On the very first visit nothing is stored yet, so only the item key is written and the
        // array stays untouched.
        String visitedStr = SharedPrefUtil.get(historyItemKey, "");
        if (!TextUtils.isEmpty(visitedStr)) {
            CityBean recentVisited = new Gson().fromJson(visitedStr, CityBean.class);
            // Picking the city already stored as the last visit changes nothing, not even the
            // array order.
            if (TextUtils.equals(recentVisited.getChannel_id(), visited.getChannel_id())) {
                return;
            }

            // A missing or unparsable array is treated as empty.
            List<CityBean> recentVisiteds = null;
            String recentVisitedStrs = SharedPrefUtil.get(historyListKey, "");
            if (!TextUtils.isEmpty(recentVisitedStrs)) {
                recentVisiteds = GsonUtil.parseTypeTokenDataByGson(recentVisitedStrs, new TypeToken<List<CityBean>>() {
                });
            }
            if (recentVisiteds == null) {
                recentVisiteds = new ArrayList<>();
            }
            // When the array already has entries, the city being visited is removed from it so it
            // lives only under the item key.
            if (recentVisiteds.size() != 0) {
                boolean match = false;
                int index = 0;
                for (CityBean item : recentVisiteds) {
                    if (TextUtils.equals(item.getChannel_id(), visited.getChannel_id())) {
                        match = true;
                        break;
                    }
                    ++index;
                }

                if (match) {
                    recentVisiteds.remove(index);
                }
                // The previous item always goes to index 0, so the array is ordered from most to
                // least recent.
                recentVisiteds.add(0, recentVisited);
                // Caps the array at six entries by dropping from the end, the oldest visits.
                while (recentVisiteds.size() > 6) {
                    recentVisiteds.remove(recentVisiteds.size() - 1);
                }
            } else {
                // An empty array simply gets the previous item as its only entry.
                recentVisiteds.add(recentVisited);
            }
            SharedPrefUtil.put(historyListKey, new Gson().toJson(recentVisiteds));
        }
        // Runs on every path except the early return, so the item key always ends up holding the
        // city just visited.
        SharedPrefUtil.put(historyItemKey, new Gson().toJson(visited));
    }

    /**
     * True from startLocation until the request completes, a location failure is handled, or the
     * 3-second timer fires, whichever comes first.
     */
    public boolean isLoading() {
        return loading;
    }

    private boolean loading = false;
    private String keyword;
    private FragmentActivity activity;

    /**
     * Keeps the last non-null activity it receives, so a later call with null (as from the
     * relocate link) reuses it. Location starts only after the listed permissions are granted.
     */
    public void requestLocation(FragmentActivity activity) {
        if (activity != null && activity != this.activity) {
            this.activity = activity;
        }

        // A new helper is created on each call; only the granted callback is handled here.
        PermissionHelper mPermissionHelper = new PermissionHelper(this.activity, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission permissionResult) {
                startLocation();
            }
        });
        mPermissionHelper.requestPermissionsForced(false, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }


    /**
     * Marks loading and shows the shared loading view before asking for a location fix.
     */
    private void startLocation() {
        loading = true;
        if (loadLayout != null) {
            loadLayout.showLoading();
        }
        AdConfig.startLocation(this::onLocationResult);
    }

    /**
     * A result of 0 is handled as success: the location block is shown with the default city at
     * once, then a request fetches the channel for that city. Any other code is passed to
     * onLocationFailed on the main thread.
     */
    private void onLocationResult(Integer result) {
        if (result == 0) {
            NewsHttpRequest newsHttpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {

                @Override
                public void onSuccess(JSONObject response) {
                    if (response.isNull("data")) {
                        return;
                    }
                    try {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            String name = data.optString("name");
                            String channel_id = data.optString("channel_id");
                            String desc = data.optString("desc");
                            String more = data.optString("more");
                            // An empty channel_id keeps whatever id was stored before, while the
                            // name is overwritten regardless.
                            if (!TextUtils.isEmpty(channel_id)) {
                                cityChannelId = channel_id;
                            }
                            // A non-empty desc shows the description line, which also disables the
                            // chip's click in onCurrentCityClick.
                            if (TextUtils.isEmpty(desc)) {
                                descLayout.setVisibility(View.GONE);
                            } else {
                                descLayout.setVisibility(View.VISIBLE);
                                descText.setText(desc);
                            }

                            // Only when there is no "more" text does the chip switch to the
                            // returned name; otherwise the chip keeps the default name and
                            // cityName alone changes.
                            if (TextUtils.isEmpty(more)) {
                                moreText.setVisibility(View.GONE);
                                locationText.setText(name);
                            } else {
                                moreText.setVisibility(View.VISIBLE);
                                moreText.setText("  " + more);
                            }

                            cityName = name;
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete() {
                    // Ends the loading state whether the request succeeded or failed, and switches
                    // the loading view to its initial logo style if it was never initialized.
                    loading = false;
                    if (loadLayout != null) {
                        loadLayout.hide();
                        if (!loadLayout.isInitialized()) {
                            loadLayout.setInitLogoLoading();
                        }
                    }
                }

                @Override
                public boolean onFailure(String error_code, String msg) {
                    return false;
                }
            });
            // These run right after the request is built, so the block shows the default city
            // while the response is pending.
            locationLayout.setVisibility(View.VISIBLE);
            locationTitle.setVisibility(View.VISIBLE);
            locationText.setText(AdConfig.defaultCityName);
            cityName = AdConfig.defaultCityName;
            newsHttpRequest.putParam("set_city", AdConfig.defaultCity);
            newsHttpRequest.putParam("reset_pos", 1);
            newsHttpRequest.post("v32/selectself/isLocalChannel");

        } else {
            LejuApplication.mainHandler.post(() -> onLocationFailed(result));
        }
        // Scheduled on both branches, this hides the loading view after 3 seconds even if the
        // request has not finished.
        LejuApplication.mainHandler.postDelayed(this::onLocationDone, 3000);
    }

    /**
     * Ends loading, releases the shared AdManager instance, and picks one of two messages based on
     * the result code.
     */
    private void onLocationFailed(Integer result) {
        loading = false;
        if (loadLayout != null) {
            loadLayout.hide();
        }
        AdManager.getInstance(LejuApplication.getAppContext()).release();
        // 12: 未授予定位权限
        if (result == 12) {
            Toast.makeText(context, "定位失败， 请先授予位置权限后再试！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "定位失败， 请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the display name and channel id of the picked city from every pick path: list rows,
     * search results, history tiles and the location header.
     */
    public interface OnCityClickListener {
        void onCityClick(String name, String channelId);
    }

    /**
     * Fallback for the 3-second timer; it may run after onComplete has already cleared loading.
     */
    private void onLocationDone() {
        loading = false;
        if (loadLayout != null) {
            loadLayout.hide();
        }
    }

    /**
     * 创建角标
     *
     * @param text 角标内容
     * @return View
     */
    private TextView createIndexLabel(String text) {
        // Font padding is off so each glyph fits the small weighted slice the bar gives every
        // label.
        TextView item = new TextView(context);
        item.setTextColor(colorGray);
        item.setTextSize(11);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setIncludeFontPadding(false);
        return item;
    }

    /**
     * May be set at any time; picks made while it is null are still recorded in the history.
     */
    public void setOnCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    /**
     * Empty on purpose: it exists only so the root view is clickable and consumes taps.
     */
    private static void onRootClick(View view) {

    }
}
