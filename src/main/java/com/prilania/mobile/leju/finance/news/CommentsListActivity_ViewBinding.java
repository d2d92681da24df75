/*
 * Connects 18 fields of CommentsListActivity to views in a source view, following the same
 * ButterKnife binding pattern as the detail screen. The constructor finds each view by id and
 * assigns it to the matching target field, either typed, such as KeyboardLayout,
 * SmartRefreshLayout, ListView, LoadLayout, EditText, TextView or ImageView, or as a plain View.
 * unbind drops the target and nulls all 18 fields, and calling it twice throws. The ids cover the
 * refresh list, the loading layer, the comment input with its send button, and a bottom bar with
 * comment, save, favorite and praise controls.
 */
package com.prilania.mobile.leju.finance.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The target is non-null from construction until unbind; the null state is what makes a repeated
 * unbind throw.
 */
public class CommentsListActivity_ViewBinding implements Unbinder {
    private CommentsListActivity target;

    /**
     * The source must contain every id below, since each lookup is a required one.
     */
    public CommentsListActivity_ViewBinding(CommentsListActivity target, View source) {
        this.target = target;

        // Typed lookups throw if the found view is not an instance of the given class, and the
        // quoted field name is used in that message.
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", KeyboardLayout.class);
        // Fields bound with findRequiredView are plain View references with no type check, so they
        // accept any view carrying that id.
        target.content_layout = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
        // refreshLayout is bound as SmartRefreshLayout, the concrete layout type, rather than its
        // interface.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        target.commend_edit_layout = Utils.findRequiredView(source, R.id.commend_edit_layout, "field 'commend_edit_layout'");
        target.news_detial_comment_label = Utils.findRequiredViewAsType(source, R.id.news_detial_comment_label, "field 'news_detial_comment_label'", TextView.class);
        target.send_edt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'send_edt'", EditText.class);
        // send_btn is taken as a plain View, so it can be any clickable view in the layout.
        target.send_btn = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
        target.news_detail_bottom = Utils.findRequiredView(source, R.id.news_detail_bottom, "field 'news_detail_bottom'");
        target.news_commend_edit_layout = Utils.findRequiredView(source, R.id.news_commend_edit_layout, "field 'news_commend_edit_layout'");
        target.news_detail_comment_hint_text = Utils.findRequiredView(source, R.id.news_detail_comment_hint_text, "field 'news_detail_comment_hint_text'");
        target.news_detial_commend_icon = Utils.findRequiredViewAsType(source, R.id.news_detial_commend_icon, "field 'news_detial_commend_icon'", ImageView.class);
        target.news_detail_img_save = Utils.findRequiredViewAsType(source, R.id.news_detail_img_save, "field 'news_detail_img_save'", ImageView.class);
        target.news_detail_praise_icon = Utils.findRequiredViewAsType(source, R.id.news_detail_praise_icon, "field 'news_detail_praise_icon'", ImageView.class);
        target.news_detail_favorite_btn = Utils.findRequiredView(source, R.id.news_detail_favorite_btn, "field 'news_detail_favorite_btn'");
        target.news_detail_praise_btn = Utils.findRequiredView(source, R.id.news_detail_praise_btn, "field 'news_detail_praise_btn'");
        target.news_praise_count_text = Utils.findRequiredViewAsType(source, R.id.news_praise_count_text, "field 'news_praise_count_text'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentsListActivity target = this.target;
        // A repeated call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields means the binding never holds the
        // activity after this call.
        this.target = null;

        // All 18 fields bound in the constructor are set back to null, in the same order.
        target.root_layout = null;
        target.content_layout = null;
        target.refreshLayout = null;
        target.listview = null;
        target.load_layout = null;
        target.commend_edit_layout = null;
        target.news_detial_comment_label = null;
        target.send_edt = null;
        target.send_btn = null;
        target.news_detail_bottom = null;
        target.news_commend_edit_layout = null;
        target.news_detail_comment_hint_text = null;
        target.news_detial_commend_icon = null;
        target.news_detail_img_save = null;
        target.news_detail_praise_icon = null;
        target.news_detail_favorite_btn = null;
        target.news_detail_praise_btn = null;
        target.news_praise_count_text = null;
    }
}
