/*
 * Shows one page-by-page list of search results for a single search type, read from the arguments
 * bundle, where "专栏" uses column rows and every other type uses person-style rows. setArguments
 * must run before initData, because searchType decides which adapter and backing list are built.
 * loadData posts the keyword, a type code, a count of 10 and the current page to
 * "v32/search/searchMore". On success it appends the parsed items to the matching list and
 * refreshes the adapter, and onComplete then sets the empty view and the load-more footer. Tapping
 * a row opens a screen chosen by the same type.
 */
package com.prilania.mobile.leju.finance.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.search.ColumnActivity;
import com.prilania.mobile.leju.finance.search.bean.Result;
import com.prilania.mobile.leju.finance.search.bean.SearchPersonBean;
import com.prilania.mobile.leju.finance.search.bean.SpecialColumnBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringConstants;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.widget.link.FollowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchResultFragment extends BaseFragment {

    /**
     * Built in initData over specialColumnList or personList, so it is null until initData runs.
     */
    private BaseListAdapter adapter;
    /**
     * Decides the row layout, the list used, the request type code and the click target; it
     * defaults to "高管" when the bundle has no title.
     */
    private String searchType;
    /**
     * Next page to request, starting at 1. It goes up by one after each non-empty response and is
     * reset to 1 by loadIfEmpty.
     */
    private int page = 1;
    private List<SearchPersonBean> personList = new ArrayList<>();
    private List<SpecialColumnBean> specialColumnList = new ArrayList<>();
    private RequestManager glideManager;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request stored in call by loadData, so no response reaches this fragment
        // after it is destroyed.
        BaseHttpClient.cancelCall(call);
    }

    @Override
    protected void initData() {
        ButterKnife.bind(this, rootView);
        glideManager = Glide.with(this);

        // Only "专栏" gets the column adapter; "公司", "高管" and any other value share the person
        // adapter and personList.
        if (TextUtils.equals(searchType, "专栏")) {
            adapter = new BaseListAdapter<SpecialColumnBean>(appContext, specialColumnList, R.layout.search_special_top_layout) {
                @Override
                public void convert(SpecialColumnBean bean, int position) {
                    ImageView ic_top = (ImageView) findCachedView(R.id.title_iv);
                    TextView title_name = (TextView) findCachedView(R.id.title_tv);
                    TextView desc = (TextView) findCachedView(R.id.desc);
                    FollowView subscribe_view = (FollowView) findCachedView(R.id.subscribe_view);

                    if (!TextUtils.isEmpty(bean.column_name)) {
                        // Highlights occurrences of the search keyword in the name using the base
                        // class's color; an empty name leaves the recycled view's old text in
                        // place.
                        StringUtils.setHighLightString(title_name, bean.column_name, keyword, color);
                    }

                    desc.setText(bean.column_desc);

                    glideManager.load(bean.cover)
                            .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop()).into(ic_top);


                    // The third argument is a fixed code for this row type; the person rows below
                    // pass a different code for companies and for people.
                    subscribe_view.setData(bean.follow_type, bean.follow_id, "9");
                    // Writes the new follow state back into the bean so a recycled row rebinds
                    // with the state the user last chose.
                    subscribe_view.setOnStateChangeListener((followType, followId) -> updateFollowType(bean, followType, followId));
                }

                private void updateFollowType(SpecialColumnBean bean, int follow_type, String follow_id) {
                    // The id check ignores a callback whose id no longer matches this bean.
                    if (TextUtils.equals(bean.follow_id, follow_id)) {
                        bean.follow_type = follow_type;
                    }
                }
            };
        } else {
            adapter = new BaseListAdapter<SearchPersonBean>(appContext, personList, R.layout.search_result_item_person) {
                @Override
                public void convert(SearchPersonBean bean, int position) {
                    ImageView ic_head = (ImageView) findCachedView(R.id.item_person_relation_avatar);
                    TextView item_person_relation_position = (TextView) findCachedView(R.id.item_person_relation_position);
                    TextView item_person_relation_name = (TextView) findCachedView(R.id.item_person_relation_name);
                    View if_ljh_type = findCachedView(R.id.mvp);
                    FollowView item_person_relation_follow = (FollowView) findCachedView(R.id.item_person_relation_follow);

                    LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) item_person_relation_name
                            .getLayoutParams());
                    // The badge view shows only when if_ljh_type is exactly "1". Without the badge
                    // the name always gets weight 1 and fills the row.
                    if (TextUtils.equals(bean.if_ljh_type, "1")) {
                        if_ljh_type.setVisibility(View.VISIBLE);
                        // A long name only takes the remaining width so the badge beside it stays visible
                        if (StringUtils.measureTextWidth(bean.title, 17) > (int) (LejuApplication.screenWidth - 165 * LejuApplication.density)) {
                            layoutParams.weight = 1;
                        } else {
                            layoutParams.weight = 0;
                        }
                    } else {
                        if_ljh_type.setVisibility(View.GONE);
                        layoutParams.weight = 1;
                    }
                    // The params object is changed in place, so it has to be set again for the new
                    // weight to take effect.
                    item_person_relation_name.setLayoutParams(layoutParams);
                    StringUtils.setHighLightString(item_person_relation_name, bean.title, keyword, color);

                    item_person_relation_position.setText(bean.summary);
                    // "公司" rows use a company placeholder avatar and follow code "3". Every other
                    // person-type search uses the user placeholder and code "2".
                    if ("公司".equals(searchType)) {
                        glideManager.load(bean.logo)
                                .apply(GlideUtil.getCircleOptions(R.mipmap.m_com_circle_def)).into(ic_head);
                        item_person_relation_follow.setData(bean.follow_type, bean.follow_id, "3");
                    } else {
                        glideManager.load(bean.logo)
                                .apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(ic_head);
                        item_person_relation_follow.setData(bean.follow_type, bean.follow_id, "2");
                    }

                    item_person_relation_follow.setOnStateChangeListener((followType, followId) -> updateFollowType(bean, followType, followId));
                }

                private void updateFollowType(SearchPersonBean bean, int follow_type, String follow_id) {
                    if (TextUtils.equals(bean.follow_id, follow_id)) {
                        bean.follow_type = follow_type;
                    }
                }
            };
        }
        mListView.setAdapter(adapter);
        // Runs after the adapter is attached to mListView, so the base setup that follows already
        // has a list with an adapter.
        super.initData();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the type on every setArguments call, which is why the type is known before
        // initData builds the adapter.
        searchType = args.getString(StringConstants.TITLE_KEY, "高管");
    }

    @Override
    protected void initListener() {
        super.initListener();
        mListView.setOnItemClickListener((parent, view, position, id) -> SearchResultFragment.this.onItemClick(parent, view, position, id));
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into the list for the current type, the same list the
        // adapter was built over.
        if ("专栏".equals(searchType)) {
            SpecialColumnBean specialColumnBean = specialColumnList.get(position);
            // With no jump_url the column opens ColumnActivity using follow_id as the topic id;
            // otherwise the URL is handed to IntentUtils for redirection.
            if (TextUtils.isEmpty(specialColumnBean.jump_url)) {
                startActivity(new Intent(getActivity(), ColumnActivity.class).putExtra("topicId", specialColumnBean.follow_id)
                        .putExtra(StringConstants.TITLE_KEY, specialColumnBean.column_name));
            } else {
                IntentUtils.uriRedirectOperate(appContext, specialColumnBean.jump_url);
            }

        } else if ("公司".equals(searchType)) {
            startActivity(
                    new Intent(appContext, CompanyDetailActivity.class)
                            .putExtra("request_data", personList.get(position).id)
            );
        } else {
            PersonIndexActivity.start2(activity, personList.get(position).id);
        }
    }

    @Override
    public void loadIfEmpty() {
        if (ActivityUtil.isActivityFinishing(this)) return;
        // Loads only when the list for the current type is empty. It restarts at page 1 and shows
        // the full-screen loading view, so a list that already has data is not fetched again.
        if (("专栏".equals(searchType)  ? specialColumnList.size() : personList.size()) == 0) {
            page = 1;
            loadLayout.showLoading();
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Falls back to getKeyword when no keyword is set; if that is also empty, nothing is
        // requested and loading is left unchanged.
        if (TextUtils.isEmpty(keyword)) {
            keyword = getKeyword();
        }
        if (TextUtils.isEmpty(keyword)) return;
        loading = true;
        loadMoreHelper.setFooterViewStartLoading();

        NewsHttpRequest newsHttpRequest = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            // Starts false for each request and is set only in onSuccess, so onComplete shows the
            // error footer after a failure.
            private boolean isSuccess;

            @Override
            public void onSuccess(JSONObject obj) {
                if (ActivityUtil.isActivityFinishing(SearchResultFragment.this)) return;
                isSuccess = true;
                JSONObject dataObject = GsonUtil.parseDataObject(obj);
                // A response with no data object counts as a success without adding items, so page
                // and noMoreData stay unchanged.
                if (dataObject == null) return;

                Result result = null;
                if ("专栏".equals(searchType)) {
                    result = GsonUtil.parseTypeTokenDataByGson(dataObject,
                            new TypeToken<Result<SpecialColumnBean>>() {
                            });
                } else {
                    result = GsonUtil.parseTypeTokenDataByGson(dataObject,
                            new TypeToken<Result<SearchPersonBean>>() {
                            });
                }

                // An empty or missing list marks the end, and page is not advanced.
                if (result == null || result.list == null || result.list.size() == 0) {
                    noMoreData = true;
                    return;
                }

                // A short page also marks the end. With 7 items, 7 < 10 sets noMoreData, but the
                // items are still appended and page still goes up.
                if (result.list.size() < Integer.valueOf("10").intValue()) {
                    noMoreData = true;
                }
                page++;
                if ("专栏".equals(searchType)) {
                    specialColumnList.addAll(result.list);
                } else {
                    personList.addAll(result.list);
                }
                // The adapter was built over the same list object, so notifying it is enough to
                // show the appended rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                if (ActivityUtil.isActivityFinishing(SearchResultFragment.this)) return;
                // The empty state depends on the accumulated list, not on the last response, so a
                // failed later page keeps earlier rows visible.
                if ( ("专栏".equals(searchType)  ? specialColumnList.size() : personList.size()) == 0) {
                    loadLayout.showEmpty();
                    loadLayout.setSingleEmptyText("暂无数据");
                } else {
                    loadLayout.hide();
                }
                if (isSuccess) {
                    // After a success the footer shows either the end or ready-to-load, depending
                    // on noMoreData from this or an earlier page.
                    if (noMoreData) {
                        loadMoreHelper.setFooterViewHasNoMoreData();
                    } else {
                        loadMoreHelper.setFooterViewStartLoading();
                    }
                } else {
                    loadMoreHelper.setFooterViewLoadingError();
                }
                // Cleared last, after the footer and the empty view are updated.
                loading = false;
            }

            @Override
            public boolean onFailure(String error_msg, String obj) {
                // Returns true without changing isSuccess when the host is finishing, and returns
                // false otherwise.
                if (ActivityUtil.isActivityFinishing(SearchResultFragment.this)) return true;
                isSuccess = false;
                return false;
            }
        });

        newsHttpRequest.addParam("keyword", keyword);
        // Maps the type to request code 5, 6 or 7. Any other type shows the empty view and returns
        // before a request is sent.
        if ("公司".equals(searchType)) {
            newsHttpRequest.addParam("type", 5);
        } else if ("高管".equals(searchType)) {
            newsHttpRequest.addParam("type", 6);
        } else if ("专栏".equals(searchType)){
            newsHttpRequest.addParam("type", 7);
        } else {
            loadLayout.showEmpty();
            loadLayout.setSingleEmptyText("暂无数据");
            return;
        }
        newsHttpRequest.addParam("count", "10");
        newsHttpRequest.addParam("page", page);
        // Stores the returned call so onDestroy can cancel it.
        call = newsHttpRequest.post("v32/search/searchMore");
    }
}
