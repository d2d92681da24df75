/*
 * Handles the response to one report-list request made by SearchReportFragment, and writes
 * straight into that fragment's package-visible fields. Success and failure work is posted through
 * the fragment's uiExecutor, while onComplete acts on the refresh layout directly. A refresh
 * request replaces the adapter's rows and shows either content or the empty view. A load-more
 * request appends rows, or shows a short toast when the page came back empty.
 */
package com.prilania.mobile.leju.finance.home.ui.company;

import android.widget.Toast;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.home.bean.ReportMoreBean;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

class ReportLoadCallback extends HttpCallback {
    final boolean isRefresh;
    final SearchReportFragment fragment;
    /**
     * Holds the bean parsed from the latest successful response and is overwritten on each
     * success.
     */
    ReportMoreBean result;

    ReportLoadCallback(SearchReportFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(final JSONObject response) {
        fragment.uiExecutor.post(new Runnable() {
            @Override
            public void run() {
                // The page counter goes up before the response is checked, so even a null or
                // unparsable body moves it on. Starting at 1, the first refresh asks for page 1,
                // and a later load-more asks for page 2.
                fragment.page++;
                if (response != null) {
                    result = GsonUtil.parseDataByGson(response, ReportMoreBean.class);
                    // A body that parses to nothing leaves the adapter and the load layout as they
                    // were.
                    if (result == null) {
                        return;
                    }
                    if (isRefresh) {
                        fragment.adapter.clear();
                        if (result.data != null && result.data.size() > 0) {
                            fragment.adapter.setData(result.data);
                            // The load layout is null once the fragment's view bindings have been
                            // cleared, so each use of it is guarded.
                            if (fragment.reprotLoadLayout != null) {
                                fragment.reprotLoadLayout.showContent(fragment.reportRefreshLayout);
                            }
                        } else if (fragment.reprotLoadLayout != null) {
                            fragment.reprotLoadLayout.showEmpty();
                        }
                    } else {
                        if (result.data != null && result.data.size() > 0) {
                            fragment.adapter.addData(result.data);
                        } else {
                            Toast.makeText(fragment.context, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        // Content stays shown on load-more even when no rows came back, because
                        // the rows from earlier pages are still in the list.
                        if (fragment.reprotLoadLayout != null) {
                            fragment.reprotLoadLayout.showContent(fragment.reportRefreshLayout);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onComplete() {
        // The refresh layout is null after onDestroyView clears the bindings.
        if (fragment.reportRefreshLayout != null) {
            fragment.reportRefreshLayout.g();
            fragment.reportRefreshLayout.h();
        }
    }

    @Override
    public boolean onFailure(String code, String message){
        fragment.uiExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Only a failed refresh switches to the empty view, and a failed load-more leaves
                // the shown rows alone. isAdded guards getString, which needs an attached
                // fragment.
                if (isRefresh && fragment.reprotLoadLayout != null && fragment.isAdded()) {
                    fragment.reprotLoadLayout.showEmpty();
                    fragment.reprotLoadLayout.setSingleEmptyText(fragment.getString(R.string.empty_data));
                }
            }
        });
        return true;
    }



}
