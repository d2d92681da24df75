/*
 * Attaches SearchingFragment's title and list fields to views found under the given root, and
 * routes title clicks to onViewClicked. unbind reverses all of this exactly once and throws if it
 * is called again.
 */
package com.prilania.mobile.leju.finance.search.fragment.searching;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class SearchingFragment_ViewBinding implements Unbinder {
    private SearchingFragment target;

    private View titleView;

    public SearchingFragment_ViewBinding(final SearchingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the given description, when the id is absent, so the
        // layout must contain both views.
        view = Utils.findRequiredView(source, R.id.searching_title, "field 'searchingTitle' and method 'onViewClicked'");
        target.searchingTitle = Utils.castView(view, R.id.searching_title, "field 'searchingTitle'", TextView.class);

        // Kept so that unbind can remove the click listener after the target's fields are cleared.
        titleView = view;
        // DebouncingOnClickListener ignores a repeat click until the previous click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.searchingRecyclerView =  Utils.findRequiredViewAsType(source, R.id.searching_recyclerView, "field 'searchingRecyclerView'",
                RecyclerView.class);

    }

    @Override
    public void unbind() {
        SearchingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing fields makes a second unbind hit the exception above.
        this.target = null;

        target.searchingTitle = null;
        target.searchingRecyclerView = null;

        titleView.setOnClickListener(null);
        titleView = null;
    }
}
