/*
 * Lets a user fill in their dedicated property details (city, residential community, property
 * company and identity) and hand them to PropertyFeedbackActivity. On start it shows an agreement
 * overlay and, in parallel, loads any details the user already saved, plus the city list and
 * identity list, into selectedProperty and four selector rows. Tapping a row opens the city index,
 * a search overlay (whose results depend on houseSearchMode) or the identity picker. Each pick
 * writes both the row text and selectedProperty. updateSubmitState then re-derives whether the
 * join button is enabled, which it shows by alpha and text colour.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.mine.bean.Property1Bean;
import com.prilania.mobile.leju.finance.mine.bean.PropertyBean;
import com.prilania.mobile.leju.finance.mine.bean.QuickCityBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.StatusBarUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.widget.ProtocolView;
import com.widget.QuickIndexView;
import com.widget.wheel.AreaPickerDialog;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PropertyUserActivity extends BaseActivity {

    /**
     * Spacer at the top of the layout; initData sets its height to the status bar height so
     * content starts below the transparent status bar.
     */
    @BindView(R.id.status_bar_header_rl)
    View mStatusBarHeaderRl;

    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.notice)
    TextView notice;
    /**
     * Second status bar spacer, sized the same way as mStatusBarHeaderRl, for the search overlay
     * layout.
     */
    @BindView(R.id.status_bar_header_rl1)
    View mStatusBarHeaderRl1;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_title)
    TextView search_title;
    @BindView(R.id.protocol_view)
    ProtocolView protocol_view;
    @BindView(R.id.quick_index)
    QuickIndexView quick_index;
    @BindView(R.id.check_view)
    ImageView check_view;
    @BindView(R.id.promise)
    TextView promise;
    @BindView(R.id.to_join)
    TextView to_join;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.property_search)
    View property_search;
    @BindView(R.id.body)
    LinearLayout body;

    /**
     * Pixel height of the status bar, read once in initData and applied to both spacer views.
     */
    private int statusBarHeight;

    /**
     * Single-level identity picker, built only after setUserTypes receives a non-empty identity
     * list; null until then.
     */
    private AreaPickerDialog areaPicker;

    //专属物业信息
    private PropertyBean selectedProperty;
    /**
     * Details the user saved earlier, parsed from the myProperty response; onComplete replaces
     * null with an empty bean so its getters can be read.
     */
    private Property1Bean userInfo;
    /**
     * Text of the most recent search, used by the list adapter to highlight the matching part of
     * each result.
     */
    private CharSequence lastSearchText;
    /**
     * Most recently issued request; each new request overwrites it, so onDestroy can cancel only
     * the last one.
     */
    private Call currentCall;

    private BaseListAdapter<PropertyBean> propertyAdapter;

    /**
     * Backing list of propertyAdapter, shared by the house and company searches and replaced
     * whenever a search returns results.
     */
    private List<PropertyBean> propertyList = new ArrayList<>();
    /**
     * Identity options converted to Province objects for AreaPickerDialog; also scanned by
     * onStatusChanged to turn the saved user_type id into a display name.
     */
    private List<Province> provinceList = new ArrayList<>();

    /**
     * The four value TextViews returned by createSelectorRow; an empty text in any of them is what
     * keeps the join button disabled.
     */
    private TextView cityView;
    private TextView houseView;
    private TextView companyView;
    private TextView identityView;

    //是否处于选择小区模式
    private boolean houseSearchMode;

    /**
     * Padding and margin in pixels, converted from dp with the application density; for example,
     * density 3 gives 20 × 3 = 60 px of horizontal padding.
     */
    private int horizontalPadding;
    private int rowMargin;
    /**
     * Text colour of the join button while it is disabled; Color.WHITE is used when enabled.
     */
    protected int disabledColor;
    protected int titleColor;

    @Override
    protected void initData() {
        titleColor = getResources().getColor(R.color.common_color_07);
        disabledColor = getResources().getColor(R.color.white_alpha_50);
        //设置页面占据状态栏位置
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarLightMode(this, true);
        statusBarHeight = StatusBarUtils.getStatusBarHeightByReflect(this);
        // Must run before initListener, because createSelectorRow reads horizontalPadding when it
        // builds the rows.
        horizontalPadding = (int) (20 * LejuApplication.density);
        rowMargin = (int) (8 * LejuApplication.density);

        ViewGroup.LayoutParams lp = mStatusBarHeaderRl.getLayoutParams();
        lp.height = statusBarHeight;
        mStatusBarHeaderRl.setLayoutParams(lp);

        lp = mStatusBarHeaderRl1.getLayoutParams();
        lp.height = statusBarHeight;
        mStatusBarHeaderRl1.setLayoutParams(lp);

        // initListener creates cityView and the other rows, which the response handlers started
        // below write into; so it comes first.
        initListener();
        //加载协议文本
        loadProtocol();
        //加载用户已填写的物业信息
        onStatusChanged(-1);
        //加载城市等信息
        loadCityData();

        initPresenter();

        selectedProperty = new PropertyBean();
        load_layout.setInitLogoLoading();
    }

    @Override
    protected void initListener() {
        check_view.setImageResource(R.mipmap.cb_unchecked_land);
        check_view.setSelected(false);
        to_join.setAlpha(0.5f);
        to_join.setTextColor(disabledColor);

        quick_index.setLoad_layout(load_layout);
        //设置点击选择城市后的回调
        quick_index.setOnCityClickListener((cityCn, cityEn) -> setCity(cityCn, cityEn));
        quick_index.setVisibility(View.GONE);
        property_search.setVisibility(View.GONE);

        // One LayoutParams instance, 53dp high with a 6dp top margin, is shared by all four
        // selector rows added to body.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (53 * LejuApplication.density));
        lp.topMargin = (int) (6 * LejuApplication.density);
        // Each call returns the value TextView; its parent is the clickable row LinearLayout,
        // which is what gets added to body.
        cityView = createSelectorRow("选择城市", view -> showCityPicker(view));
        houseView = createSelectorRow("所在小区", view -> startHouseSearch(view));
        companyView = createSelectorRow("所在小区物业", view -> startCompanySearch(view));
        identityView = createSelectorRow("您的身份", view -> onIdentityClick(view));

        body.addView((View) (cityView.getParent()), lp);
        body.addView((View) (houseView.getParent()), lp);
        body.addView((View) (companyView.getParent()), lp);
        body.addView((View) (identityView.getParent()), lp);
        property_search.setVisibility(View.GONE);

        //初始化搜索界面的列表数据
        list_view.setAdapter(propertyAdapter = new BaseListAdapter<PropertyBean>(this, propertyList, R.layout.item_quick_community) {
            @Override
            public void convert(PropertyBean bean, int position) {
                final TextView item_text = (TextView) findCachedView(R.id.item_text);
                StringUtils.setHighLightString(item_text, houseSearchMode ? bean.getName() : bean.getStname(),
                        lastSearchText.toString(), titleColor);

            }
        });
        updateSubmitState(false);
    }

    /**
     * Called from the city index. Choosing a city whose English id differs from the current one
     * clears the community, company and their ids, because those belong to the old city. Choosing
     * the same city again keeps them.
     */
    private void setCity(String cityCn, String cityEn) {
        if (!TextUtils.equals(cityEn, selectedProperty.getCity_en())) {
            selectedProperty.setDeveloper("");
            selectedProperty.setHouse_id("");
            selectedProperty.setProperty_company("");
            selectedProperty.setPropertyId("");
            houseView.setText("");
            companyView.setText("");
        }
        selectedProperty.setCity_cn(cityCn);
        selectedProperty.setCity_en(cityEn);

        cityView.setText(cityCn);
        updateSubmitState(false);
    }

    /**
     * Opens the city index overlay; the back button hides it again through onBackPressed.
     */
    private void showCityPicker(View v) {
        quick_index.setVisibility(View.VISIBLE);
        quick_index.requestLocation(this);
    }

    /**
     * Community search needs a city, since searchHouse sends city_en with the query.
     */
    private void startHouseSearch(View v) {
        if (TextUtils.isEmpty(selectedProperty.getCity_en())) {
            ToastUtils.getInstance().showToast(context, "请先选择城市");
            return;
        }
        //显示搜索框搜索小区
        houseSearchMode = true;
        search_title.setText("所在小区的名称");
        search.setHint("请输入小区名称");
        // Clears results left over from the previous search so the list starts empty in the new
        // mode.
        propertyList.clear();
        propertyAdapter.notifyDataSetChanged();
        property_search.setVisibility(View.VISIBLE);
        showKeyboard();
        search.requestFocus();
    }

    /**
     * Company search is allowed only after a community name is set, either picked from results or
     * typed and confirmed.
     */
    private void startCompanySearch(View v) {
        if (TextUtils.isEmpty(selectedProperty.getDeveloper())) {
            ToastUtils.getInstance().showToast(context, "请先选择所在小区");
            return;
        }

        houseSearchMode = false;
        //显示搜索框搜索物业企业
        search_title.setText("所在小区的物业企业名称");
        search.setHint("请输入小区物业名称");
        propertyList.clear();
        propertyAdapter.notifyDataSetChanged();
        property_search.setVisibility(View.VISIBLE);
        showKeyboard();
        search.requestFocus();
    }

    private void onIdentityClick(View v) {
        //显示身份选择面板
        showPicker();
    }

    @Override
    protected void initPresenter() {
        // The agreement overlay sits over the form: declining closes the screen, and agreeing
        // removes the overlay from its parent so the form underneath becomes usable.
        protocol_view.setOnProtocolClickListener(new ProtocolView.ProtocolListener() {
            @Override
            public void onCancel() {
                //退出当前activity
                finish();
            }

            @Override
            public void onAgree() {
                //移除协议页面
                ((ViewGroup) protocol_view.getParent()).removeView(protocol_view);
            }
        });

        //文本输入变化
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each non-empty edit starts a new search request; clearing the box empties the result
            // list without a request.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    propertyList.clear();
                    propertyAdapter.notifyDataSetChanged();
                } else {
                    onSearchTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard search action runs the same search as typing, with the keyboard hidden
        // first.
        search.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        list_view.setOnItemClickListener((parent, view, position, id) -> onItemPicked(parent, view, position, id));
    }

    /**
     * Returns true for the search action so the editor consumes it, even when the text is empty
     * and no search is sent; other actions return false and are left to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            CharSequence s = v.getText();
            if (TextUtils.isEmpty(s)) {
                return true;
            } else {
                onSearchTextChanged(s);
            }
            return true;
        }
        return false;
    }

    /**
     * position indexes propertyList directly, the same list the adapter displays.
     */
    private void onItemPicked(AdapterView parent, View view, int position, long id) {
        hideKeyboard();
        PropertyBean bean = propertyList.get(position);
        // Picking a community also fills the company row with that community's property_company.
        // It clears propertyId, so the company is stored by name only until a company is picked
        // from its own search.
        if (houseSearchMode) {
            houseView.setText(bean.getName());
            companyView.setText(bean.getProperty_company());
            selectedProperty.setDeveloper(bean.getName());
            selectedProperty.setProperty_company(bean.getProperty_company());
            selectedProperty.setHouse_id(bean.getHouse_id());
            selectedProperty.setPropertyId("");
        } else {
            companyView.setText(bean.getStname());
            selectedProperty.setPropertyId(bean.getNews_id());
            selectedProperty.setProperty_company(bean.getStname());
        }
        updateSubmitState(false);
        property_search.setVisibility(View.GONE);
        // Clearing the text fires onTextChanged with empty input, which also empties the result
        // list.
        search.setText("");
    }

    /**
     * Checks city, community, company and identity rows in that order, then the promise checkbox.
     * The first missing item leaves the button dimmed (alpha 0.5) and, when show is true, toasts
     * what is missing. Alpha 1 is set only when every check passes, and the to_join click handler
     * relies on that as its enabled flag.
     */
    private void updateSubmitState(boolean show) {
        if (TextUtils.isEmpty(cityView.getText())) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (show) {
                ToastUtils.getInstance().showToast(this, "请选择城市");
            }
            return;
        }
        if (TextUtils.isEmpty(houseView.getText())) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (show) {
                ToastUtils.getInstance().showToast(this, "请填写所在小区");
            }
            return;
        }
        if (TextUtils.isEmpty(companyView.getText())) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (show) {
                ToastUtils.getInstance().showToast(this, "请填写所在小区物业");
            }
            return;
        }
        if (TextUtils.isEmpty(identityView.getText())) {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (show) {
                ToastUtils.getInstance().showToast(this, "请选择您的身份");
            }
            return;
        }

        //如果勾选了承诺
        if (check_view.isSelected()) {
            to_join.setAlpha(1f);
            to_join.setTextColor(Color.WHITE);
        } else {
            to_join.setAlpha(0.5f);
            to_join.setTextColor(disabledColor);
            if (show) {
                ToastUtils.getInstance().showToast(this, "请勾选承诺");
            }
        }
    }

    /**
     * Builds a white row: a grey label on the left, a right-aligned single-line value that takes
     * the remaining width (weight 1, ellipsized at the end), and an arrow icon. The listener is on
     * the whole row. Only the value view is returned; callers reach the row through getParent().
     */
    private TextView createSelectorRow(String hint, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOnClickListener(listener);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        TextView left = new TextView(this);
        left.setTextSize(15);
        left.setTextColor(getResources().getColor(R.color.color_606366));
        left.setText(hint);

        TextView right = new TextView(this);
        right.setTextSize(15);
        right.setTextColor(getResources().getColor(R.color.color_323538));
        right.setLines(1);
        right.setEllipsize(TextUtils.TruncateAt.END);
        right.setGravity(Gravity.RIGHT);

        ImageView img_right = new ImageView(this);
        img_right.setImageResource(R.mipmap.more_684b3f);

        layout.addView(left);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = (int) (5 * LejuApplication.density);
        layout.addView(right, lp);
        layout.addView(img_right);

        return right;
    }

    /**
     * Loads the details the user saved earlier. When the launching intent carries parameter_key,
     * it is sent as property_news_id. The request is stored in currentCall.
     */
    @Override
    protected void onStatusChanged(int newStatus) {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = GsonUtil.parseDataObject(jsonObject);
                if (null == data || 0 == data.length()) {
                    return;
                }

                userInfo = GsonUtil.parseDataByGson(data, Property1Bean.class);
            }

            // Fills only the rows whose saved value is non-empty, but copies every saved field
            // into selectedProperty, including empty ones.
            @Override
            public void onComplete() {
                if (userInfo == null) {
                    userInfo = new Property1Bean();
                }
                // The city row is filled only when both the Chinese name and the English id exist,
                // because the English id is what later searches use.
                if (!TextUtils.isEmpty(userInfo.getCity_name()) && !TextUtils.isEmpty(userInfo.getCity_en())) {
                    cityView.setText(userInfo.getCity_name());
                }
                if (!TextUtils.isEmpty(userInfo.getHouse_name())) {
                    houseView.setText(userInfo.getHouse_name());
                }
                if (!TextUtils.isEmpty(userInfo.getProperty_company())) {
                    companyView.setText(userInfo.getProperty_company());
                }
                // Resolves the saved identity id to a display name when the identity list has
                // already arrived. setUserTypes does the same check in the other direction, so the
                // name is set whichever response comes back last.
                for (Province p : provinceList) {
                    if (TextUtils.equals(p.getId(), userInfo.getUser_type())) {
                        identityView.setText(p.getName());
                        break;
                    }
                }

                selectedProperty.setCity_en(userInfo.getCity_en());
                selectedProperty.setCity_cn(userInfo.getCity_name());
                selectedProperty.setDeveloper(userInfo.getHouse_name());
                selectedProperty.setHouse_id(userInfo.getHouse_id());
                selectedProperty.setProperty_company(userInfo.getProperty_company());
                selectedProperty.setPropertyId(userInfo.getProperty_news_id());
                selectedProperty.setName(userInfo.getType_name());
                selectedProperty.setId(userInfo.getUser_type());
            }

            @Override
            public boolean onFailure(String message, String results) {
                return false;
            }
        };

        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        String propertyNewsId = this.getIntent().getStringExtra("parameter_key");
        if (!TextUtils.isEmpty(propertyNewsId)) {
            request.putParam("property_news_id", propertyNewsId);
        }
        currentCall = request.post("v32/question/myProperty");
    }

    /**
     * 加载专属物业页面的协议文本
     */
    private void loadProtocol() {
        // The loading layout is brought above the agreement overlay until the text arrives or the
        // request fails.
        protocol_view.setVisibility(View.VISIBLE);
        load_layout.showLoading();
        load_layout.bringToFront();
        // 获取协议信息
        String url = System.getProperty("leju.agreement.base", "https://api.example/") + "introduction/" + "agreement/" + "ztcprivacy";
        final OkHttpClient okHttpClient = new OkHttpClient();
        final Request req = new Request.Builder().url(url).get().build();
        // OkHttp calls these callbacks on a background thread, so every view update is posted to
        // LejuApplication.mainHandler.
        okHttpClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    LejuApplication.mainHandler.post(() -> {
                        setProtocolText(body);
                    });

                    // Hides the loading layout about 500 ms after the text was posted, using a
                    // separate background thread so the OkHttp callback thread is not blocked.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            LejuApplication.mainHandler.post(() -> {
                                hideLoadLayout();
                            });
                        }

                        private void hideLoadLayout() {
                            if (load_layout != null) {
                                load_layout.hide();
                            }
                        }
                    }.start();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On network failure only the loader is hidden; the agreement overlay stays visible
            // without text.
            @Override
            public void onFailure(Call call, IOException e) {
                LejuApplication.mainHandler.post(() -> {
                    if (load_layout != null) {
                        load_layout.hide();
                    }
                });
            }

            private void setProtocolText(String body) {
                protocol_view.setProtocolData(body);
            }
        });
    }

    /**
     * 加载所有城市数据。以及所有用户身份数据
     */
    private void loadCityData() {
        // Parses in a fixed order, and each early return skips everything after it. A missing city
        // array leaves identities and texts unset. A missing user_type array leaves title, notice
        // and promise texts unset.
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = GsonUtil.parseDataObject(jsonObject);
                if (null == data || 0 == data.length()) {
                    return;
                }

                JSONArray array = data.optJSONArray("city");
                if (null == array || 0 == array.length()) {
                    return;
                }
                //解析获取城市列表信息
                List<QuickCityBean> cities = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<QuickCityBean>>() {
                });
                quick_index.setData(cities);
                //获取用户身份列表信息
                array = data.optJSONArray("user_type");
                if (null == array || 0 == array.length()) {
                    return;
                }

                List<PropertyBean> property_user_type1 = GsonUtil.parseTypeTokenDataByGson(array, new TypeToken<List<PropertyBean>>() {
                });
                setUserTypes(property_user_type1);
                //解析出标题、说明等文本
                String titleStr = data.optString("title");
                String noticeStr = data.optString("notice");
                String promiseStr1 = data.optString("promise1");
                String promiseStr2 = data.optString("promise2");
                if (!TextUtils.isEmpty(titleStr))
                    title.setText(titleStr);
                if (!TextUtils.isEmpty(noticeStr))
                    notice.setText(noticeStr);
                if (!TextUtils.isEmpty(promiseStr1))
                    promise.setText(promiseStr1);
                // promise2 is kept as the promise view's tag and later passed to
                // PropertyFeedbackActivity as its title.
                if (!TextUtils.isEmpty(promiseStr2))
                    promise.setTag(promiseStr2);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String message, String results) {
                return false;
            }
        };

        currentCall = new NewsHttpRequest(context, handler).post("v32/question/getCity");
    }

    /**
     * 处理文本变化
     */
    private void onSearchTextChanged(CharSequence change) {
        if (houseSearchMode)
            searchHouse(change);
        else
            searchCompany(change);
        lastSearchText = change;
    }

    private void searchCompany(CharSequence change) {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // An empty or missing result array returns early, so the list keeps showing the
                // previous results.
                JSONArray propertys = GsonUtil.parseDataJSONArray(jsonObject);
                if (null == propertys || 0 == propertys.length()) {
                    return;
                }

                List<PropertyBean> ps = GsonUtil.parseTypeTokenDataByGson(propertys, new TypeToken<List<PropertyBean>>() {
                });
                propertyList.clear();
                if (null != ps) {
                    propertyList.addAll(ps);
                }
                propertyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String message, String results) {
                return false;
            }
        };

        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        request.putParam("search_word", change);
        currentCall = request.post("v32/question/searchCompany");
    }

    private void searchHouse(CharSequence s) {
        HttpResponseHandler handler = new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONArray journal_list = GsonUtil.parseDataJSONArray(jsonObject);
                if (null == journal_list || 0 == journal_list.length()) {
                    return;
                }

                List<PropertyBean> newsBeanList = GsonUtil.parseTypeTokenDataByGson(journal_list, new TypeToken<List<PropertyBean>>() {
                });
                propertyList.clear();
                if (null != newsBeanList) {
                    propertyList.addAll(newsBeanList);
                }
                propertyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String message, String results) {
                return false;
            }
        };

        // The query is scoped to the selected city through city_en; search_name carries the typed
        // text.
        NewsHttpRequest request = new NewsHttpRequest(context, handler);
        if (TextUtils.isEmpty(selectedProperty.getCity_en())) {
            ToastUtils.getInstance().showToast(context, "请先选择城市");
        }
        request.putParam("city_en", selectedProperty.getCity_en());
        request.putParam("search_name", s);
        currentCall = request.post("v32/question/getHouse");
    }

    /**
     * One handler for the back, checkbox, search confirm, search cancel and join buttons. The
     * checkbox row and the checkbox itself toggle the same state.
     */
    @OnClick({R.id.back, R.id.ll_check_view, R.id.check_view, R.id.confirm, R.id.cancel, R.id.to_join})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.ll_check_view:
            case R.id.check_view: {
                // The selected state, not the image, is what updateSubmitState reads to decide
                // whether the promise is accepted.
                if (check_view.isSelected()) {
                    check_view.setImageResource(R.mipmap.cb_unchecked_land);
                    check_view.setSelected(false);
                } else {
                    check_view.setImageResource(R.mipmap.cb_checked_land);
                    check_view.setSelected(true);
                }
                updateSubmitState(false);
                break;
            }
            // Accepts the typed text as a free-form entry. The matching id (house_id or
            // propertyId) is cleared because no search result backs it.
            case R.id.confirm: {
                //更新小区物业为搜索框表的内容
                hideKeyboard();
                property_search.setVisibility(View.GONE);
                String str = search.getText().toString();
                if (houseSearchMode) {
                    selectedProperty.setHouse_id("");
                    selectedProperty.setDeveloper(str);
                    houseView.setText(str);
                } else {
                    selectedProperty.setPropertyId("");
                    selectedProperty.setProperty_company(str);
                    companyView.setText(str);
                }
                search.setText("");

                updateSubmitState(false);
                break;
            }
            case R.id.cancel: {
                //隐藏搜索框
                hideKeyboard();
                property_search.setVisibility(View.GONE);
                search.setText("");
                break;
            }
            case R.id.to_join: {
                //提交专属加入申请
                if (to_join.getAlpha() == 1) {
                    Intent intent = new Intent(this, PropertyFeedbackActivity.class);
                    intent.putExtra("parameter_key", selectedProperty);
                    Object tag = promise.getTag();
                    if (tag instanceof String) {
                        intent.putExtra(StringConstants.TITLE_KEY, tag.toString());
                    }
                    startActivityForResult(intent, 100);
                } else {
                    updateSubmitState(false);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the search overlay first, then the city index, and leaves the screen only
        // when neither is showing.
        if (property_search.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            property_search.setVisibility(View.GONE);
            search.setText("");
        } else if (quick_index.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            quick_index.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    //显示身份选择面板
    private void showPicker() {
        if (areaPicker != null) {
            areaPicker.show();
        }
    }

    /**
     * 设置用户身份显示数据
     */
    private void setUserTypes(List<PropertyBean> property_user_type) {
        if (property_user_type == null || property_user_type.size() == 0) {
            return;
        }

        provinceList.clear();

        for (PropertyBean bean : property_user_type) {
            Province province = new Province();
            province.setAreaName(bean.getName());
            province.setAreaId(bean.getId());

            if (userInfo != null && TextUtils.equals(bean.getId(), userInfo.getUser_type())) {
                identityView.setText(bean.getName());
            }
            provinceList.add(province);
        }
        // Safe to index 0 here because the list was checked to be non-empty above; the picker
        // starts with the first identity preselected.
        Province province = provinceList.get(0);

        areaPicker = new AreaPickerDialog(this, provinceList);
        areaPicker.setSelected(province, null, null);
        areaPicker.setOnAddressPickedListener((province1, city, county) -> onAreaSelected(province1, city, county));
    }

    /**
     * Only the first level is used: the chosen Province's name and id become the identity name and
     * id, and city and county are not read.
     */
    private void onAreaSelected(Province province, City city, County county) {
        selectedProperty.setName(province.name);
        selectedProperty.setId(province.id);

        identityView.setText(province.name);
        updateSubmitState(false);
    }

    private void hideKeyboard() {
        KeyBoard.demissKeyBoard(context, search);
    }

    private void showKeyboard(){
        KeyBoard.showKeyBoard(context, search);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果申请专属成功，则退出当前界面.
        if (RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_user;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseHttpClient.cancelCall(currentCall);
    }
}
