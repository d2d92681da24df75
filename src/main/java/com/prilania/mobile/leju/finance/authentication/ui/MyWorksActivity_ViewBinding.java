/*
 * Wires the views of MyWorksActivity's layout into its fields and clears them again. The
 * constructor finds each view in the given root by id and assigns it, cast to the field's type, to
 * the matching field. unbind drops those references and this binding's hold on the activity, and
 * it can run only once per binding.
 */
package com.prilania.mobile.leju.finance.authentication.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.TabIndicatorLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class MyWorksActivity_ViewBinding implements Unbinder {
    private MyWorksActivity target;

    @UiThread
    public MyWorksActivity_ViewBinding(MyWorksActivity target, View source) {
        // Kept so unbind can reach the same activity. It is set to null on unbind, which marks the
        // binding as used up.
        this.target = target;

        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLoadLayout'", LoadLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabIndicatorLayout.class);
        target.mVpMyWorks = Utils.findRequiredViewAsType(source, R.id.vp_my_works, "field 'mVpMyWorks'", ViewPager.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local so it can be cleared before the views are released. A
        // second call then finds null and throws.
        MyWorksActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadLayout = null;
        target.mTabLayout = null;
        target.mVpMyWorks = null;
        target.mIvBack = null;
    }
}
