/*
 * Connects the shared row views of a CommonRecycleViewHolder to their layout ids, and releases
 * them again. The constructor looks up each id in the given root view and writes the result into
 * the holder's public fields. Each per-type binding class extends this one: it calls this
 * constructor first and calls this unbind last from its own unbind. Construction and unbind work
 * as a one-shot pair. After unbind the stored target is null, and a second unbind throws instead
 * of running again.
 */
package com.prilania.mobile.leju.finance.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

public class HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this binding fills. Only unbind sets it back to null, and that null
     * also records that unbind has run.
     */
    private HomeHotRecycleViewAdapter.CommonRecycleViewHolder target;

    /**
     * Every lookup here is required. ButterKnife's Utils throws IllegalStateException, naming the
     * field, when an id is absent from source. So every row layout used with these holders must
     * contain all seventeen ids below.
     */
    public HomeHotRecycleViewAdapter$CommonRecycleViewHolder_ViewBinding(HomeHotRecycleViewAdapter.CommonRecycleViewHolder target, View source) {
        this.target = target;

        target.item_header_layout = Utils.findRequiredView(source, R.id.item_header_layout, "field 'item_header_layout'");
        target.item_attach_header_layout = Utils.findRequiredView(source, R.id.item_attach_header_layout, "field 'item_attach_header_layout'");
        // The AsType variant also checks the view's class and fails with IllegalStateException
        // when it does not match. The plain findRequiredView calls leave the field typed as a
        // View.
        target.item_header_title = Utils.findRequiredViewAsType(source, R.id.item_header_title, "field 'item_header_title'", TextView.class);
        target.item_header_time = Utils.findRequiredViewAsType(source, R.id.item_header_time, "field 'item_header_time'", TextView.class);
        target.item_bottom_line = Utils.findRequiredView(source, R.id.item_bottom_line, "field 'item_bottom_line'");
        target.face_image = Utils.findRequiredViewAsType(source, R.id.face_image, "field 'face_image'", ImageView.class);
        target.name_text = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'name_text'", TextView.class);
        target.cb_check = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cb_check'", CheckBox.class);
        target.item_text_label = Utils.findRequiredViewAsType(source, R.id.item_text_label, "field 'item_text_label'", TextView.class);
        target.item_friend_label = Utils.findRequiredViewAsType(source, R.id.item_friend_label, "field 'item_friend_label'", TextView.class);
        target.item_follow_label = Utils.findRequiredViewAsType(source, R.id.item_follow_label, "field 'item_follow_label'", TextView.class);
        target.item_from = Utils.findRequiredViewAsType(source, R.id.item_from, "field 'item_from'", TextView.class);
        target.item_comment_num = Utils.findRequiredViewAsType(source, R.id.item_comment_num, "field 'item_comment_num'", TextView.class);
        target.item_praise_num = Utils.findRequiredViewAsType(source, R.id.item_praise_num, "field 'item_praise_num'", TextView.class);
        target.item_time = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'item_time'", TextView.class);
        // Bound as a TextView, matching the field type, because bindCommon writes the top label
        // text into it.
        target.iv_home_hot_top = Utils.findRequiredViewAsType(source, R.id.iv_home_hot_top, "field 'iv_home_hot_top'", TextView.class);
        target.iv_original_view = Utils.findRequiredView(source, R.id.iv_original_view, "field 'iv_original_view'");
    }

    @Override
    public void unbind() {
        HomeHotRecycleViewAdapter.CommonRecycleViewHolder target = this.target;
        // A null target means unbind has already run, so a second call fails at once instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is cleared before the fields, so a call that throws partway still
        // counts as unbound.
        this.target = null;

        // Nulling every field drops the holder's references to the row's views, so they cannot be
        // reached through the holder after unbinding.
        target.item_header_layout = null;
        target.item_attach_header_layout = null;
        target.item_header_title = null;
        target.item_header_time = null;
        target.item_bottom_line = null;
        target.face_image = null;
        target.name_text = null;
        target.cb_check = null;
        target.item_text_label = null;
        target.item_friend_label = null;
        target.item_follow_label = null;
        target.item_from = null;
        target.item_comment_num = null;
        target.item_praise_num = null;
        target.item_time = null;
        target.iv_home_hot_top = null;
        target.iv_original_view = null;
    }
}
