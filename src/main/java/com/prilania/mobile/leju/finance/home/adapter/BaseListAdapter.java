package com.prilania.mobile.leju.finance.home.adapter;

import android.content.Context;

/**
 * Recycler adapter over a list of items whose rows are created and bound by the subclass through
 * HomeAdapterCallback (registered with setHelper).
 */
public class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * Passes the context to BaseRecyclerAdapter and adds nothing of its own.
     */
    public BaseListAdapter(Context context) {
        super(context);
    }
}
