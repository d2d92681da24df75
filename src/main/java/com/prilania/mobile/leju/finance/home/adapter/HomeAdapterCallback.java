/*
 * Declares how a home-list adapter hands off view-holder creation and binding for each row.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.ViewGroup;

public interface HomeAdapterCallback {

    SimpleViewHolder onCreateViewHolder2(ViewGroup parent, int viewType);

    void onBindViewHolder2(SimpleViewHolder holder, int position);
}
