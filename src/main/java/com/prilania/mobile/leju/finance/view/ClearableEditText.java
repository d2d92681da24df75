/*
 * An AppCompatEditText that loads the search_input_clear mipmap into clearIcon. All three
 * constructors route through initClearIcon, so the field is set by the time construction finishes,
 * whichever constructor the inflater or caller uses.
 */
package com.prilania.mobile.leju.finance.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.prilania.mobile.leju.finance.R;

public class ClearableEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ClearableEditText(Context context) {
        super(context);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    private void initClearIcon(){
        clearIcon = getResources().getDrawable(R.mipmap.search_input_clear);
    }
}
