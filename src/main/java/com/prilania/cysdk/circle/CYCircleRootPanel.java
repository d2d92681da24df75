package com.prilania.cysdk.circle;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Root view of the tagging windows; the SDK's own views are marked so that the collectors and the
 * magnifier leave them out.
 */
public class CYCircleRootPanel extends FrameLayout {
    public CYCircleRootPanel(Context context) {
        super(context);
        // WebCircle sets the same tag; skipping SDK views depends on both using this literal.
        setTag("DO_NOT_DRAW");
    }
}
