/*
 * Shows keyword search results of one of four kinds and opens a detail screen for the row the user
 * taps. The caller sets the kind with setSearchType, then calls search. search posts the keyword
 * to an endpoint chosen by that kind, parses the reply into SearchComBean, and either replaces the
 * adapter's rows or shows an empty view. A tap reads searchType again when it happens. If the kind
 * changes between a search and a tap, the tap opens the screen for the new kind while the list
 * still holds the earlier results.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.company.ui.CompanyDetailActivity;
import com.prilania.mobile.leju.finance.company.ui.CompanyFinaceReportActivity;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.ui.LandDetailActivity;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.ranking.adapter.SearchComAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.SearchComBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import org.json.JSONObject;

public class SearchResultFragment extends BaseFragment2 {
    ListView listView;
    LoadLayout loadLayout;
    private SearchComAdapter adapter;
    /**
     * Kind codes used below: 1 sends is_listed 0 to the company endpoint, 3 sends is_listed 1 to
     * the same endpoint, 2 uses the person endpoint and 4 the land endpoint. Any other value sends
     * no request, and taps on rows do nothing.
     */
    private int searchType = 1;//默认是搜索公司

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The two views must be found before initView runs, because initView attaches the adapter
        // and click listener to listView.
        View schoolView = inflater.inflate(R.layout.fragment_com_search, container, false);

        listView = (ListView) schoolView.findViewById(R.id.lv_com);
        loadLayout = (LoadLayout) schoolView.findViewById(R.id.load_layout);

        initView();
        return schoolView;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // The adapter starts with no items; only a successful search fills it.
        adapter = new SearchComAdapter(appContext, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> openSearchResult(parent, view, position, id));
    }

    /**
     * Each branch passes the tapped row's id, taken from adapter.getItem(position). Kinds 1 and 3
     * both pass it under "request_data", but to different activities. Kind 4 passes it under
     * "parameter_key".
     */
    private void openSearchResult(AdapterView parent, View view, int position, long id) {
        if (searchType == 1) {
            Intent intentCompany = new Intent(activity, CompanyDetailActivity.class).putExtra("request_data", adapter.getItem(position).id);
            activity.startActivity(intentCompany);
            return;
        } else if (searchType == 2) {
            PersonIndexActivity.start2(activity, adapter.getItem(position).id);
        } else if (searchType == 3) {
            Intent intentCompany = new Intent(activity, CompanyFinaceReportActivity.class);
            intentCompany.putExtra("request_data", adapter.getItem(position).id);
            activity.startActivity(intentCompany);

        } else if (searchType == 4) {
            Intent dettailIntent = new Intent(activity, LandDetailActivity.class);
            dettailIntent.putExtra("parameter_key", adapter.getItem(position).id);
            activity.startActivity(dettailIntent);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void setSearchType(int type) {
        searchType = type;
    }

    /**
     * Any exception from clearItems is caught and only printed, for example a NullPointerException
     * when this is called before initView has created the adapter.
     */
    public void clearResults() {
        try {
            adapter.clearItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading state, builds the request with its reply handler, adds the parameters, and
     * posts last. A kind outside 1 to 4 never posts, so the loading state is never hidden.
     */
    public void search(String keyword) {
        loadLayout.showLoading();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                loadLayout.hide();
                // Returns early when the response is empty.
                boolean isNull = DataUtils.isEmpty(jsonObject);
                if (isNull) {
                    return;
                }
                SearchComBean searchComBean = GsonUtil.parseDataByGson(jsonObject.toString(), SearchComBean.class);
                // Only a non-empty list replaces the rows. clearItems runs before prependItems so
                // a new search replaces the old rows instead of adding to them. The keyword is
                // handed to the adapter before the rows.
                if (null != searchComBean && searchComBean.data != null && searchComBean.data.list != null && searchComBean.data.list.size() > 0) {
                    loadLayout.hide();
                    adapter.clearItems();
                    adapter.setKeyword(keyword);
                    adapter.prependItems(searchComBean.data.list);
                } else {
                    // Kind 4 gets no custom empty view, so showEmpty uses whatever empty layout
                    // LoadLayout already holds.
                    if (searchType == 1 || searchType == 3) {
                        View noDataView = LayoutInflater.from(appContext).inflate(R.layout.company_no_search_info, null);
                        loadLayout.setEmptyViewLayout(noDataView);
                    } else if (searchType == 2) {
                        View noDataView = LayoutInflater.from(appContext).inflate(R.layout.person_no_search_info, null);
                        loadLayout.setEmptyViewLayout(noDataView);
                    }

                    loadLayout.showEmpty();
                }
            }

            @Override
            public boolean onFailure(String error_msg, String error_code) {
                // Hides the loading view and returns false.
                loadLayout.hide();
                return false;
            }

            @Override
            public void onComplete() {
            }
        });
        // Every kind sends the keyword; only the two company kinds also send is_listed.
        request.putParam("keyword", keyword);
        if (searchType == 1) {
            request.putParam("is_listed", 0);
            request.post("v32/companyLibrary/associate");
        } else if (searchType == 3) {
            request.putParam("is_listed", 1);
            request.post("v32/companyLibrary/associate");
        } else if (searchType == 2) {
            request.post("v32/personLibrary/associate");
        } else if (searchType == 4) {
            request.post("v32/landnew/search");
        }
    }
}
