/*
 * Overlay hint view that stacks an arrow image and a tip text, both centred horizontally. Their
 * vertical positions derive from half the screen height and the anchor size, so the hint sits
 * above the centred anchor window.
 */
package com.prilania.cysdk.circle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilania.cysdk.resource.MetaDataReader;
import com.prilania.cysdk.resource.PackageResources;

public class CircleUseHelperFrameLayout extends PartFrameLayout {

    public CircleUseHelperFrameLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        ImageView    arrowIV      = new ImageView(getContext());
        Drawable arrowDrawable=      PackageResources.getMipmap("cydata_tip_arrow");
        arrowIV.setImageDrawable(arrowDrawable);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        // For example, on a 1920px screen with a 144px anchor and a 40px arrow, the margin is 960
        // - 144 - 40 = 776. This relies on CircleTipWindowA.anchorSize having been set.
        lp1.topMargin = DisplayUtils.getScreenHeight() / 2 - CircleTipWindowA.anchorSize - arrowDrawable.getIntrinsicHeight();
        addView(arrowIV, lp1);

        TextView     textView = new TextView(getContext());
        textView.setText(PackageResources.getString("cydata_circle_tip_mask"));
        textView.setTextColor(0xFFF4F4F4);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        // The text sits above the arrow by half an anchor plus 18sp in pixels.
        lp2.topMargin = lp1.topMargin - CircleTipWindowA.anchorSize / 2 - MetaDataReader.spToPx(getContext(), 18.0F);
        addView(textView, lp2);
    }
}
