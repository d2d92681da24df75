/*
 * Shows and edits a property record made of a city, a residential compound, a property company and
 * a user role, and posts every change to the server at once. On start it requests the saved
 * record, then the city list for the quick index and the role list for the wheel picker. Both the
 * record's onComplete and loadUserTypes match the saved role against the loaded roles, so the role
 * label fills in whichever response lands last. The compound and company rows share one search
 * panel whose mode is held in searchingHouse. Picking a result or confirming free text writes into
 * property, and saveProperty then posts all of its fields.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;
import com.widget.QuickIndexView;
import com.widget.wheel.AreaPickerDialog;
import com.widget.wheel.bean.City;
import com.widget.wheel.bean.County;
import com.widget.wheel.bean.Province;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerPropertyActivity extends BaseActivity {

    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.search_title)
    TextView search_title;
    @BindView(R.id.property_search)
    View property_search;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.list_view)
    ListView list_view;
    @BindView(R.id.quick_index)
    QuickIndexView quick_index;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;

    /**
     * Result rows for the search panel, cleared and refilled by each search response; the adapter
     * renders them in place, so they must be changed only through clear and addAll followed by
     * notifyDataSetChanged.
     */
    private List<PropertyBean> items = new ArrayList<>();
    private BaseListAdapter<PropertyBean> adapter;
    private TextView cityView, houseView, companyView, userTypeView;
    /**
     * Holds only the most recently started call; each new request overwrites it, and onDestroy
     * cancels whatever it points to.
     */
    private Call request;
    /**
     * Divider height is half a density unit truncated to int, so at density 3 it is (int) 1.5 = 1
     * px.
     */
    private LinearLayout.LayoutParams dividerParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (LejuApplication.density * .5));

    protected int highlightColor, overlayColor;
    /**
     * Null until the first load's onComplete, which replaces a missing or empty response with an
     * empty bean; the click handlers and saveProperty read it without a null check.
     */
    private Property1Bean property;
    /**
     * True while the panel searches compounds and false while it searches companies; it picks the
     * endpoint, the field shown in each row and which property fields a pick or confirm
     * overwrites.
     */
    private boolean searchingHouse;
    /**
     * Set after each search is sent and read by the adapter to highlight matches, so rows must not
     * be drawn before a first keyword has been searched.
     */
    private CharSequence lastKeyword;
    /**
     * Roles copied from the server's user_type list into Province objects so the area wheel dialog
     * can show them as its single column.
     */
    private List<Province> provinces = new ArrayList<>();
    /**
     * Despite its name, this dialog lists the user roles; it stays null until loadUserTypes
     * receives a non-empty list.
     */
    private AreaPickerDialog cityPicker;
    private int margin;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_manager;
    }

    @Override
    protected void initData() {
        highlightColor = getResources().getColor(R.color.common_color_07);
        overlayColor = getResources().getColor(R.color.white_alpha_50);
        // Horizontal padding for each field row and the left inset of the dividers, e.g. 45 px at
        // density 3.
        margin = (int) (LejuApplication.density * 15);
        initListener();
        // The argument is not read by onStatusChanged; this call just starts loading the saved
        // record.
        onStatusChanged(-1);
        loadCityData();
        initPresenter();
    }

    @Override
    protected void initListener() {
        dividerParams.leftMargin = margin;
        // The cast requires rb1's parent inside the quick index to be a FrameLayout, otherwise
        // this throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((EditText) quick_index.findViewById(R.id.rb1))
                .getLayoutParams();
        lp.topMargin = (int) (LejuApplication.density * 15);
        quick_index.setLoad_layout(load_layout);
        // Picking a city saves at once; a different city first clears the compound and company.
        quick_index.setOnCityClickListener((cityName, cityEn) -> updateCity(cityName, cityEn));

        // Shared by all four rows: 50 density units high with a 6-unit top gap, e.g. 150 px and 18
        // px at density 3.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (LejuApplication.density * 50));
        params.topMargin = (int) (LejuApplication.density * 6);
        // addFieldRow returns the value TextView, which the rows below use as their text target
        // and whose parent is the clickable row.
        cityView = addFieldRow("选择城市", this::showCityIndex);
        houseView = addFieldRow("所在小区", this::onHouseClick);
        companyView = addFieldRow("所在小区物业", this::onCompanyClick);
        // This row's listener shows the role picker once the role list has loaded; before that,
        // tapping the role row opens nothing.
        userTypeView = addFieldRow("您的身份", v -> { if (cityPicker != null) cityPicker.show(); });
        // The row layout is the value view's parent, so it is added to body here rather than the
        // TextView itself; rows and dividers alternate in the order city, compound, company, role.
        body.addView((View) cityView.getParent(), params);
        body.addView(createDivider(this), dividerParams);
        body.addView((View) houseView.getParent(), params);
        body.addView(createDivider(this), dividerParams);
        body.addView((View) companyView.getParent(), params);
        body.addView(createDivider(this), dividerParams);
        body.addView((View) userTypeView.getParent(), params);
        body.addView(createDivider(this), dividerParams);

        // The search panel starts hidden and is shown only by the compound or company row.
        property_search.setVisibility(View.GONE);
        list_view.setAdapter(
                adapter = new BaseListAdapter<PropertyBean>(this, items, R.layout.item_quick_community) {
                    @Override
                    public void convert(PropertyBean bean, int position) {
                        TextView nameView = (TextView) findCachedView(R.id.item_text);
                        // Compound results show their name and company results their stname,
                        // matching how onSearchItemClick reads them.
                        StringUtils.setHighLightString(nameView, searchingHouse ? bean.getName()
                                : bean.getStname(), lastKeyword.toString(), highlightColor);
                    }
                });
    }

    private void updateCity(String cityName, String cityEn) {
        // Picking the city that is already saved keeps the compound and company; only a change of
        // city_en clears them along with their ids.
        if (!TextUtils.equals(cityEn, property.getCity_en())) {
            property.setHouse_name("");
            property.setHouse_id("");
            property.setProperty_company("");
            property.setProperty_news_id("");
            houseView.setText("");
            companyView.setText("");
        }
        property.setCity_name(cityName);
        property.setCity_en(cityEn);
        cityView.setText(cityName);
        // Posts the whole record, including the cleared fields, so the server drops an old
        // compound as soon as the city changes.
        saveProperty();
    }

    private void showCityIndex(View v) {
        quick_index.setVisibility(View.VISIBLE);
        // Passes the activity so the quick index can request the current location before the user
        // picks from the list.
        quick_index.requestLocation(this);
    }

    private void onHouseClick(View v) {
        // A compound search needs city_en as a request parameter, so the panel is refused until a
        // city is chosen.
        if (TextUtils.isEmpty(property.getCity_en())){
            ToastUtils.getInstance().showToast(context,"请先选择城市");
            return;
        }
        searchingHouse = true;
        search_title.setText("所在小区的名称");
        search.setHint("请输入小区名称");
        // Clearing old results stops rows from the other search mode from showing under the new
        // title.
        items.clear();
        adapter.notifyDataSetChanged();
        property_search.setVisibility(View.VISIBLE);
        showKeyboard();
        search.requestFocus();
    }

    private void onCompanyClick(View v) {
        // The company search is gated on a chosen compound, either picked from results or typed
        // and confirmed.
        if (TextUtils.isEmpty(property.getHouse_name())) {
            ToastUtils.getInstance().showToast(context, "请先选择所在小区");
            return;
        }
        // Switching the mode before the panel opens makes later text changes go to the company
        // endpoint.
        searchingHouse = false;
        search_title.setText("所在小区的物业企业名称");
        search.setHint("请输入小区物业名称");
        items.clear();
        adapter.notifyDataSetChanged();
        property_search.setVisibility(View.VISIBLE);
        showKeyboard();
        search.requestFocus();
    }

    private void onPickerCancel(View v) {
        dismissPicker();
    }

    @Override
    protected void initPresenter() {
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke sends a new search; emptying the box clears the list locally
                // without a request.
                if (TextUtils.isEmpty(s)) {
                    items.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    searchProperty(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search.setOnEditorActionListener(this::onSearchAction);
        list_view.setOnItemClickListener(this::onSearchItemClick);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; returning false for any other action
        // leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            CharSequence keyword = v.getText();
            if (TextUtils.isEmpty(keyword)) return true;
            searchProperty(keyword);
            return true;
        }
        return false;
    }

    private void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyboard();
        PropertyBean bean = items.get(position);
        // A compound pick also takes that compound's company and clears property_news_id, so a
        // company id from an earlier compound is not kept.
        if (searchingHouse) {
            houseView.setText(bean.getName());
            companyView.setText(bean.getProperty_company());
            property.setHouse_name(bean.getName());
            property.setProperty_company(bean.getProperty_company());
            property.setHouse_id(bean.getHouse_id());
            property.setProperty_news_id("");
        } else {
            companyView.setText(bean.getStname());
            property.setProperty_news_id(bean.getNews_id());
            property.setProperty_company(bean.getStname());
        }
        property_search.setVisibility(View.GONE);
        search.setText("");
        saveProperty();
    }

    /**
     * Builds one row as title, value and arrow and returns the value view; the listener sits on
     * the whole row so a tap anywhere on it triggers the action.
     */
    private TextView addFieldRow(String title, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.setOnClickListener(listener);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(margin, 0, margin, 0);

        TextView titleView = new TextView(this);
        titleView.setTextSize(15);
        titleView.setTextColor(getResources().getColor(R.color.color_323538));
        titleView.setText(title);

        TextView contentView = new TextView(this);
        contentView.setTextSize(15);
        contentView.setTextColor(getResources().getColor(R.color.color_bebebe));
        contentView.setLines(1);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setGravity(Gravity.RIGHT);

        ImageView image = new ImageView(this);
        image.setImageResource(R.mipmap.more_684b3f);


        layout.addView(titleView);
        // Zero width with weight 1 makes the value take all space between title and arrow; with
        // one line, right alignment and end ellipsis, a long name is cut at the right.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        params.leftMargin = (int) (LejuApplication.density * 5);
        layout.addView(contentView, params);
        layout.addView(image);
        return contentView;
    }

    private View createDivider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.silver_gray));
        return view;
    }

    @Override
    protected void onStatusChanged(int newStatus) {
        // Fetches the saved record; the loading view stays until onComplete hides it.
        load_layout.showLoading();
        request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = GsonUtil.parseDataObject(response);
                if (data == null || data.length() == 0) return;
                // An empty or missing data object leaves property null, which onComplete turns
                // into an empty bean.
                property = GsonUtil.parseDataByGson(data, Property1Bean.class);
            }

            @Override
            public void onComplete() {
                // Runs after success or failure, so the screen always leaves the loading state
                // even when the record cannot be read.
                if (property == null) property = new Property1Bean();
                if (!TextUtils.isEmpty(property.getCity_name())) {
                    cityView.setText(property.getCity_name());
                }
                if (!TextUtils.isEmpty(property.getHouse_name())) {
                    houseView.setText(property.getHouse_name());
                }
                if (!TextUtils.isEmpty(property.getProperty_company())) {
                    companyView.setText(property.getProperty_company());
                }
                // Matches only if the role list has already loaded; otherwise loadUserTypes sets
                // this label when it arrives.
                for (Province province : provinces) {
                    if (TextUtils.equals(province.getId(), property.getUser_type())) {
                        userTypeView.setText(province.getName());
                        break;
                    }
                }
                load_layout.setInitLogoLoading();
                load_layout.hide();
            }

            @Override
            public boolean onFailure(String msg, String code) {
                return false;
            }
        }).post("v32/question/myProperty");
    }

    private void loadCityData() {
        request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = GsonUtil.parseDataObject(response);
                // An empty response skips both the city list and the role list, so the role picker
                // is never created.
                if (data == null || data.length() == 0) return;
                JSONArray citys = data.optJSONArray("city");
                if (citys == null || citys.length() == 0) return;
                List<QuickCityBean> cityBeans =
                        GsonUtil.parseTypeTokenDataByGson(citys, new TypeToken<List<QuickCityBean>>() {
                        });
                // Cities are handed to the quick index, which reports the chosen name and city_en
                // through the listener set in initListener.
                quick_index.setData(cityBeans);

                // Roles are read only after the cities parsed successfully; a missing role array
                // leaves the role row without a picker.
                JSONArray user_types = data.optJSONArray("user_type");
                if (user_types == null || user_types.length() == 0) return;
                loadUserTypes(GsonUtil.parseTypeTokenDataByGson(user_types,
                        new TypeToken<List<PropertyBean>>() {
                        }));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public boolean onFailure(String msg, String code) {
                return false;
            }
        }).post("v32/question/getCity");
    }

    private void searchProperty(CharSequence keyword) {
        // Dispatches on the current panel mode; the keyword is recorded after the request is sent,
        // which is still before any response redraws the list.
        if (searchingHouse) {
            searchHouse(keyword);
        } else {
            searchCompany(keyword);
        }
        lastKeyword = keyword;
    }

    private void searchCompany(CharSequence keyword) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = GsonUtil.parseDataJSONArray(response);
                // An empty result returns early and keeps the previous rows visible instead of
                // clearing them.
                if (data == null || data.length() == 0) return;
                List<PropertyBean> beans = GsonUtil.parseTypeTokenDataByGson(data, new TypeToken<List<PropertyBean>>() {
                });
                items.clear();
                if (beans != null) items.addAll(beans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String msg, String code) {
                return false;
            }
        });
        httpRequest.putParam("search_word", keyword);
        request = httpRequest.post("v32/question/searchCompany");
    }

    private void searchHouse(CharSequence keyword) {
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = GsonUtil.parseDataJSONArray(response);
                if (data == null || data.length() == 0) return;
                List<PropertyBean> beans = GsonUtil.parseTypeTokenDataByGson(data, new TypeToken<List<PropertyBean>>() {
                });
                items.clear();
                if (beans != null) items.addAll(beans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String msg, String code) {
                return false;
            }
        });
        if (TextUtils.isEmpty(property.getCity_en())){
            ToastUtils.getInstance().showToast(context,"请先选择城市");
        }
        // city_en comes from the record saved by updateCity; the toast above does not stop the
        // request.
        httpRequest.putParam("city_en", property.getCity_en());
        httpRequest.putParam("search_name", keyword);
        request = httpRequest.post("v32/question/getHouse");
    }

    private void saveProperty() {
        // The loading view covers the screen until the save finishes either way.
        load_layout.showLoading();
        NewsHttpRequest httpRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = GsonUtil.parseDataJSONArray(response);
                if (data == null || data.length() == 0) return;
                List<PropertyBean> beans = GsonUtil.parseTypeTokenDataByGson(data, new TypeToken<List<PropertyBean>>() {
                });
                items.clear();
                if (beans != null) items.addAll(beans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                load_layout.hide();
            }

            @Override
            public boolean onFailure(String msg, String code) {
                return false;
            }
        });
        if (TextUtils.isEmpty(property.getCity_en())){
            ToastUtils.getInstance().showToast(context,"请先选择城市");
        }
        // Every field is sent on each save, including empty ones, so an empty string posted here
        // overwrites the stored value.
        httpRequest.putParam("id", property.getId());
        httpRequest.putParam("city_en", property.getCity_en());
        httpRequest.putParam("city_name", property.getCity_name());
        httpRequest.putParam("property_news_id", property.getProperty_news_id());
        httpRequest.putParam("property_company", property.getProperty_company());
        httpRequest.putParam("house_id", property.getHouse_id());
        httpRequest.putParam("house_name", property.getHouse_name());
        httpRequest.putParam("user_type", property.getUser_type());
        request = httpRequest.post("v32/question/editProperty");
    }

    @OnClick({R.id.close, R.id.confirm, R.id.cancel})
    public void onClicked(View view) {
        int id = view.getId();
        // close finishes the activity; cancel hides the panel without touching property, and
        // confirm saves the typed text.
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.cancel) {
            hideKeyboard();
            property_search.setVisibility(View.GONE);
            search.setText("");
        } else if (id == R.id.confirm) {
            hideKeyboard();
            property_search.setVisibility(View.GONE);
            // Confirm stores the raw typed text, which may be empty, as the compound or company
            // name.
            String keyword = search.getText().toString();
            if (searchingHouse) {
                // A typed name has no server record, so the matching id is cleared before saving.
                property.setHouse_id("");
                property.setHouse_name(keyword);
                houseView.setText(keyword);
            } else {
                property.setProperty_news_id("");
                property.setProperty_company(keyword);
                companyView.setText(keyword);
            }
            saveProperty();
            search.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the search panel first, then the city index, and only then leaves the
        // screen.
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

    private void dismissPicker() {
        if (cityPicker != null) {
            cityPicker.dismiss();
        }
    }

    private void loadUserTypes(List<PropertyBean> typeBeans) {
        // An empty role list leaves the old provinces and picker unchanged.
        if (typeBeans == null || typeBeans.size() == 0) return;
        provinces.clear();
        for (PropertyBean bean : typeBeans) {
            Province province = new Province();
            province.setAreaName(bean.getName());
            province.setAreaId(bean.getId());
            // Sets the label if the saved record arrived before the roles; the null check covers
            // the case where it has not.
            if (property != null && TextUtils.equals(bean.getId(), property.getUser_type())) {
                userTypeView.setText(bean.getName());
            }
            provinces.add(province);
        }
        // The list is non-empty here, so the picker opens on the first role by default.
        Province province = provinces.get(0);
        cityPicker = new AreaPickerDialog(this, provinces);
        // City and county are null, so the dialog gets a province level only.
        cityPicker.setSelected(province, null, null);
        cityPicker.setOnAddressPickedListener(this::onProvinceSelected);
    }

    private void onProvinceSelected(Province province, City city, County county) {
        // Reads the picked role's id and name into user_type and type_name before saving; the city
        // and county arguments are ignored.
        property.setType_name(province.name);
        property.setUser_type(province.id);
        userTypeView.setText(province.name);
        saveProperty();
    }

    private void hideKeyboard() {
        KeyBoard.demissKeyBoard(context, search);
    }

    private void showKeyboard() {
        KeyBoard.showKeyBoard(context, search);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the last call stored in request; calls started before it are not tracked.
        BaseHttpClient.cancelCall(request);
    }
}
