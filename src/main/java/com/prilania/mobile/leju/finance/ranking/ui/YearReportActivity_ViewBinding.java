/*
 * Butterknife binding for YearReportActivity. The constructor fills fourteen activity fields from
 * source and gives seven views a click listener. All seven call the same onViewClicked(View),
 * which receives the clicked view and so can tell them apart by id. unbind nulls the fields and
 * removes all seven listeners, using the views kept in this class.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ranking.view.CustomRecyclerView;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.LinkedHorizontalScrollView;

public class YearReportActivity_ViewBinding implements Unbinder {
    private YearReportActivity target;

    /**
     * Views kept only so unbind can detach their click listeners.
     */
    private View viewSearchClear;

    private View viewFilterFinanceStock;

    private View viewFilterFinanceClassify;

    private View viewFilterFinanceTime;

    private View viewBack;

    private View viewHeaderShare;

    private View viewSearchContent;

    public YearReportActivity_ViewBinding(final YearReportActivity target, View source) {
        this.target = target;

        View view;
        // Field names need not match ids; title_horsv is bound into title_hsv.
        target.title_hsv = Utils.findRequiredViewAsType(source, R.id.title_horsv, "field 'title_hsv'", LinkedHorizontalScrollView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        // search_tv, container, table_title_line and body are bound as plain View with no cast.
        target.search_tv = Utils.findRequiredView(source, R.id.search_tv, "field 'search_tv'");
        view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
        target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageView.class);
        viewSearchClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the single handler in the activity branch on which view was
                // clicked.
                target.onViewClicked(v);
            }
        });
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.table_title = Utils.findRequiredViewAsType(source, R.id.table_title, "field 'table_title'", TextView.class);
        target.table_title_line = Utils.findRequiredView(source, R.id.table_title_line, "field 'table_title_line'");
        // The three filter views are both stored in fields and made clickable, so the activity can
        // also change their text.
        view = Utils.findRequiredView(source, R.id.filter_finance_stock, "field 'filter_finance_stock' and method 'onViewClicked'");
        target.filter_finance_stock = Utils.castView(view, R.id.filter_finance_stock, "field 'filter_finance_stock'", TextView.class);
        viewFilterFinanceStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_finance_classify, "field 'filter_finance_classify' and method 'onViewClicked'");
        target.filter_finance_classify = Utils.castView(view, R.id.filter_finance_classify, "field 'filter_finance_classify'", TextView.class);
        viewFilterFinanceClassify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_finance_time, "field 'filter_finance_time' and method 'onViewClicked'");
        target.filter_finance_time = Utils.castView(view, R.id.filter_finance_time, "field 'filter_finance_time'", TextView.class);
        viewFilterFinanceTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        // back, header_share and search_content get a click listener but no field. They are still
        // required, so a layout without them fails here.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_share, "method 'onViewClicked'");
        viewHeaderShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_content, "method 'onViewClicked'");
        viewSearchContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        YearReportActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field nulling covers the fourteen bound fields; the three listener-only views have no
        // field to clear.
        target.title_hsv = null;
        target.searchEt = null;
        target.search_tv = null;
        target.searchClear = null;
        target.container = null;
        target.radioGroup = null;
        target.mRecyclerView = null;
        target.table_title = null;
        target.table_title_line = null;
        target.filter_finance_stock = null;
        target.filter_finance_classify = null;
        target.filter_finance_time = null;
        target.body = null;
        target.load_layout = null;

        // Each of the seven stored views has its listener removed before its reference is dropped.
        viewSearchClear.setOnClickListener(null);
        viewSearchClear = null;
        viewFilterFinanceStock.setOnClickListener(null);
        viewFilterFinanceStock = null;
        viewFilterFinanceClassify.setOnClickListener(null);
        viewFilterFinanceClassify = null;
        viewFilterFinanceTime.setOnClickListener(null);
        viewFilterFinanceTime = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewHeaderShare.setOnClickListener(null);
        viewHeaderShare = null;
        viewSearchContent.setOnClickListener(null);
        viewSearchContent = null;
    }
}
