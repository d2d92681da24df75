/*
 * Attaches sixteen view fields of WriteArticleActivity to views looked up by id in the root view
 * passed to the constructor, and releases them in unbind. Every lookup is required and
 * type-checked. If an id is missing, or its view is of another class, the constructor throws
 * IllegalStateException, so the root must already contain all sixteen views. unbind may be called
 * once. It clears its own target reference first and then sets each field to null, leaving the
 * activity with no view references.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ugc.view.CustomRichEditor;

public class WriteArticleActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind; null afterwards, which is how a repeated
     * unbind is detected.
     */
    private WriteArticleActivity target;

    public WriteArticleActivity_ViewBinding(WriteArticleActivity target, View source) {
        this.target = target;

        // Every id here comes from the app's own R class; the list binding in the same package
        // also uses the library R.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", ScrollView.class);
        target.tip_layout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tip_layout'", LinearLayout.class);
        target.tip_msg = Utils.findRequiredViewAsType(source, R.id.tip_msg, "field 'tip_msg'", TextView.class);
        target.article_title = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'article_title'", EditText.class);
        target.summary_layout = Utils.findRequiredViewAsType(source, R.id.summary_layout, "field 'summary_layout'", LinearLayout.class);
        target.summary_text = Utils.findRequiredViewAsType(source, R.id.summary_text, "field 'summary_text'", EditText.class);
        target.text_count = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'text_count'", TextView.class);
        // The editor is requested as CustomRichEditor, so a view with this id that is not that
        // class fails the type check and throws.
        target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", CustomRichEditor.class);
        target.add_img = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'add_img'", ImageView.class);
        target.add_bold = Utils.findRequiredViewAsType(source, R.id.add_bold, "field 'add_bold'", ImageView.class);
        target.add_import_msg = Utils.findRequiredViewAsType(source, R.id.add_import_msg, "field 'add_import_msg'", ImageView.class);
        target.add_zhu = Utils.findRequiredViewAsType(source, R.id.add_zhu, "field 'add_zhu'", ImageView.class);
        target.priview_text = Utils.findRequiredViewAsType(source, R.id.priview_text, "field 'priview_text'", TextView.class);
        target.submit_text = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submit_text'", TextView.class);
        target.draft_text = Utils.findRequiredViewAsType(source, R.id.draft_text, "field 'draft_text'", TextView.class);
    }

    @Override
    public void unbind() {
        WriteArticleActivity target = this.target;
        // A second unbind finds target null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.root_view = null;
        target.tip_layout = null;
        target.tip_msg = null;
        target.article_title = null;
        target.summary_layout = null;
        target.summary_text = null;
        target.text_count = null;
        target.mEditor = null;
        target.add_img = null;
        target.add_bold = null;
        target.add_import_msg = null;
        target.add_zhu = null;
        target.priview_text = null;
        target.submit_text = null;
        target.draft_text = null;
    }
}
