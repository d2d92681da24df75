/*
 * A FrameLayout that exposes the Context it was built with as a public field.
 */
package com.prilania.cysdk.circle;

import android.content.Context;
import android.widget.FrameLayout;

public class PartFrameLayout extends FrameLayout {

    public Context context;

    public PartFrameLayout(Context context) {
        super(context);
        this.context = context;
    }
}
