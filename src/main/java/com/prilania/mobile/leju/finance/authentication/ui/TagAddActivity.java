/*
 * Lets the user build a list of at most five tags for a work and returns that list to the calling
 * screen. initData reads the current selection plus the hot and recommended tags from the
 * launching Intent, then initViews wires three TagFlowLayouts and a search result list. The
 * recommended, hot and search paths each convert their own bean type into a ContentTagsBean and
 * append it to the shared contentTags list. After each change they refresh contentTagAdapter and
 * switch between the empty and non-empty layouts. The search button sends a request that refills
 * searchTags, and both the cancel and OK buttons finish with contentTags under the "tag_list"
 * extra.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.SearchTagAdapter;
import com.prilania.mobile.leju.finance.authentication.bean.SearchTagBean;
import com.prilania.mobile.leju.finance.authentication.bean.SendWorkTagBean;
import com.prilania.mobile.leju.finance.authentication.bean.TagBean;
import com.prilania.mobile.leju.finance.common.bean.PageName;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.http.HttpUtil;
import com.prilania.mobile.leju.finance.lib.util.CollectionUtil;
import com.prilania.mobile.leju.finance.util.KeyBoard;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.MyFullListView;
import com.prilania.mobile.leju.finance.view.TagListView;
import com.prilania.mobile.leju.finance.view.TagView;
import com.prilania.mobile.leju.finance.view.flowlayout.FlowLayout;
import com.prilania.mobile.leju.finance.view.flowlayout.TagAdapter;
import com.prilania.mobile.leju.finance.view.flowlayout.TagFlowLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class TagAddActivity extends BaseActivity implements TagListView.OnTagChangeListener {
    private LinearLayout addTagLayout, cancelTagLayout, hotTagLayout, recommendTagLayout, noDataLayout;
    private LinearLayout hasDataLayout, allTagLayout, searchTagButtonLayout, searchTagListLayout;
    private TagFlowLayout addTagFlowLayout, hotTagFlowLayout, recommendTagFlowLayout;
    private RelativeLayout addTagOkButton;
    private EditText searchEdit;
    /**
     * Bean passed in by the caller under "tag_list_bean"; only its hot and recommended tag lists
     * are read, and only when it is non-null.
     */
    private SendWorkTagBean.DataBean tagDataBean;
    private List<SendWorkTagBean.DataBean.HotTagsBean> hotTags = new ArrayList<>();
    private List<SendWorkTagBean.DataBean.ContentTagsBean> contentTags = new ArrayList<>();
    private List<SendWorkTagBean.DataBean.RecommendTagsBean> recommendTags = new ArrayList<>();
    /**
     * Current search results; replaced wholesale on each successful search, and indexed by
     * position when a result row is tapped.
     */
    private List<SearchTagBean.TagListBean> searchTags = new ArrayList<>();
    /**
     * Renders contentTags. The add paths call notifyDataChanged on it from click listeners, which
     * only fire after initViews has assigned it.
     */
    private TagAdapter contentTagAdapter;
    private MyFullListView searchTagListView;
    private SearchTagAdapter searchTagAdapter;
    private Activity activity;
    private LoadLayout loadLayout;
    /**
     * The in-flight search request, kept so onDestroy can cancel it.
     */
    private Call searchCall;
    private Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so both fields are already set if the base class runs its
        // setup hooks from there; initViews hands activity to SearchTagAdapter.
        appContext = getApplicationContext();
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getPageName() {
        return PageName.TagAddPage.pageName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_tag_layout;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        // Either extra may be absent, leaving a null bean or a null contentTags. A null
        // contentTags makes every add path skip its work, because each one checks for null first.
        tagDataBean = (SendWorkTagBean.DataBean) getIntent().getSerializableExtra("tag_list_bean");
        contentTags = (List<SendWorkTagBean.DataBean.ContentTagsBean>) getIntent().getSerializableExtra("tag_bean_list");
        // Without the bean, hotTags and recommendTags keep their empty initial lists, so initViews
        // hides both sections.
        if (tagDataBean != null) {
            hotTags = tagDataBean.getHot_tags();
            recommendTags = tagDataBean.getRecommend_tags();
        }
        initViews();
    }

    @Override
    protected void onStatusChanged(int type) {
    }

    private void initViews() {
        addTagLayout = (LinearLayout) findViewById(R.id.work_add_tag_layout);
        addTagFlowLayout = (TagFlowLayout) findViewById(R.id.work_add_tag_lv);
        noDataLayout = (LinearLayout) findViewById(R.id.tag_no_data_layout);
        hasDataLayout = (LinearLayout) findViewById(R.id.tag_has_data_layout);
        recommendTagFlowLayout = (TagFlowLayout) findViewById(R.id.work_tag_recommend_lv);
        hotTagFlowLayout = (TagFlowLayout) findViewById(R.id.work_tag_hot_lv);
        // Chooses the initial state: with one or more selected tags the selection and tag layouts
        // show; with none or null only the no-data layout shows.
        if (contentTags != null && contentTags.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            hasDataLayout.setVisibility(View.VISIBLE);
            addTagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            hasDataLayout.setVisibility(View.GONE);
            addTagFlowLayout.setVisibility(View.GONE);
        }
        searchTagListLayout = (LinearLayout) findViewById(R.id.search_tag_lv_layout);
        loadLayout = (LoadLayout) findViewById(R.id.load_layout);
        // The adapter starts on the empty searchTags list and is attached to the list view only
        // after a search returns results.
        searchTagAdapter = new SearchTagAdapter(activity, searchTags);
        searchTagListView = (MyFullListView) findViewById(R.id.search_tag_lv);
        searchTagButtonLayout = (LinearLayout) findViewById(R.id.work_search_tag);
        searchTagButtonLayout.setOnClickListener(this);
        allTagLayout = (LinearLayout) findViewById(R.id.all_tag_layout);
        searchEdit = (EditText) findViewById(R.id.work_search_tag_ed);
        cancelTagLayout = (LinearLayout) findViewById(R.id.add_tag_cancel);
        addTagOkButton = (RelativeLayout) findViewById(R.id.add_tag_ok);
        hotTagLayout = (LinearLayout) findViewById(R.id.work_tag_hot_layout);
        recommendTagLayout = (LinearLayout) findViewById(R.id.work_tag_recommend_layout);
        cancelTagLayout.setOnClickListener(this);
        addTagOkButton.setOnClickListener(this);
        searchTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the searchTags field, which searchTag replaces and also
                // passes to the adapter through setData, so row and list stay aligned.
                SearchTagBean.TagListBean tagListBean = searchTags.get(position);
                SendWorkTagBean.DataBean.ContentTagsBean contentTagsBean = new SendWorkTagBean.DataBean.ContentTagsBean();
                // If the result row holds null, the new ContentTagsBean is still created, only
                // without a tag or id.
                if (tagListBean != null) {
                    contentTagsBean.setTag(tagListBean.getTag());
                    contentTagsBean.setTag_id(tagListBean.getTag_id());
                }
                if (contentTags != null) {
                    // Enforces the limit of five: at five tags the add is refused and a toast
                    // shows, so a sixth tap never grows the list.
                    if (contentTags.size() < 5) {
                        // Whether a tag already chosen is detected depends on how ContentTagsBean
                        // defines equality, since a fresh bean is built on each tap.
                        if (!contentTags.contains(contentTagsBean)) {
                            contentTags.add(contentTagsBean);
                            if (contentTags != null && contentTags.size() > 0) {
                                addTagFlowLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                hasDataLayout.setVisibility(View.VISIBLE);
                                contentTagAdapter.notifyDataChanged();
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                hasDataLayout.setVisibility(View.GONE);
                                addTagFlowLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtils.getInstance().showToast(TagAddActivity.this, "最多添加5个标签");
                    }
                }
                // Runs whether or not a tag was added: the result list closes and the full tag
                // sections come back.
                searchTagListLayout.setVisibility(View.GONE);
                allTagLayout.setVisibility(View.VISIBLE);
            }
        });
        // Plain text input with the capital-characters flag and without keyboard suggestions.
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The recommended section is shown and wired only when there is at least one recommended
        // tag; otherwise it is hidden.
        if (recommendTags != null && recommendTags.size() > 0) {
            recommendTagLayout.setVisibility(View.VISIBLE);
            recommendTagFlowLayout.setAdapter(new TagAdapter<SendWorkTagBean.DataBean.RecommendTagsBean>(recommendTags) {
                @Override
                public View getView(FlowLayout parent, int position, SendWorkTagBean.DataBean.RecommendTagsBean recommendTagsBean) {
                    // The inflated view is not attached (false), because TagFlowLayout adds the
                    // returned view itself.
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(TagAddActivity.this).inflate(R.layout.item_other_tag_layout, recommendTagFlowLayout, false);
                    TextView addTagTextView = (TextView) view.findViewById(R.id.item_have_add_tag_tv);
                    if (recommendTagsBean != null) {
                        String content = recommendTagsBean.getTag();
                        // The text is set only for non-empty tag strings, so a blank tag leaves
                        // the layout's default text.
                        if (CollectionUtil.isNotEmpty(content)) {
                            addTagTextView.setText(content);
                        }
                    }
                    return view;
                }
            });
            recommendTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    SendWorkTagBean.DataBean.RecommendTagsBean recommendTagsBean = recommendTags.get(position);
                    if (recommendTagsBean != null) {
                        SendWorkTagBean.DataBean.ContentTagsBean contentTagsBean = new SendWorkTagBean.DataBean.ContentTagsBean();
                        contentTagsBean.setTag(recommendTagsBean.getTag());
                        // The recommended tag id is turned into its string form by concatenating
                        // it with an empty string, then stored as the content tag id.
                        contentTagsBean.setTag_id("" + recommendTagsBean.getTag_id());
                        if (contentTags != null) {
                            if (contentTags.size() < 5) {
                                if (!contentTags.contains(contentTagsBean)) {
                                    contentTags.add(contentTagsBean);
                                    addTagFlowLayout.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                    hasDataLayout.setVisibility(View.VISIBLE);
                                    contentTagAdapter.notifyDataChanged();
                                }
                            } else {
                                ToastUtils.getInstance().showToast(TagAddActivity.this, "最多添加5个标签");
                            }
                        }
                    }
                    // Returning true marks the tap as consumed by this listener.
                    return true;
                }
            });
        } else {
            recommendTagLayout.setVisibility(View.GONE);
        }
        // Mirrors the recommended section, but the hot tag id is copied as is, with no conversion.
        if (hotTags != null && hotTags.size() > 0) {
            hotTagLayout.setVisibility(View.VISIBLE);
            hotTagFlowLayout.setAdapter(new TagAdapter<SendWorkTagBean.DataBean.HotTagsBean>(hotTags) {
                @Override
                public View getView(FlowLayout parent, int position, SendWorkTagBean.DataBean.HotTagsBean hotTagsBean) {
                    RelativeLayout view = (RelativeLayout) LayoutInflater.from(TagAddActivity.this).inflate(R.layout.item_other_tag_layout, hotTagFlowLayout, false);
                    TextView addTagTextView = (TextView) view.findViewById(R.id.item_have_add_tag_tv);
                    if (hotTagsBean != null) {
                        String content = hotTagsBean.getTag();
                        if (CollectionUtil.isNotEmpty(content)) {
                            addTagTextView.setText(content);
                        }
                    }
                    return view;
                }
            });
            hotTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // position indexes hotTags, the same list given to the adapter, so the tapped
                    // view and the bean match.
                    SendWorkTagBean.DataBean.HotTagsBean hotTagsBean = hotTags.get(position);
                    if (hotTagsBean != null) {
                        SendWorkTagBean.DataBean.ContentTagsBean contentTagsBean = new SendWorkTagBean.DataBean.ContentTagsBean();
                        String tag = hotTagsBean.getTag();
                        String tagId = hotTagsBean.getTag_id();
                        contentTagsBean.setTag(tag);
                        contentTagsBean.setTag_id(tagId);
                        if (contentTags != null) {
                            if (contentTags.size() < 5) {
                                if (!contentTags.contains(contentTagsBean)) {
                                    contentTags.add(contentTagsBean);
                                    if (contentTags != null && contentTags.size() > 0) {
                                        addTagFlowLayout.setVisibility(View.VISIBLE);
                                        noDataLayout.setVisibility(View.GONE);
                                        hasDataLayout.setVisibility(View.VISIBLE);
                                        contentTagAdapter.notifyDataChanged();
                                    } else {
                                        hasDataLayout.setVisibility(View.GONE);
                                        addTagFlowLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                ToastUtils.getInstance().showToast(TagAddActivity.this, "最多添加5个标签");
                            }
                        }
                    }
                    return true;
                }
            });
        } else {
            hotTagLayout.setVisibility(View.GONE);
        }
        // Built after the recommended and hot handlers but before any user click can reach them,
        // and it shares the contentTags list object that those handlers mutate.
        contentTagAdapter = new TagAdapter<SendWorkTagBean.DataBean.ContentTagsBean>(contentTags) {
            @Override
            public View getView(FlowLayout parent, final int position, SendWorkTagBean.DataBean.ContentTagsBean contentTagsBean) {
                RelativeLayout view = (RelativeLayout) LayoutInflater.from(TagAddActivity.this)
                        .inflate(R.layout.item_hava_add_tag, addTagFlowLayout, false);
                TextView addTagTextView = (TextView) view.findViewById(R.id.item_have_add_tag_tv);
                ImageView addTagRemove = (ImageView) view.findViewById(R.id.item_have_add_tag_remove);
                // Every selected tag shows a remove button, so any tag can be removed from this
                // screen.
                addTagRemove.setVisibility(View.VISIBLE);
                if (contentTagsBean != null) {
                    String tag = contentTagsBean.getTag();
                    if (CollectionUtil.isNotEmpty(tag)) {
                        addTagTextView.setText(tag);
                    }
                }
                addTagRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this view was built.
                        // notifyDataChanged rebuilds all views, so the captured indexes stay
                        // current. Example: removing B at index 1 from [A, B, C] leaves [A, C],
                        // and C's button then carries index 1.
                        if (contentTags.size() > 0) {
                            contentTags.remove(position);
                            contentTagAdapter.notifyDataChanged();
                            // Removing the last tag switches back to the no-data layout. The add
                            // paths switch it off again on the next addition.
                            if (contentTags.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                addTagFlowLayout.setVisibility(View.GONE);
                                hasDataLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                return view;
            }
        };
        addTagFlowLayout.setAdapter(contentTagAdapter);
        // Repeats the flow layout's visibility choice made near the top, now that its adapter is
        // set.
        if (contentTags != null && contentTags.size() > 0) {
            addTagFlowLayout.setVisibility(View.VISIBLE);
        } else {
            addTagFlowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then acts only on this screen's three
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.work_search_tag:
                // The keyboard is hidden before searching so it does not cover the result list.
                KeyBoard.demissKeyBoard(TagAddActivity.this, searchEdit);
                String trim = searchEdit.getText().toString().trim();
                // A blank or whitespace-only query sends no request.
                if (CollectionUtil.isNotEmpty(trim)) {
                    searchTag(trim);
                }
                break;
            case R.id.add_tag_cancel:
                KeyBoard.demissKeyBoard(TagAddActivity.this, searchEdit);
                // Cancel also returns the current list with RESULT_OK, so additions and removals
                // made here reach the caller either way.
                Intent intent = new Intent();
                // The cast requires the list's runtime class to be serializable; the ArrayList
                // created here is.
                intent.putExtra("tag_list", (Serializable) contentTags);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.add_tag_ok:
                Intent tagIntent = new Intent();
                tagIntent.putExtra("tag_list", (Serializable) contentTags);
                setResult(RESULT_OK, tagIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading layout, posts the query and stores the Call; results arrive in onSuccess
     * and replace searchTags.
     */
    private void searchTag(final String tagName) {
        loadLayout.showLoading();
        HttpRequest req = new HttpRequest(getApplicationContext(), new HttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Skips every UI update once the activity is finishing, so a late response does
                // not touch views that are being torn down.
                if (TagAddActivity.this.isFinishing()) {
                    return;
                }
                if (jsonObject != null) {
                    // The response's "data" field holds a JSON string that Gson maps onto
                    // SearchTagBean. A missing field gives an empty string, which makes no bean
                    // and leaves the result list as it was.
                    String data = jsonObject.optString("data");
                    SearchTagBean searchTagBean = new Gson().fromJson(data,
                            SearchTagBean.class);
                    if (searchTagBean != null) {
                        searchTags = searchTagBean.getTag_list();
                        // An empty or null result list hides the result panel instead of showing
                        // an empty list.
                        if (searchTags != null && searchTags.size() > 0) {
                            searchTagListLayout.setVisibility(View.VISIBLE);
                            searchTagAdapter.setSearchKey(tagName);
                            searchTagAdapter.setData(searchTags);
                            searchTagAdapter.notifyDataSetChanged();
                            // The adapter is set again on each search, after setData has given it
                            // the new list.
                            searchTagListView.setAdapter(searchTagAdapter);
                        } else {
                            searchTagListLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Hides the loading layout as soon as the response is handled; onComplete hides it
                // again through the layout's own hide call.
                loadLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean onFailure(String code, String errorMsg) {
                // Returns false without any local handling of the failure.
                return false;
            }

            @Override
            public void onComplete() {
                loadLayout.hide();
            }
        });
        // The query sends the trimmed text as "content" and a fixed "city" value.
        req.addParam("content", tagName);
        req.addParam("city", "bj");
        searchCall = req.send("v2/tag1/searchTag");
    }

    @Override
    public void onTagChanged(TagView view, TagBean e) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a search still in flight so its callback does not run after the screen is gone.
        HttpUtil.cancel(searchCall);
    }
}
