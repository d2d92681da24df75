/*
 * Full-screen city picker that starts hidden and shows a search box, a header with the located
 * city, an alphabetical city list and a side bar of "#" plus A–Z. setData flattens the letter
 * groups into allCities and records in letterPositions where each group begins. Touching the side
 * bar jumps to those positions, and scrolling the list maps the top row back to a letter to
 * highlight. Typing filters allCities into filteredCities, which is shown in a list laid over the
 * city list. Choosing a city reports it through CityClickListener and hides the view, and hiding
 * resets the search. The relocate path asks for location permission, starts location, then asks
 * the server for the current city.
 */
package com.widget;

import android.Manifest;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.mine.bean.PropertyBean;
import com.prilania.mobile.leju.finance.mine.bean.QuickCityBean;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class QuickIndexView extends FrameLayout {

    /**
     * Cities of all letter groups in group order, backing the main list's adapter and scanned by
     * both search paths.
     */
    private List<PropertyBean> allCities = new ArrayList<>();
    /**
     * Backing list of the search adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<PropertyBean> filteredCities = new ArrayList<>();
    //控件
    private EditText searchEdit;
    private ListView cityListView;
    private ListView searchResultListView;
    private LoadLayout loadLayout;

    /**
     * Maps a group letter to the list position of that group's first city, counting the header row
     * as position 0.
     */
    private LinkedHashMap<String, Integer> letterPositions = new LinkedHashMap<>();
    private FragmentActivity activity;

    private LinearLayout letterBar;
    private CityClickListener cityClickListener;
    private BaseListAdapter<PropertyBean> cityAdapter;
    private TextView locationTextView;
    private View headerView;
    private BaseListAdapter<PropertyBean> searchAdapter;
    /**
     * The letter currently drawn in colorSelected; the touch handler and the scroll listener both
     * reset it to colorNormal before marking another.
     */
    private TextView selectedLetterView;

    private Context context;
    /**
     * Stays 0 until the first touch on the letter bar, when the bar has been laid out and its
     * height can be read.
     */
    private int letterHeight;
    private int colorNormal;
    private int colorSelected;
    private String locatedCityEn;
    /**
     * Starts at -1 so the first touch never matches and is always handled.
     */
    private int lastLetterIndex = -1;
    private String locatedCity;
    /**
     * Last non-empty text typed into the search box; convert uses it to highlight matches.
     */
    private String searchKeyword;


    public QuickIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QuickIndexView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // This goes through the overridden setVisibility while the child views are still null; the
        // try block there catches the failure.
        setVisibility(GONE);
        this.context = context;
        colorNormal = getResources().getColor(R.color.color_bebebe);
        colorSelected = getResources().getColor(R.color.color_ff4987f1);

        // Attribute 0 of the QuickIndexView styleable; when true, the status bar height is added
        // to the search box's top margin.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.QuickIndexView);
        boolean needMarginTop = ta.getBoolean(0, false);
        ta.recycle();

        int minPadding = (int) (LejuApplication.density * 20);
        int searchEditHeight = (int) (LejuApplication.density * 45);

        searchEdit = new EditText(context);
        LayoutParams searchEditParams = new LayoutParams(LayoutParams.MATCH_PARENT, searchEditHeight);
        searchEditParams.leftMargin = minPadding;
        searchEditParams.rightMargin = minPadding;
        searchEditParams.bottomMargin = minPadding / 2;
        if (needMarginTop) {
            searchEditParams.topMargin = (int) (LejuApplication.density * 15) + StatusBarUtils.getStatusBarHeightByReflect(context);
        } else {
            searchEditParams.topMargin = (int) (LejuApplication.density * 15);
        }
        searchEdit.setPadding(minPadding, 0, 0, 0);
        searchEdit.setId(R.id.rb1);
        searchEdit.setTextColor(getResources().getColor(R.color.color_323538));
        searchEdit.setHintTextColor(colorNormal);
        searchEdit.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
        searchEdit.setHint("请输入城市名称");
        searchEdit.setTextSize(15);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setSingleLine();
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(context, v, actionId, event));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change rebuilds the results from scratch. Empty text hides the result
                // list and leaves searchKeyword at its last value.
                filteredCities.clear();
                if (TextUtils.isEmpty(s)) {
                    searchAdapter.notifyDataSetChanged();
                    searchResultListView.setVisibility(GONE);
                    return;
                }
                for (PropertyBean propertyBean : allCities) {
                    // Matching is a plain substring test on the Chinese name, so typing "州" keeps
                    // every city whose name contains that character.
                    if (propertyBean.getCity_cn().contains(s)) {
                        filteredCities.add(propertyBean);
                    }
                }
                searchKeyword = s.toString();
                searchAdapter.notifyDataSetChanged();
                searchResultListView.setVisibility(VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchResultListView = new ListView(context);
        searchResultListView.setDividerHeight(0);
        searchResultListView.setCacheColorHint(0);
        searchResultListView.setScrollBarSize(0);
        searchResultListView.setBackgroundColor(Color.WHITE);

        cityListView = new ListView(context);
        cityListView.setDividerHeight(0);
        cityListView.setCacheColorHint(0);
        headerView = createHeaderView(context);
        cityListView.addHeaderView(headerView);
        cityListView.setScrollBarSize(0);

        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams letterBarTvParams = new LinearLayout.LayoutParams((int) (LejuApplication.density * 30), 0, 1);
        // Exactly 27 equal-weight children: "#" at index 0 and A–Z at 1–26. onLetterTouch and the
        // scroll listener both rely on this order.
        letterBar.addView(createLetterView("#"), letterBarTvParams);
        for (char i = 'A'; i <= 'Z'; i++) {
            letterBar.addView(createLetterView(String.valueOf(i)), letterBarTvParams);
        }
        letterBar.setOnTouchListener(this::onLetterTouch);

        addView(searchEdit, searchEditParams);

        LayoutParams cityListViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The city list starts 10dp below the search box, e.g. density 2: 90 + 30 + 20 = 140px.
        cityListViewParams.topMargin = searchEditHeight + searchEditParams.topMargin + (int) (LejuApplication.density * 10);
        addView(cityListView, cityListViewParams);

        LayoutParams letterParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A left margin of screen width minus 30dp puts the 30dp-wide letter bar against the right
        // edge.
        letterParams.leftMargin = (int) (LejuApplication.screenWidth - LejuApplication.density * 30);
        letterParams.topMargin = (int) (LejuApplication.density * 115) + searchEditParams.topMargin + (int) (LejuApplication.density * 10);
        letterParams.bottomMargin = (int) (LejuApplication.density * 10);
        addView(letterBar, letterParams);

        searchResultListView.setVisibility(GONE);
        // The result list reuses the city list's params so it covers it exactly; it is added last
        // so it draws on top when visible.
        addView(searchResultListView, cityListViewParams);

        // The empty handler makes the view clickable, so taps on blank areas stop here.
        setOnClickListener(QuickIndexView::onEmptyClick);
        // Adapters are bound last because bindAdapters reads the list views, header and letter bar
        // created above.
        bindAdapters();
    }

    /**
     * 键盘搜索键监听器
     */
    private boolean onSearchEditorAction(Context context, TextView v, int actionId, KeyEvent event) {
        // Runs the same filter as the text watcher and closes the keyboard, but does not update
        // searchKeyword. Returning true tells the editor the search action was handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyBoard.demissKeyBoard(context, searchEdit);
            filteredCities.clear();
            CharSequence sequence = v.getText();
            if (TextUtils.isEmpty(sequence)) {
                searchAdapter.notifyDataSetChanged();
                searchResultListView.setVisibility(GONE);
                return true;
            }
            for (PropertyBean propertyBean : allCities) {
                if (propertyBean.getCity_cn().contains(sequence)) {
                    filteredCities.add(propertyBean);
                }
            }
            searchAdapter.notifyDataSetChanged();
            searchResultListView.setVisibility(VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 字母导航栏触摸监听器
     *
     * @param v     导航栏控件
     * @param event 触摸事件
     */
    private boolean onLetterTouch(View v, MotionEvent event) {
        // Each letter owns a 1/27 slice of the bar, e.g. a 540px bar gives 20px per letter, so a
        // touch at y = 65 maps to index 3, "C".
        if (letterHeight == 0) {
            letterHeight = v.getHeight() / 27;
        }
        int letterIndex = (int) (event.getY() / letterHeight);
        // Move events that stay inside the same letter's slice do nothing more.
        if (letterIndex == lastLetterIndex) return true;
        lastLetterIndex = letterIndex;
        // Index 0 is "#", which scrolls to the top, where the location header sits.
        if (letterIndex == 0) {
            cityListView.setSelection(0);
        } else {
            char ch = (char) ('A' + letterIndex - 1);
            String letter = String.valueOf(ch);
            // A letter with no cities has no entry and does not scroll, but it is still
            // highlighted below.
            if (letterPositions.containsKey(letter)) {
                cityListView.setSelection(letterPositions.get(letter));
            }
        }

        // Touches below the last letter give an index past the children and skip the highlight.
        if (letterBar.getChildCount() > letterIndex) {
            if (selectedLetterView != null) {
                selectedLetterView.setTextColor(colorNormal);
            }
            selectedLetterView = (TextView) letterBar.getChildAt(letterIndex);
            if (selectedLetterView != null) {
                selectedLetterView.setTextColor(colorSelected);
            }
        }
        return true;
    }

    /**
     * 设置城市数据
     *
     * @param data 城市数据
     */
    public void setData(List<QuickCityBean> data) {
        // Null or empty input keeps the cities already shown.
        if (data == null || data.size() == 0) return;
        allCities.clear();
        letterPositions.clear();
        for (QuickCityBean item : data) {
            if (item == null) continue;
            int len = item.getList().size();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    // Every city is tagged with its group letter, and only the group's first city
                    // gets the show flag, which makes convert draw the letter heading on that row.
                    item.getList().get(i).setType(item.getType());
                    if (i == 0) {
                        item.getList().get(i).setShow(true);
                    }
                }
            }
            // The +1 skips the header row. E.g. group A with 3 cities maps to 1, and group B after
            // it maps to 4.
            letterPositions.put(item.getType(), allCities.size() + 1);
            allCities.addAll(item.getList());
        }
        // Only the main list is refreshed; search results are rebuilt on the next text change.
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 设置loadview
     *
     * @param loadLayout loadview
     */
    public void setLoad_layout(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    @Override
    public void setVisibility(int visibility) {
        // The view hides first, then the search is reset: text cleared, results emptied and
        // hidden, and the city list scrolled back to the top.
        super.setVisibility(visibility);
        if (visibility == GONE) {
            // On the call from initView the fields are still null; the exception is logged and
            // construction goes on.
            try {
                searchEdit.setText("");
                filteredCities.clear();
                searchAdapter.notifyDataSetChanged();
                searchResultListView.setVisibility(GONE);
                cityListView.setSelection(0);
            } catch (Exception e) {
                Logger.error("===========" + e.getMessage());
            }
        }
    }

    private void bindAdapters() {
        // Only the main adapter draws letter headings; search rows always take the highlight
        // branch.
        cityAdapter = createCityAdapter(allCities, true);
        cityListView.setAdapter(cityAdapter);
        searchAdapter = createCityAdapter(filteredCities, false);
        searchResultListView.setAdapter(searchAdapter);
        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing happens until there are data rows beyond the header.
                if (totalItemCount > cityListView.getHeaderViewsCount()) {
                    // While more than 30dp of the header is still on screen, "#" stays
                    // highlighted.
                    if (firstVisibleItem == 0 && headerView.getTop() + headerView.getHeight() > 30 * LejuApplication.density) {
                        if (selectedLetterView != null) {
                            selectedLetterView.setTextColor(colorNormal);
                        }
                        selectedLetterView = (TextView) letterBar.getChildAt(0);
                        if (selectedLetterView != null) {
                            selectedLetterView.setTextColor(colorSelected);
                        }
                        return;
                    }
                    View child = cityListView.getChildAt(0);
                    // firstVisibleItem counts the header, so it is one ahead of the adapter index.
                    // If more than 30dp of the top row still shows, the decrement picks that row;
                    // otherwise the next row is used. E.g. 5 becomes 4 when the row's bottom is at
                    // 50dp, and stays 5 at 20dp.
                    if (child.getTop() + child.getHeight() > 30 * LejuApplication.density) {
                        firstVisibleItem--;
                    }
                    PropertyBean p = cityAdapter.getItem(firstVisibleItem);
                    if (!TextUtils.isEmpty(p.getType())) {
                        char ch = p.getType().charAt(0);
                        // The group letter maps to its bar child, e.g. "C" gives 3, matching "#"
                        // at 0 and A at 1.
                        int index = ch - 'A' + 1;
                        if (letterBar.getChildCount() > index) {
                            if (selectedLetterView != null) {
                                selectedLetterView.setTextColor(colorNormal);
                            }
                            selectedLetterView = (TextView) letterBar.getChildAt(index);
                            if (selectedLetterView != null) {
                                selectedLetterView.setTextColor(colorSelected);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The parameter shadows the field; the given list is held live, so notifyDataSetChanged shows
     * later changes to it.
     */
    private BaseListAdapter<PropertyBean> createCityAdapter(List<PropertyBean> allCities, boolean needHeader) {
        return new BaseListAdapter<PropertyBean>(context, allCities, R.layout.item_quick_city) {
            @Override
            public void convert(PropertyBean bean, int position) {
                TextView itemTypeTextView = (TextView) findCachedView(R.id.item_type);
                TextView itemTextTextView = (TextView) findCachedView(R.id.item_text);
                // A heading is shown only in the main list and only on a group's first row.
                if (needHeader && bean.getShow() && !TextUtils.isEmpty(bean.getType())) {
                    itemTextTextView.setText(bean.getCity_cn());
                    itemTypeTextView.setText(bean.getType());
                    itemTypeTextView.setVisibility(VISIBLE);
                } else {
                    // Other rows, including non-first rows of the main list, go through the
                    // highlight helper with the current searchKeyword.
                    StringUtils.setHighLightString(itemTextTextView, bean.getCity_cn(), searchKeyword, getResources().getColor(R.color.common_color_07));
                    itemTypeTextView.setVisibility(GONE);
                }
                // The listener is set again on every bind, so a recycled row always reports the
                // city it now shows.
                itemTextTextView.setOnClickListener(v -> onCityItemClick(bean, v));
            }

            private void onCityItemClick(PropertyBean bean, View v) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(bean.getCity_cn(), bean.getCity_en());
                }
                // Hiding after a pick also clears the search through the setVisibility override.
                setVisibility(GONE);
            }
        };
    }

    private TextView createLetterView(String str) {
        TextView textView = new TextView(context);
        textView.setTextColor(colorNormal);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * 创建头部城市定位视图
     *
     * @param context 上下文
     * @return 头部城市定位视图
     */
    private View createHeaderView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setPadding((int) (LejuApplication.density * 20), (int) (LejuApplication.density * 5), (int) (LejuApplication.density * 20), 0);
        TextView locateTextView = new TextView(context);
        locateTextView.setText("当前定位城市");
        locateTextView.setTextSize(14);
        locateTextView.setTextColor(getResources().getColor(R.color.color_939799));
        layout.addView(locateTextView);

        LinearLayout childLayout = new LinearLayout(context);
        childLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams paramsLine = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * 45));
        paramsLine.topMargin = (int) (LejuApplication.density * 15);
        layout.addView(childLayout, paramsLine);

        View locationImageView = new View(context);
        locationImageView.setBackgroundResource(R.mipmap.location_icon);
        childLayout.addView(locationImageView, new LinearLayout.LayoutParams((int) (LejuApplication.density * 14), (int) (LejuApplication.density * 14)));

        // The header starts with the city held in AdConfig when the view is built;
        // onLocationResult may replace it later.
        locatedCity = AdConfig.cityName;
        locatedCityEn = AdConfig.cityEn;
        locationTextView = new TextView(context);
        locationTextView.setText(locatedCity);
        locationTextView.setTextSize(16);
        locationTextView.setGravity(Gravity.CENTER_VERTICAL);
        locationTextView.setTextColor(getResources().getColor(R.color.color_323538));
        LinearLayout.LayoutParams paramsLocationTextView = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        paramsLocationTextView.leftMargin = (int) (LejuApplication.density * 5);
        paramsLocationTextView.rightMargin = (int) (LejuApplication.density * 15);
        childLayout.addView(locationTextView, paramsLocationTextView);

        TextView relocateTextView = new TextView(context);
        relocateTextView.setText("重新定位");
        relocateTextView.setTextSize(14);
        relocateTextView.setTextColor(getResources().getColor(R.color.color_ff4987f1));
        relocateTextView.setPadding(0, (int) (LejuApplication.density * 5), 0, (int) (LejuApplication.density * 5));
        childLayout.addView(relocateTextView);

        relocateTextView.setOnClickListener(this::onRelocateClick);
        locationTextView.setOnClickListener(this::onLocationClick);
        return layout;
    }

    private void onRelocateClick(View view) {
        relocate();
    }

    /**
     * Tapping the located city reports it like a list pick and hides the picker.
     */
    private void onLocationClick(View v) {
        if (cityClickListener != null) {
            cityClickListener.onCityClick(locatedCity, locatedCityEn);
        }
        setVisibility(GONE);
    }

    public interface CityClickListener {
        void onCityClick(String name, String id);
    }

    private static void onEmptyClick(View view) {
    }

    /**
     * 重新定位
     */
    public void relocate() {
        // Uses the activity stored by an earlier requestLocation call.
        requestLocation(activity);
    }

    /**
     * 请求定位
     *
     * @param activity 当前activity
     */
    public void requestLocation(FragmentActivity activity) {
        // A non-null argument replaces the stored activity; a null one keeps the previous
        // activity.
        if (activity != null) {
            if (activity != this.activity) {
                this.activity = activity;
            }
        }
        PermissionHelper permissionHelper = new PermissionHelper(this.activity, new PermissionGrantListener() {
            @Override
            public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                onLocationGranted();
            }
        });
        // Coarse and fine location are requested together; only the granted callback is handled
        // here.
        permissionHelper.requestPermissionsForced(false, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    }

    /**
     * 定位权限已授予
     */
    private void onLocationGranted() {
        if (loadLayout != null) {
            loadLayout.showLoading();
        }
        // Loading is shown before location starts and is hidden on both branches of
        // onLocationResult.
        AdConfig.startLocation(this::onLocationResult);
    }

    /**
     * 定位结果
     *
     * @param resultCode 定位结果编号 0-成功 其他为失败
     */
    private void onLocationResult(Integer resultCode) {
        // A result of 0 means location succeeded; the server is then asked for the current city's
        // names.
        if (resultCode == 0) {
            // 定位成功
            new NewsHttpRequest(context, new HttpResponseHandler() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // A missing or null "data" field leaves the located city unchanged.
                    if (jsonObject.isNull("data")) return;
                    try {
                        JSONObject jObject = jsonObject.optJSONObject("data");
                        if (null != jObject) {
                            String city = jObject.optString("name");
                            String cityen = jObject.optString("city_en");
                            // Both names must be non-empty; otherwise the previous located city is
                            // kept.
                            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityen)) {
                                locationTextView.setText(city);
                                locatedCity = city;
                                locatedCityEn = cityen;
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onComplete() {
                    // Runs when the request ends and hides the loading state shown in
                    // onLocationGranted.
                    if (loadLayout != null) {
                        loadLayout.hide();
                    }
                }

                @Override
                public boolean onFailure(String code, String msg) {
                    // Failures return false and leave the located city unchanged.
                    return false;
                }
            }).request("v32/question/getCurCity");
        } else {
            // 定位失败
            if (loadLayout != null) {
                loadLayout.hide();
            }
            // On failure, location is stopped and the user gets a toast.
            AdManager.getInstance(LejuApplication.getAppContext()).stopLocation();
            // Code 12 gets a message asking the user to grant location permission first; any other
            // failure gets a try-again-later message.
            if (resultCode == 12) {
                Toast.makeText(context, "定位失败， 请先授予位置权限后再试！", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "定位失败， 请稍后重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 设置城市点击监听器
     *
     * @param listener 城市点击监听器
     */
    public void setOnCityClickListener(CityClickListener listener) {
        this.cityClickListener = listener;
    }
}
