/*
 * Provides a TextSwitcher that cycles through a list of single-line strings. The constructor takes
 * its slide-in and slide-out animations from the layout attributes or the bundled defaults, the
 * factory builds each child TextView, and setTexts() and showNextText() move an index through the
 * list before updateText() shows the item at that index.
 */
package com.prilania.mobile.leju.finance.view.textswitcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;

import java.util.List;

public class LandDataTextSwitcher extends TextSwitcher {

    private Context context;
    private int index;
    private List<CharSequence> texts;

    public LandDataTextSwitcher(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // Indices into this array match the getters below: 1 is inAnimation and 2 is outAnimation,
        // and each falls back to the bundled slide animation when the layout leaves it unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor,
                android.R.attr.inAnimation, android.R.attr.outAnimation});
        int inId = typedArray.getResourceId(1, R.anim.anim_textswitcher_slide_in);
        int outId = typedArray.getResourceId(2, R.anim.anim_textswitcher_slide_out);
        // The TypedArray must be recycled only after both resource ids have been read.
        typedArray.recycle();
        // TextSwitcher calls the factory for each of the two child views it swaps between, so both
        // children get the same styling.
        this.setFactory(() -> createTextView());
        Animation anim_in = AnimationUtils.loadAnimation(LandDataTextSwitcher.this.context, inId);
        Animation anim_out = AnimationUtils.loadAnimation(LandDataTextSwitcher.this.context, outId);
        this.setInAnimation(anim_in);
        this.setOutAnimation(anim_out);
    }

    private View createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(context.getResources().getColor(R.color.color_323538));
        // A single line with an end ellipsis keeps long texts from wrapping inside the fixed
        // switcher height.
        textView.setLines(1);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * An empty list keeps the previous list and position, and updateText() then shows the current
     * item again.
     */
    public void setTexts(List<CharSequence> texts) {
        if (texts.size() > 0) {
            this.texts = texts;
            index = 0;
        }
        updateText();
    }

    /**
     * Wraps around at the end; with three texts, index 2 goes to 0 and index 1 goes to 2.
     */
    public void showNextText() {
        if (texts.size() > 0) {
            if (index < texts.size() - 1) {
                ++index;
            } else {
                index = 0;
            }
            updateText();
        }
    }

    private void updateText() {
        // setText on a TextSwitcher fills the hidden child and swaps it in, which plays the in and
        // out animations.
        CharSequence newText = texts.get(index);
        setText(newText);
    }
}
