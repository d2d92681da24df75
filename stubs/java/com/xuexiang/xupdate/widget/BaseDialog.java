// Stand-in for XUpdate (not served by any registry): see README.md.
package com.xuexiang.xupdate.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A dialog with the given layout that lets its subclass find its views and listeners. */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        initViews();
        initListeners();
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    protected abstract void initViews();

    protected abstract void initListeners();
}
