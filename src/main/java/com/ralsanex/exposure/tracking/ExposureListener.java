/*
 * Callback pair that receives a View when it becomes exposed and when it becomes hidden.
 */
package com.ralsanex.exposure.tracking;

import android.view.View;

public interface ExposureListener {

    void onViewExposed(View view);

    void onViewHidden(View view);
}
