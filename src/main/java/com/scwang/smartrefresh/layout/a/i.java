/*
 * Declares a layout contract in which most setters return the same interface type, so calls can be
 * chained; getLayout exposes the backing ViewGroup.
 */
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

public interface i {
    i b(com.scwang.smartrefresh.layout.b.b listener);

    i b(com.scwang.smartrefresh.layout.b.d listener);

    i d(boolean enabled);

    i e(float rate);

    i g(boolean enabled);

    ViewGroup getLayout();

    i h(boolean enabled);

    i i(boolean enabled);

    i j(boolean enabled);

    boolean l();

    i m();

    i n();
}
