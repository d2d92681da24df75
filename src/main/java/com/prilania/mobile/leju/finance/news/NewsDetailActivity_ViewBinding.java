/*
 * Copies views out of a source view into the view fields of a NewsDetailActivity, and nulls those
 * fields again on unbind. The constructor looks up each view by its R.id inside source and stores
 * it on target, either as a plain View or cast to a concrete class such as ImageView, LoadLayout
 * or KeyboardLayout. The quoted field text is used only in the library's error message when a
 * lookup fails. The instance holds target until unbind takes it back, so construction must come
 * first and unbind can succeed only once.
 */
package com.prilania.mobile.leju.finance.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

/**
 * Assigns the annotated view fields of NewsDetailActivity from the activity's view, and clears them again on
 * unbind.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as a sign that it already
     * ran.
     */
    private NewsDetailActivity target;

    /**
     * source must contain every listed id. Utils.findRequiredView throws IllegalStateException
     * when an id is missing, and the AsType variant also throws when the view found is not of the
     * given class. A layout change that drops or retypes one of these views therefore fails here,
     * on creation.
     */
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
        // Set before the lookups; if one of them throws, the constructor stops there and fields
        // assigned before it keep their views.
        this.target = target;

        // Fields bound with findRequiredView receive a plain View. Only the calls that pass a
        // class give the field a narrower type, so the activity's field declarations must accept
        // those classes.
        target.icon_right = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'icon_right'", ImageView.class);
        target.iv_detail_back = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'iv_detail_back'");
        target.iv_detail_icon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'iv_detail_icon'", ImageView.class);
        target.iv_detail_right_share = Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'iv_detail_right_share'");
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        // Field name and id differ here: the view with id ll_detail_header_layout goes into
        // mLlDetailHeaderLayout, so renaming one does not rename the other.
        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.news_commend_edit_layout = Utils.findRequiredView(source, R.id.news_commend_edit_layout, "field 'news_commend_edit_layout'");
        target.news_detail_bottom = Utils.findRequiredView(source, R.id.news_detail_bottom, "field 'news_detail_bottom'");
        target.news_detail_comment_btn = Utils.findRequiredView(source, R.id.news_detail_comment_btn, "field 'news_detail_comment_btn'");
        target.news_detail_comment_hint_text = Utils.findRequiredView(source, R.id.news_detail_comment_hint_text, "field 'news_detail_comment_hint_text'");
        target.news_detail_favorite_btn = Utils.findRequiredView(source, R.id.news_detail_favorite_btn, "field 'news_detail_favorite_btn'");
        target.news_detail_img_save = Utils.findRequiredViewAsType(source, R.id.news_detail_img_save, "field 'news_detail_img_save'", ImageView.class);
        target.news_detail_praise_btn = Utils.findRequiredView(source, R.id.news_detail_praise_btn, "field 'news_detail_praise_btn'");
        target.news_detail_praise_icon = Utils.findRequiredViewAsType(source, R.id.news_detail_praise_icon, "field 'news_detail_praise_icon'", ImageView.class);
        target.news_detail_scrollview = Utils.findRequiredViewAsType(source, R.id.news_detail_scrollview, "field 'news_detail_scrollview'", NestedScrollView.class);
        target.news_detail_tv_save = Utils.findRequiredViewAsType(source, R.id.news_detail_tv_save, "field 'news_detail_tv_save'", TextView.class);
        target.news_detial_commend_icon = Utils.findRequiredViewAsType(source, R.id.news_detial_commend_icon, "field 'news_detial_commend_icon'", ImageView.class);
        target.news_detial_comment_label = Utils.findRequiredViewAsType(source, R.id.news_detial_comment_label, "field 'news_detial_comment_label'", TextView.class);
        target.news_praise_count_text = Utils.findRequiredViewAsType(source, R.id.news_praise_count_text, "field 'news_praise_count_text'", TextView.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", KeyboardLayout.class);
        target.send_btn = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
        target.send_edt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'send_edt'", EditText.class);
        target.title_back = Utils.findRequiredView(source, R.id.title_back, "field 'title_back'");
        target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling this.target before touching the fields makes a second
        // unbind see null and throw, instead of running again.
        NewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is set to null here, dropping the activity's
        // references to its views. A field added to the constructor needs a matching line in this
        // list.
        target.icon_right = null;
        target.iv_detail_back = null;
        target.iv_detail_icon = null;
        target.iv_detail_right_share = null;
        target.load_layout = null;
        target.mLlDetailHeaderLayout = null;
        target.news_commend_edit_layout = null;
        target.news_detail_bottom = null;
        target.news_detail_comment_btn = null;
        target.news_detail_comment_hint_text = null;
        target.news_detail_favorite_btn = null;
        target.news_detail_img_save = null;
        target.news_detail_praise_btn = null;
        target.news_detail_praise_icon = null;
        target.news_detail_scrollview = null;
        target.news_detail_tv_save = null;
        target.news_detial_commend_icon = null;
        target.news_detial_comment_label = null;
        target.news_praise_count_text = null;
        target.root_layout = null;
        target.send_btn = null;
        target.send_edt = null;
        target.title_back = null;
        target.title_layout = null;
    }
}
