/*
 * A LinearLayout used as the root of bottom sheet item layouts. It looks up its image, subscript
 * stub and title once inflation finishes and hands them out through getters.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilania.mobile.leju.finance.R;

public class LJBottomSheetItemView extends LinearLayout {
    private AppCompatImageView imageView;
    private ViewStub subScript;
    private TextView textView;

    public LJBottomSheetItemView(Context context) {
        super(context);
    }

    public LJBottomSheetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LJBottomSheetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs only after XML inflation, so for an instance built in code the getters return null. The
     * subscript field still holds the ViewStub after it has been inflated elsewhere.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = findViewById(R.id.grid_item_image);
        subScript = findViewById(R.id.grid_item_subscript);
        textView = findViewById(R.id.grid_item_title);
    }

    public AppCompatImageView getAppCompatImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public ViewStub getSubScript() {
        return subScript;
    }
}
