/*
 * Choice dialog adapter whose row titles are the given strings. Arrays.asList returns a fixed-size
 * list backed by that array.
 */
package com.prilania.mobile.leju.finance.lib.adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * 文字数组适配器
 *
 */

public class StringArrayAdapter extends ChoiceDialogAdapter<String> {

    public StringArrayAdapter(Context context, String[] strings) {
        super(context, Arrays.asList(strings));
    }

    @Override
    public String getItemTitle(int position) {
        return getItem(position);
    }
}
