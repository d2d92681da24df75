package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;

import com.prilania.mobile.leju.finance.land.bean.ConditionItemData;

import java.util.List;

/**
 * Single-choice condition list of one level of ConditionNormalView; rows are highlighted from the
 * list view's checked positions, as in ConditionAdapter.
 */
public class ConditionItemAdapter<T extends ConditionItemData> extends ConditionAdapter<T> {

    /**
     * Which row is highlighted comes from the list view's checked positions, not from the items.
     */
    public ConditionItemAdapter(Context context, List<T> items) {
        super(context, items);
    }

    /**
     * A null list empties the level.
     */
    public void setData(List<T> items) {
        // The list is replaced, not appended to.
        replaceItems(items);
    }
}
