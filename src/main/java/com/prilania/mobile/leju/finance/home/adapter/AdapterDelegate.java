package com.prilania.mobile.leju.finance.home.adapter;

import android.view.ViewGroup;

/**
 * Creates and binds the rows of a BaseHistoryAdapter.
 */
public interface AdapterDelegate {

    /**
     * Called by BaseHistoryAdapter with the same arguments it receives.
     */
    BaseHistoryViewHolder onCreateHolder(ViewGroup parent, int viewType);

    void onBindHolder(BaseHistoryViewHolder holder, int position);
}
