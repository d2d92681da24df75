/*
 * Lets the user search remote candidates of one kind (company, person, tag or media) and collect
 * picked TagBean items, which go back to the caller as the activity result. start() launches the
 * screen for a result, passing the kind as the title extra and any earlier picks under "data".
 * initData reads these, adapts the labels, then wires the list adapter and the search box. Each
 * non-empty text change cancels the pending request and calls onStatusChanged, which posts the
 * keyword to the endpoint for that kind and refills searchResults. selectedTags is shared by the
 * list rows, the removable chips in flowLayout and the returned intent, and a row whose type is
 * "1" counts as already picked.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.common.bean.TagBean;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelateActivity extends BaseActivity {

    @BindView(2131297279)
    public ListView list_view;

    @BindView(2131298482)
    public TextView tv_title;

    @BindView(R.id._baseRight_text)
    public TextView right;

    @BindView(R.id.has_add_title)
    public TextView has_add_title;

    @BindView(R.id.empty_add)
    public TextView empty_add;

    @BindView(R.id.flowLayout)
    public FlowLayout flowLayout;

    @BindView(R.id.sv_has_add)
    public ScrollView sv_has_add;

    @BindView(R.id.search_et)
    public EditText search_et;

    @BindView(R.id.search_clear)
    public View search_clear;

    @BindView(2131297347)
    LoadLayout loadLayout;

    /**
     * Rows rendered by the adapter; cleared and refilled on each search response. Its entries are
     * the same objects whose type flag row clicks and chip removals change.
     */
    private List<TagBean> searchResults = new ArrayList<>();
    /**
     * Items picked so far, seeded from the launching intent and returned whole under "data"; in
     * media mode it ends up holding only the single row chosen.
     */
    private ArrayList<TagBean> selectedTags = new ArrayList<>();
    /**
     * Last non-empty search text. It is assigned before any search is sent, so it is already set
     * whenever result rows exist and each row reads it to highlight matches.
     */
    CharSequence keyword;
    private BaseListAdapter<TagBean> adapter;
    private int highlightColor;
    /**
     * In-flight search, cancelled before a new search, when the box is emptied and in onDestroy,
     * so an older response cannot overwrite newer results.
     */
    private Call requestCall;
    /**
     * Label of the chosen kind, compared against the Relate labels to choose the screen texts, the
     * row behaviour and the endpoint.
     */
    private String relateType;

    /**
     * Kinds of relation. Each label is the display text passed in as the title extra and compared
     * with relateType, so callers pass one of these labels exactly.
     */
    public enum Relate {
        COMPANY("公司"), PERSON("人物"), TAG("标签"), MEDIA("媒体");

        public String label;

        Relate(String label) {
            this.label = label;
        }
    }

    /**
     * Opens the picker for a result; reqCode identifies the reply. data may be null, in which case
     * nothing is preselected.
     */
    public static void start(Activity activity, String relateType, ArrayList<TagBean> data, int reqCode) {
        Intent intent = new Intent(activity, RelateActivity.class);
        intent.putExtra(StringConstants.TITLE_KEY, relateType);
        intent.putParcelableArrayListExtra("data", data);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relate;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent the screen shows an error toast and closes before any view is touched.
        if (intent == null) {
            Toast.makeText(RelateActivity.this, "参数有误!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // 获取参数
        relateType = intent.getStringExtra(StringConstants.TITLE_KEY);// 关联的类型
        // In media mode tapping a row returns at once, so the confirm button and the picked-items
        // area are hidden. Other kinds build their texts from the label, e.g. "关联公司" for a
        // company.
        if (TextUtils.equals(relateType, Relate.MEDIA.label)) {
            tv_title.setText(relateType + "来源");
            right.setVisibility(View.GONE);
            has_add_title.setVisibility(View.GONE);
            empty_add.setVisibility(View.GONE);
            sv_has_add.setVisibility(View.GONE);
        } else {
            tv_title.setText("关联" + relateType);
            has_add_title.setText("已添加" + relateType);
            empty_add.setText("还没有添加“关联" + relateType + "”");
        }
        search_et.setHint("请输入" + relateType + "关键词");
        ArrayList<TagBean> parcelableArrayListExtra = intent.getParcelableArrayListExtra("data");
        // Items are added to selectedTags and drawn as chips only when the extra is non-empty;
        // otherwise the chip area keeps its layout state.
        if (parcelableArrayListExtra != null && parcelableArrayListExtra.size() > 0) {
            selectedTags.addAll(parcelableArrayListExtra);
            refreshSelectedTags();
        }

        // Color used to highlight keyword matches in each row's name.
        highlightColor = getResources().getColor(R.color.common_color_07);

        // initListener runs first because it assigns adapter, and the text watcher installed by
        // initPresenter calls adapter.notifyDataSetChanged.
        initListener();
        initPresenter();
    }

    @Override
    protected void initListener() {
        search_clear.setVisibility(View.GONE);
        loadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无内容", "没有搜索到相关内容", "", null);
        // The adapter is stored in the field as it is attached, so search and removal code can
        // refresh rows; it renders searchResults directly, so list changes appear after
        // notifyDataSetChanged.
        list_view.setAdapter(adapter = new BaseListAdapter<TagBean>(context, searchResults, R.layout.item_search_tag) {
            @Override
            public void convert(TagBean t, int i) {
                TextView search_tag_tv = (TextView) findCachedView(R.id.search_tag_tv);
                View has_added = findCachedView(R.id.has_added);
                View add_tag_layout = findCachedView(R.id.add_tag_layout);
                View add = findCachedView(R.id.add);
                TextView select = (TextView) findCachedView(R.id.select);
                StringUtils.setHighLightString(search_tag_tv, t.name, keyword.toString(), highlightColor);
                // A row takes one of three states: media rows offer "选择", which returns that one
                // item; rows whose type is "1" show the already-added badge; the rest show the add
                // control. Click listeners are set on each bind because they capture the item
                // being bound.
                if (TextUtils.equals(relateType, Relate.MEDIA.label)) {
                    add_tag_layout.setVisibility(View.VISIBLE);/*“关联”是否显示*/
                    has_added.setVisibility(View.GONE);/*“已关联”是否显示*/
                    add.setVisibility(View.GONE);/*添加按钮是否显示*/
                    select.setText("选择");
                    add_tag_layout.setOnClickListener(view -> selectAndFinish(t, view));
                } else if (TextUtils.equals("1", t.type)) {
                    add_tag_layout.setVisibility(View.GONE);/*“关联”是否显示*/
                    has_added.setVisibility(View.VISIBLE);/*“已关联”是否显示*/
                } else {
                    add_tag_layout.setVisibility(View.VISIBLE);/*“关联”是否显示*/
                    has_added.setVisibility(View.GONE);/*“已关联”是否显示*/
                    add_tag_layout.setOnClickListener(view -> addTag(t, add_tag_layout, has_added, view));
                }
            }

            // Replaces any earlier picks with this one item and finishes with RESULT_OK, so a
            // media pick returns a one-item list.
            private void selectAndFinish(TagBean t, View view) {
                selectedTags.clear();
                selectedTags.add(t);
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("data", selectedTags);
                setResult(RESULT_OK, intent);
                finish();
            }

            // Sets type to "1" on the shared item so that later binds of this row show the badge.
            // The two views are swapped directly instead of rebinding the list.
            private void addTag(TagBean t, View addTagLayout, View hasAdded, View view) {
                t.type = "1";
                addTagLayout.setVisibility(View.GONE);
                hasAdded.setVisibility(View.VISIBLE);
                selectedTags.add(t);
                refreshSelectedTags();
            }
        });
    }

    @Override
    protected void initPresenter() {
        right.setOnClickListener(view -> confirmSelection(view));
        findViewById(R.id.back).setOnClickListener(view -> onBackClick(view));
        search_clear.setOnClickListener(view -> clearSearch(view));
        // Each change that leaves text starts a new search through onStatusChanged; the -1
        // argument is not read there.
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    search_clear.setVisibility(View.VISIBLE);
                    keyword = s;
                    onStatusChanged(-1);
                } else {
                    // Emptying the box cancels the pending request so a late response cannot
                    // refill the list, then clears and hides the results and the loading view.
                    search_clear.setVisibility(View.GONE);
                    BaseHttpClient.cancelCall(requestCall);
                    searchResults.clear();
                    adapter.notifyDataSetChanged();
                    list_view.setVisibility(View.GONE);
                    loadLayout.hide();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 确定添加标签列表
     *
     * @param view the view
     */
    private void confirmSelection(View view) {
        // Returns all picked items, possibly an empty list, with RESULT_OK under "data".
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", selectedTags);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onBackClick(View view) {
        // Finishes without calling setResult, so the caller receives the default cancelled result.
        finish();
    }

    private void clearSearch(View view) {
        // Setting empty text fires the watcher's empty branch, which cancels the search and clears
        // the list; then the keyboard is hidden.
        search_et.setText("");
        KeyboardUtil.hideKeyboard(search_et);
    }

    @Override
    protected void onStatusChanged(int status) {
        // Runs one search for the current keyword. The earlier request is cancelled, the loading
        // view is shown and old rows are cleared before posting, so only the latest response fills
        // the list.
        BaseHttpClient.cancelCall(requestCall);
        //展示加载view
        loadLayout.showLoading();
        //清空数据源
        searchResults.clear();
        adapter.notifyDataSetChanged();
        NewsHttpRequest mRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray dataJsonArray = GsonUtil.parseDataJSONArray(response);
                // A missing or empty data array and an empty parsed list both end on the empty
                // view.
                if (dataJsonArray == null || dataJsonArray.length() == 0) {
                    //展示数据为空的view
                    loadLayout.showEmpty();
                    return;
                }
                List<TagBean> list = GsonUtil.parseTypeTokenDataByGson(dataJsonArray, new TypeToken<List<TagBean>>() {
                });
                if (list == null || list.size() == 0) {
                    //展示数据为空的view
                    loadLayout.showEmpty();
                    return;
                }
                // 更新选择过的数据
                for (TagBean selectedTag : selectedTags) {
                    for (TagBean tagBean : list) {
                        if (TextUtils.equals(selectedTag.id, tagBean.id)) {
                            tagBean.type = "1";
                            break;
                        }
                    }
                }
                // Rows are filled and the adapter notified before the loading view is hidden.
                list_view.setVisibility(View.VISIBLE);
                searchResults.addAll(list);
                adapter.notifyDataSetChanged();
                //展示加载成功的view,记得设置完数据后再展示view
                loadLayout.hide();
            }

            @Override
            public boolean onFailure(String result, String errorMsg) {
                //展示数据为空的view
                loadLayout.showEmpty();
                return false;
            }

            @Override
            public void onComplete() {

            }
        });
        mRequest.addParam("search_word", keyword);
        // The endpoint follows the kind. If relateType matches none of the four labels, no request
        // is sent.
        if (TextUtils.equals(relateType, Relate.TAG.label)) {
            requestCall = mRequest.post("v32/personalarticle/selectTag");
        } else if (TextUtils.equals(relateType, Relate.COMPANY.label)) {
            requestCall = mRequest.post("v32/personalarticle/selectCompany");
        } else if (TextUtils.equals(relateType, Relate.PERSON.label)) {
            requestCall = mRequest.post("v32/personalarticle/selectPerson");
        } else if (TextUtils.equals(relateType, Relate.MEDIA.label)) {
            requestCall = mRequest.post("v32/personalarticle/getMedia");
        }
    }

    /**
     * Rebuilds the chip area from scratch: one FrameLayout per picked item, holding the centred
     * name and a delete icon at the top right. Sizes are dp values scaled by
     * LejuApplication.density; at density 2 a chip is 80 px tall, the icon 24 px square and the
     * gap 10 px.
     */
    public void refreshSelectedTags() {
        flowLayout.removeAllViews();
        // With nothing picked, only the empty hint shows.
        if (selectedTags.size() == 0) {
            empty_add.setVisibility(View.VISIBLE);
        } else {
            empty_add.setVisibility(View.GONE);
            //标签的
            FrameLayout.LayoutParams textViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textViewLP.gravity = Gravity.CENTER;
            //删除icon
            FrameLayout.LayoutParams layoutParamsDeleteIcon = new FrameLayout.LayoutParams((int) (LejuApplication.density * 12), (int) (LejuApplication.density * 12));
            layoutParamsDeleteIcon.gravity = Gravity.RIGHT;
            layoutParamsDeleteIcon.topMargin = (int) (LejuApplication.density * 2);
            layoutParamsDeleteIcon.rightMargin = (int) (LejuApplication.density * 2);
            //FrameLayout
            int spaceSize = (int) (LejuApplication.density * 5);
            // One params object shared by all chips: a fixed 40 dp height, and a 5 dp gap above
            // and to the right of each chip.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (LejuApplication.density * 40));
            layoutParams.setMargins(0, spaceSize, spaceSize, 0);
            for (int i = 0, size = selectedTags.size(); i < size; i++) {
                TagBean tag = selectedTags.get(i);
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setBackgroundResource(R.drawable.rect_f5f7fa_radius_2);
                TextView tv = new TextView(context);
                tv.setText(tag.name);
                tv.setTag(tag);
                int pading = (int) (LejuApplication.density * 12);
                tv.setPadding(pading, 0, pading, 0);
                tv.setTextColor(context.getResources().getColor(R.color.color_323538));
                tv.setTextSize(14f);
                // Each chip shows one line, ellipsized at the end, so long names keep the chip
                // height fixed.
                tv.setLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                ImageView deleteImg = new ImageView(context);
                deleteImg.setImageResource(R.mipmap.channel_delete);
                // Tapping anywhere on the chip, not only the icon, removes that item.
                frameLayout.setOnClickListener(view -> removeSelectedTag(tag, view));
                frameLayout.addView(tv, textViewLP);
                frameLayout.addView(deleteImg, layoutParamsDeleteIcon);
                flowLayout.addView(frameLayout, layoutParams);
            }
            flowLayout.relayoutToAlign();
        }
    }

    /**
     * Resets type to "0" on the matching result row so it shows the add control again, then
     * removes the item from selectedTags and redraws both the chips and the rows.
     */
    private void removeSelectedTag(TagBean t, View view) {
        for (TagBean searchItem : searchResults) {
            if (TextUtils.equals(t.id, searchItem.id)) {
                searchItem.type = "0";
                break;
            }
        }
        selectedTags.remove(t);
        refreshSelectedTags();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending search so its callback does not update views of a closed screen.
        BaseHttpClient.cancelCall(requestCall);
    }
}
