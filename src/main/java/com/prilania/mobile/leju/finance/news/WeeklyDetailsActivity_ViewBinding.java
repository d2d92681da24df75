/*
 * Fills the view fields of a WeeklyDetailsActivity from a source view and empties them again on
 * unbind. The constructor looks up each id in source and assigns the view to the activity field of
 * the same role, checking its class when one is given: NestedScrollView, ImageView, TextView,
 * EditText, LinearLayout, RelativeLayout, WebView, LoadLayout or KeyboardLayout. Other ids are
 * kept as plain View. The target reference lives from construction until unbind, which nulls it
 * and every bound field. Unbinding twice throws.
 */
package com.prilania.mobile.leju.finance.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

/**
 * Assigns the annotated view fields of WeeklyDetailsActivity from the activity's view, and clears them again on
 * unbind.
 */
public class WeeklyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held between construction and unbind; null here means the bindings are already cleared.
     */
    private WeeklyDetailsActivity target;

    /**
     * All the ids below are required in source. The library throws IllegalStateException naming
     * the quoted field when an id is missing, or when the found view does not match the requested
     * class, so a layout without one of these views fails on creation.
     */
    public WeeklyDetailsActivity_ViewBinding(WeeklyDetailsActivity target, View source) {
        // Stored before any lookup; if a lookup throws, the constructor stops and fields assigned
        // earlier keep their views.
        this.target = target;

        // The scroll container must be a NestedScrollView for the cast check to pass.
        target.news_detail_scrollview = Utils.findRequiredViewAsType(source, R.id.news_detail_scrollview, "field 'news_detail_scrollview'", NestedScrollView.class);
        // Bound as plain View: the layout may use any view class for this id, and the activity
        // field gets no narrower type.
        target.scroll_view_line = Utils.findRequiredView(source, R.id.scroll_view_line, "field 'scroll_view_line'");
        target.news_detail_img_save = Utils.findRequiredViewAsType(source, R.id.news_detail_img_save, "field 'news_detail_img_save'", ImageView.class);
        target.news_detail_tv_save = Utils.findRequiredViewAsType(source, R.id.news_detail_tv_save, "field 'news_detail_tv_save'", TextView.class);
        target.news_detail_praise_icon = Utils.findRequiredViewAsType(source, R.id.news_detail_praise_icon, "field 'news_detail_praise_icon'", ImageView.class);
        target.news_praise_count_text = Utils.findRequiredViewAsType(source, R.id.news_praise_count_text, "field 'news_praise_count_text'", TextView.class);
        target.icon_right = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'icon_right'", ImageView.class);
        target.news_detail_info_title = Utils.findRequiredViewAsType(source, R.id.news_detail_info_title, "field 'news_detail_info_title'", TextView.class);
        target.news_source_text = Utils.findRequiredViewAsType(source, R.id.news_source_text, "field 'news_source_text'", TextView.class);
        // News_middle_source_layout and the bottom, edit, button and hint ids that follow are also
        // plain View bindings, so their layout class is free.
        target.news_middle_source_layout = Utils.findRequiredView(source, R.id.news_middle_source_layout, "field 'news_middle_source_layout'");
        target.news_detail_bottom = Utils.findRequiredView(source, R.id.news_detail_bottom, "field 'news_detail_bottom'");
        target.news_commend_edit_layout = Utils.findRequiredView(source, R.id.news_commend_edit_layout, "field 'news_commend_edit_layout'");
        target.news_detail_praise_btn = Utils.findRequiredView(source, R.id.news_detail_praise_btn, "field 'news_detail_praise_btn'");
        target.news_detail_favorite_btn = Utils.findRequiredView(source, R.id.news_detail_favorite_btn, "field 'news_detail_favorite_btn'");
        target.news_detail_comment_btn = Utils.findRequiredView(source, R.id.news_detail_comment_btn, "field 'news_detail_comment_btn'");
        target.news_detail_comment_hint_text = Utils.findRequiredView(source, R.id.news_detail_comment_hint_text, "field 'news_detail_comment_hint_text'");
        target.send_btn = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
        target.send_edt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'send_edt'", EditText.class);
        target.iv_detail_icon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'iv_detail_icon'", ImageView.class);
        target.iv_detail_back = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'iv_detail_back'");
        target.iv_detail_right_share = Utils.findRequiredView(source, R.id.iv_detail_right_share, "field 'iv_detail_right_share'");
        target.title_back = Utils.findRequiredView(source, R.id.title_back, "field 'title_back'");
        target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        // Field name and id differ: the view with id ll_detail_header_layout is stored in
        // mLlDetailHeaderLayout, so renaming either side must keep this mapping.
        target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
        target.news_detial_comment_label = Utils.findRequiredViewAsType(source, R.id.news_detial_comment_label, "field 'news_detial_comment_label'", TextView.class);
        target.news_detial_commend_icon = Utils.findRequiredViewAsType(source, R.id.news_detial_commend_icon, "field 'news_detial_commend_icon'", ImageView.class);
        // news_conent_webview must be an android.webkit.WebView or a subclass of it.
        target.news_conent_webview = Utils.findRequiredViewAsType(source, R.id.news_conent_webview, "field 'news_conent_webview'", WebView.class);
        // The banner container is checked as RelativeLayout; banner_img and banner_img_close must
        // be ImageViews.
        target.banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'banner_layout'", RelativeLayout.class);
        target.banner_img = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'banner_img'", ImageView.class);
        target.banner_img_close = Utils.findRequiredViewAsType(source, R.id.banner_img_close, "field 'banner_img_close'", ImageView.class);
        // load_layout and root_layout must be the project's LoadLayout and KeyboardLayout classes
        // respectively.
        target.load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'load_layout'", LoadLayout.class);
        target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", KeyboardLayout.class);
        target.news_author_text = Utils.findRequiredViewAsType(source, R.id.news_author_text, "field 'news_author_text'", TextView.class);
        target.news_digest_text = Utils.findRequiredViewAsType(source, R.id.news_digest_text, "field 'news_digest_text'", TextView.class);
        // Both navigation labels are checked as TextView.
        target.backToWeeklyText = Utils.findRequiredViewAsType(source, R.id.backToWeeklyText, "field 'backToWeeklyText'", TextView.class);
        target.nextWeeklyText = Utils.findRequiredViewAsType(source, R.id.nextWeeklyText, "field 'nextWeeklyText'", TextView.class);
        // weekly_sub_layout must be a LinearLayout, weekly_sub_img an ImageView and the two texts
        // TextViews.
        target.weekly_sub_layout = Utils.findRequiredViewAsType(source, R.id.weekly_sub_layout, "field 'weekly_sub_layout'", LinearLayout.class);
        target.weekly_sub_img = Utils.findRequiredViewAsType(source, R.id.weekly_sub_img, "field 'weekly_sub_img'", ImageView.class);
        target.weekly_sub_text = Utils.findRequiredViewAsType(source, R.id.weekly_sub_text, "field 'weekly_sub_text'", TextView.class);
        target.weekly_content_total_num = Utils.findRequiredViewAsType(source, R.id.weekly_content_total_num, "field 'weekly_content_total_num'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying to a local and setting this.target to null first lets a second unbind detect the
        // null and throw, rather than clear fields twice.
        WeeklyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor bound, so the activity no longer holds its views. The
        // constructor and this list must change together.
        target.news_detail_scrollview = null;
        target.scroll_view_line = null;
        target.news_detail_img_save = null;
        target.news_detail_tv_save = null;
        target.news_detail_praise_icon = null;
        target.news_praise_count_text = null;
        target.icon_right = null;
        target.news_detail_info_title = null;
        target.news_source_text = null;
        target.news_middle_source_layout = null;
        target.news_detail_bottom = null;
        target.news_commend_edit_layout = null;
        target.news_detail_praise_btn = null;
        target.news_detail_favorite_btn = null;
        target.news_detail_comment_btn = null;
        target.news_detail_comment_hint_text = null;
        target.send_btn = null;
        target.send_edt = null;
        target.iv_detail_icon = null;
        target.iv_detail_back = null;
        target.iv_detail_right_share = null;
        target.title_back = null;
        target.title_layout = null;
        target.mLlDetailHeaderLayout = null;
        target.news_detial_comment_label = null;
        target.news_detial_commend_icon = null;
        target.news_conent_webview = null;
        target.banner_layout = null;
        target.banner_img = null;
        target.banner_img_close = null;
        target.load_layout = null;
        target.root_layout = null;
        target.news_author_text = null;
        target.news_digest_text = null;
        target.backToWeeklyText = null;
        target.nextWeeklyText = null;
        target.weekly_sub_layout = null;
        target.weekly_sub_img = null;
        target.weekly_sub_text = null;
        target.weekly_content_total_num = null;
    }
}
