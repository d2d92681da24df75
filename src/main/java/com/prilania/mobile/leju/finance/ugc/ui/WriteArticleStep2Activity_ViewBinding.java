/*
 * Attaches sixteen view fields of WriteArticleStep2Activity to views found by id in the given root
 * view, and clears them in unbind. Every lookup is required and type-checked. The layout must hold
 * each id with a view of the declared class, including an androidx RecyclerView and three
 * FlowLayouts; otherwise the constructor throws IllegalStateException. unbind sets the target
 * reference to null before the fields. A second call throws because that reference is already
 * null.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.prilania.mobile.leju.finance.R;

public class WriteArticleStep2Activity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private WriteArticleStep2Activity target;

    public WriteArticleStep2Activity_ViewBinding(WriteArticleStep2Activity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", ScrollView.class);
        target.draft_text = Utils.findRequiredViewAsType(source, R.id.draft_text, "field 'draft_text'", TextView.class);
        target.upload_img = Utils.findRequiredViewAsType(source, R.id.upload_img, "field 'upload_img'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.add_tag_tv = Utils.findRequiredViewAsType(source, R.id.add_tag_tv, "field 'add_tag_tv'", TextView.class);
        // The three tag, company and person layouts are all requested as FlowLayout from the
        // imported library, so each id must map to that class.
        target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", FlowLayout.class);
        target.add_company_tv = Utils.findRequiredViewAsType(source, R.id.add_company_tv, "field 'add_company_tv'", TextView.class);
        target.company_tag_layout = Utils.findRequiredViewAsType(source, R.id.company_tag_layout, "field 'company_tag_layout'", FlowLayout.class);
        target.add_person_tv = Utils.findRequiredViewAsType(source, R.id.add_person_tv, "field 'add_person_tv'", TextView.class);
        target.person_tag_layout = Utils.findRequiredViewAsType(source, R.id.person_tag_layout, "field 'person_tag_layout'", FlowLayout.class);
        // Requested as RadioGroup, so the view with this id must be a RadioGroup or a subclass.
        target.fenfa_radioGroup = Utils.findRequiredViewAsType(source, R.id.fenfa_radioGroup, "field 'fenfa_radioGroup'", RadioGroup.class);
        target.media_source = Utils.findRequiredViewAsType(source, R.id.media_source, "field 'media_source'", TextView.class);
        target.media_author = Utils.findRequiredViewAsType(source, R.id.media_author, "field 'media_author'", TextView.class);
        target.priview_text = Utils.findRequiredViewAsType(source, R.id.priview_text, "field 'priview_text'", TextView.class);
        target.submit_text = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submit_text'", TextView.class);
    }

    @Override
    public void unbind() {
        WriteArticleStep2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binding stops pointing at the activity even
        // though the activity itself lives on.
        this.target = null;

        // Each field is set to null so the activity no longer holds references to the views that
        // were bound.
        target.mBack = null;
        target.root_view = null;
        target.draft_text = null;
        target.upload_img = null;
        target.mRecyclerView = null;
        target.add_tag_tv = null;
        target.tag_layout = null;
        target.add_company_tv = null;
        target.company_tag_layout = null;
        target.add_person_tv = null;
        target.person_tag_layout = null;
        target.fenfa_radioGroup = null;
        target.media_source = null;
        target.media_author = null;
        target.priview_text = null;
        target.submit_text = null;
    }
}
