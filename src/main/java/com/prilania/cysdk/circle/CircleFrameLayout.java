/*
 * Builds a floating frame whose constructor sets a clickable background drawable, fetched by name
 * from PackageResources, and stores the application's WindowManager in a field.
 */
package com.prilania.cysdk.circle;

import android.content.Context;
import android.view.WindowManager;

import com.prilania.cysdk.resource.PackageResources;

public class CircleFrameLayout extends PartFrameLayout {

    private WindowManager windowManager;


    public CircleFrameLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundDrawable(PackageResources.getDrawable2("cydata_float_bg_clickable"));
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
    }

}
