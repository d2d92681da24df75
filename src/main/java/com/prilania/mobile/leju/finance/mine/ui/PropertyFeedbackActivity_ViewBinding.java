/*
 * Binds PropertyFeedbackActivity's view fields from a root view by resource id and wires eight
 * clickable views to the activity's onClicked through debouncing listeners. It keeps its own
 * reference to each clickable view so that unbind can later detach those listeners. unbind also
 * nulls every bound field on the activity. The constructor must run before the activity touches
 * any of these fields, and unbind may run only once.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

public class PropertyFeedbackActivity_ViewBinding implements Unbinder {
    private PropertyFeedbackActivity target;

    /**
     * Each of these eight fields holds a view with a click listener attached, so unbind can remove
     * that listener after the activity's fields are cleared.
     */
    private View noNameView;
    private View checkView;
    private View toJoinView;
    private View satisfiedView;
    private View unsatisfiedView;
    private View clickView;
    private View llCheckView;
    private View llNoNameView;

    public PropertyFeedbackActivity_ViewBinding(final PropertyFeedbackActivity target, View source) {
        this.target = target;

        // One local is reused for each clickable view; it is read into a field and into its
        // listener holder before the next lookup overwrites it.
        View view;
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
        target.feedback_type_title =Utils.findRequiredView(source, R.id.feedback_type_title, "field 'feedback_type_title'");
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", FrameLayout.class);
        // The description names both the field and the method, so a missing view reports
        // everything that depended on it.
        view = Utils.findRequiredView(source, R.id.no_name, "field 'no_name' and method 'onClicked'");
        // castView checks the already found view against ImageView and throws if it is another
        // class, instead of looking the id up again.
        target.no_name = Utils.castView(view, R.id.no_name, "field 'no_name'", ImageView.class);
        noNameView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps reaches
        // onClicked once; every clickable view here routes to the same onClicked, which must tell
        // them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_view, "field 'check_view' and method 'onClicked'");
        target.check_view = Utils.castView(view, R.id.check_view, "field 'check_view'", ImageView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_join, "field 'to_join' and method 'onClicked'");
        target.to_join = Utils.castView(view, R.id.to_join, "field 'to_join'", TextView.class);
        toJoinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // promise is bound as a plain field with no click handler.
        target.promise = Utils.findRequiredViewAsType(source, R.id.promise, "field 'promise'", TextView.class);
        target.load_layout = Utils.findRequiredViewAsType(source, 2131297347, "field 'load_layout'", LoadLayout.class);
        view = Utils.findRequiredView(source, R.id.satisfied_ll, "field 'satisfied_ll' and method 'onClicked'");
        // Both rating rows are bound as plain Views and made clickable; their icons and labels are
        // bound separately below with exact types.
        target.satisfied_ll = view;
        satisfiedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.unsatisfied_ll, "field 'unsatisfied_ll' and method 'onClicked'");
        target.unsatisfied_ll = view;
        unsatisfiedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.satisfied_iv = Utils.findRequiredViewAsType(source, R.id.satisfied_iv, "field 'satisfied_iv'", ImageView.class);
        target.unsatisfied_iv = Utils.findRequiredViewAsType(source, R.id.unsatisfied_iv, "field 'unsatisfied_iv'", ImageView.class);
        target.satisfied_tv = Utils.findRequiredViewAsType(source, R.id.satisfied_tv, "field 'satisfied_tv'", TextView.class);
        target.unsatisfied_tv = Utils.findRequiredViewAsType(source, R.id.unsatisfied_tv, "field 'unsatisfied_tv'", TextView.class);

        // This id has no field on the activity; it is bound only to route its clicks to onClicked.
        view = Utils.findRequiredView(source, 2131296408, "method 'onClicked'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // The two rows below have click handlers but no fields, so the activity reaches them only
        // through the view passed to onClicked.
        view = Utils.findRequiredView(source, R.id.ll_check_view, "method 'onClicked'");
        llCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no_name, "method 'onClicked'");
        llNoNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
    }

    /**
     * Clears all sixteen bound fields first, then detaches all eight listeners; target is nulled
     * up front so a repeated call throws instead of running twice.
     */
    @Override
    public void unbind() {
        PropertyFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.body = null;
        target.feedback_type_title = null;
        target.et_title = null;
        target.et_content = null;
        target.photo = null;
        target.no_name = null;
        target.check_view = null;
        target.to_join = null;
        target.promise = null;
        target.load_layout = null;
        target.satisfied_ll = null;
        target.unsatisfied_ll = null;
        target.satisfied_iv = null;
        target.unsatisfied_iv = null;
        target.satisfied_tv = null;
        target.unsatisfied_tv = null;

        // Detaching the listeners stops these views from calling onClicked on an activity whose
        // fields are now null.
        noNameView.setOnClickListener(null);
        noNameView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        toJoinView.setOnClickListener(null);
        toJoinView = null;
        satisfiedView.setOnClickListener(null);
        satisfiedView = null;
        unsatisfiedView.setOnClickListener(null);
        unsatisfiedView = null;
        clickView.setOnClickListener(null);
        clickView = null;
        llCheckView.setOnClickListener(null);
        llCheckView = null;
        llNoNameView.setOnClickListener(null);
        llNoNameView = null;
    }
}
