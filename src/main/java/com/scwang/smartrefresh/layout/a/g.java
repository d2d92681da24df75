/*
 * Declares a view contract extending b.f: overloads of a and b receive a layout handle or kernel
 * with height and max drag height, or drag percent and offsets, plus spinner style, backing View
 * and colors.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface g extends com.scwang.smartrefresh.layout.b.f {
    int a(i refreshLayout, boolean success);

    void a(float percent, int offset, int range);

    void a(h kernel, int height, int maxDragHeight);

    void a(i refreshLayout, int height, int maxDragHeight);

    void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void b(i refreshLayout, int height, int maxDragHeight);

    boolean b();

    SpinnerStyle getSpinnerStyle();

    View getView();

    void setPrimaryColors(int... colors);
}
