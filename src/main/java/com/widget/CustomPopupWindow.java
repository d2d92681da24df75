package com.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Drop-down under a view: the content (added with addView) on top of a dimmed area that reaches
 * the bottom of the screen; a tap on the dimmed area closes it.
 */
public class CustomPopupWindow extends PopupWindow {
    private final FrameLayout container;

    public CustomPopupWindow(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(context);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View dim = new View(context);
        dim.setBackgroundColor(0x80000000);
        dim.setOnClickListener(v -> hide());
        // Zero height with weight 1 makes the dim area fill everything below the content.
        root.addView(dim, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Colour 0 is fully transparent, so only the dim view darkens the screen.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void addView(View view) {
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeAllViews() {
        container.removeAllViews();
    }

    /**
     * Shows the content, contentHeight high, right under the anchor. Returns false when it was
     * already showing.
     */
    public boolean show(View anchor, int contentHeight) {
        // A second call while showing changes nothing and keeps the first height.
        if (isShowing()) {
            return false;
        }
        // These are the LinearLayout params set in the constructor; only the height changes. It is
        // set before showing, so the first layout already uses it.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = contentHeight;
        container.setLayoutParams(params);
        showAsDropDown(anchor);
        return true;
    }

    public void hide() {
        if (isShowing()) {
            dismiss();
        }
    }
}
