// Stand-in for XPopup (not served by any registry): see README.md.
package com.lxj.xpopup.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A popup shown next to the view it is attached to. */
public abstract class AttachPopupView extends FrameLayout {
    private final View anchor;
    private final boolean shadowBg;
    private PopupWindow window;

    protected AttachPopupView(View anchor, boolean shadowBg) {
        super(anchor.getContext());
        this.anchor = anchor;
        this.shadowBg = shadowBg;
    }

    public AttachPopupView show() {
        if (window == null) {
            window = new PopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
            // shadowBg here picks a white raised or a clear flat window, whereas XPopup dims the
            // screen behind the popup.
            window.setBackgroundDrawable(new ColorDrawable(shadowBg ? Color.WHITE : Color.TRANSPARENT));
            window.setElevation(shadowBg ? 8f : 0f);
        }
        window.showAsDropDown(anchor);
        return this;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
