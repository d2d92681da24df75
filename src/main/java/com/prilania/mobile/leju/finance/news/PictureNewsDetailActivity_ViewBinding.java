/*
 * Binds the views of a PictureNewsDetailActivity from a source view and clears them on unbind. The
 * constructor finds each id in source and writes the result into the matching activity field, cast
 * to ViewPager, LoadLayout, LinearLayout, TextView, EditText, ImageView or KeyboardLayout where a
 * class is given, otherwise kept as a plain View. target stays held from construction until
 * unbind, which nulls it first and then every bound field. Construction must precede unbind, and
 * unbind runs only once.
 */
package com.prilania.mobile.leju.finance.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

import com.prilania.mobile.leju.finance.view.KeyboardLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

/**
 * Assigns the annotated view fields of PictureNewsDetailActivity from the activity's view, and clears them again on
 * unbind.
 */
public class PictureNewsDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind checks for null to reject a repeated call.
     */
    private PictureNewsDetailActivity target;

    /**
     * Every id listed below must exist in source. A missing id, or a view not of the requested
     * class, makes the library throw IllegalStateException with the quoted field text in its
     * message, so layout changes surface here at creation time.
     */
    public PictureNewsDetailActivity_ViewBinding(PictureNewsDetailActivity target, View source) {
        // Assigned before the lookups, so if one throws, fields set before that point keep their
        // views.
        this.target = target;

        // mViewPager must be a ViewPager in the layout; the cast is checked and fails with
        // IllegalStateException otherwise.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mLoadLayout = Utils.findRequiredViewAsType(source, R.id.mLoadLayout, "field 'mLoadLayout'", LoadLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.mBottomLayout, "field 'mBottomLayout'", LinearLayout.class);
        target.news_pic_item_title = Utils.findRequiredViewAsType(source, R.id.news_pic_item_title, "field 'news_pic_item_title'", TextView.class);
        // tv_introduce is bound with EditText.class, so the view with that id has to be an
        // EditText or a subclass of it for the check to pass.
        target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", EditText.class);
        target.news_detial_comment_label = Utils.findRequiredViewAsType(source, R.id.news_detial_comment_label, "field 'news_detial_comment_label'", TextView.class);
        target.news_praise_count_text = Utils.findRequiredViewAsType(source, R.id.news_praise_count_text, "field 'news_praise_count_text'", TextView.class);
        target.news_detail_img_save = Utils.findRequiredViewAsType(source, R.id.news_detail_img_save, "field 'news_detail_img_save'", ImageView.class);
        target.mImageCurIndex = Utils.findRequiredViewAsType(source, R.id.mImageCurIndex, "field 'mImageCurIndex'", TextView.class);
        target.mImageTotalIndex = Utils.findRequiredViewAsType(source, R.id.mImageTotalIndex, "field 'mImageTotalIndex'", TextView.class);
        target.iv_detail_icon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'iv_detail_icon'", ImageView.class);
        // Both views are requested as ImageView here, so the layout must use ImageView or a
        // subclass for these ids.
        target.iv_detail_right_share = Utils.findRequiredViewAsType(source, R.id.iv_detail_right_share, "field 'iv_detail_right_share'", ImageView.class);
        target.iv_detail_back = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'iv_detail_back'", ImageView.class);
        target.ll_detail_header_layout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'll_detail_header_layout'", LinearLayout.class);
        // These ids are bound as plain View with no type check; any view class in the layout is
        // accepted.
        target.horizontal_divider = Utils.findRequiredView(source, R.id.horizontal_divider, "field 'horizontal_divider'");
        target.news_detail_bottom = Utils.findRequiredView(source, R.id.news_detail_bottom, "field 'news_detail_bottom'");
        target.news_commend_edit_layout = Utils.findRequiredView(source, R.id.news_commend_edit_layout, "field 'news_commend_edit_layout'");
        // rootView must be a KeyboardLayout.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", KeyboardLayout.class);
        target.send_btn = Utils.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
        target.send_edt = Utils.findRequiredViewAsType(source, R.id.send_edt, "field 'send_edt'", EditText.class);
        target.news_detail_favorite_btn = Utils.findRequiredView(source, R.id.news_detail_favorite_btn, "field 'news_detail_favorite_btn'");
        target.news_detail_comment_btn = Utils.findRequiredView(source, R.id.news_detail_comment_btn, "field 'news_detail_comment_btn'");
        target.news_detail_praise_btn = Utils.findRequiredView(source, R.id.news_detail_praise_btn, "field 'news_detail_praise_btn'");
        target.news_detail_comment_hint_text = Utils.findRequiredView(source, R.id.news_detail_comment_hint_text, "field 'news_detail_comment_hint_text'");
        target.news_detail_praise_icon = Utils.findRequiredViewAsType(source, R.id.news_detail_praise_icon, "field 'news_detail_praise_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Taking target into a local and clearing the field before nulling the views makes a
        // second unbind find null and throw.
        PictureNewsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same fields the constructor set, releasing the activity's view references. The
        // two lists must stay in step when fields are added or removed.
        target.mViewPager = null;
        target.mLoadLayout = null;
        target.mBottomLayout = null;
        target.news_pic_item_title = null;
        target.tv_introduce = null;
        target.news_detial_comment_label = null;
        target.news_praise_count_text = null;
        target.news_detail_img_save = null;
        target.mImageCurIndex = null;
        target.mImageTotalIndex = null;
        target.iv_detail_icon = null;
        target.iv_detail_right_share = null;
        target.iv_detail_back = null;
        target.ll_detail_header_layout = null;
        target.horizontal_divider = null;
        target.news_detail_bottom = null;
        target.news_commend_edit_layout = null;
        target.rootView = null;
        target.send_btn = null;
        target.send_edt = null;
        target.news_detail_favorite_btn = null;
        target.news_detail_comment_btn = null;
        target.news_detail_praise_btn = null;
        target.news_detail_comment_hint_text = null;
        target.news_detail_praise_icon = null;
    }
}
