/*
 * Wires the search screen's views into SearchActivity's fields once its layout exists, and sends
 * clicks on the cancel text and the delete icon to the activity's single onViewClicked handler.
 * The constructor looks up each view by resource id and casts it to the field's type. unbind later
 * clears the same fields and detaches both click listeners. Construction must come first, and
 * unbind works only once, because a second call finds target already null and throws.
 */
package com.prilania.mobile.leju.finance.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.widget.NoSwipeViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;
    /**
     * Both clickable views are also kept here so unbind can still remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View searchCancelView;
      private View searchDeleteView;


    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from source, naming the field in its
        // message. A layout without one of these ids therefore fails at binding time rather than
        // later with a null field.
        target.etSearchText =   Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'etSearchText'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onViewClicked'");
        target.tvSearchCancel =   Utils.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
        searchCancelView = view;
        // Cancel and delete share one handler, so onViewClicked must tell them apart by view id.
        // The debouncing listener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void  doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onViewClicked'");
        target.ivSearchDelete =   Utils.castView(view2, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
         searchDeleteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void  doClick(View v) {
                 target.onViewClicked(v);
            }
        });
        target.searchViewPager =   Utils.findRequiredViewAsType(source, R.id.search_view_pager, "field 'searchViewPager'", NoSwipeViewPager.class);
        target.ll_search =   Utils.findRequiredView(source, R.id.fl_search, "field 'll_search'");
        target.ll_search_result =   Utils.findRequiredView(source, R.id.ll_search_result, "field 'll_search_result'");
        target.tab_layout =   Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", MagicIndicator.class);
        target.vp_content =   Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", CustomViewPager.class);
              target.loadLayout =   Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
              }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // The target reference doubles as the bound flag: the first unbind nulls it, and any later
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchText = null;
        target.tvSearchCancel = null;
        target.ivSearchDelete = null;
        target.searchViewPager = null;
        target.ll_search = null;
        target.ll_search_result = null;
        target.tab_layout = null;
        target.vp_content = null;
              target.loadLayout = null;
          // Listeners are removed last, through the views kept in this object, since the
          // activity's fields are already cleared by this point.
          searchCancelView.setOnClickListener(null);
     searchCancelView = null;
        searchDeleteView.setOnClickListener(null);
     searchDeleteView = null;
              }
}
