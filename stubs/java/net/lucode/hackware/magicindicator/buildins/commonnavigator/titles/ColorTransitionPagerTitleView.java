// Stand-in for MagicIndicator (not served by any registry), with the additions this app calls: see README.md.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** A title that can also show a small red dot (for unread content) beside its text. */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    /**
     * No colour blending while scrolling, unlike MagicIndicator.
     */
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setDotVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFF63E3B);
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }
}
