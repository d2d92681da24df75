/*
 * Binds the preview activity's annotated view fields by looking each id up in the given root view
 * and casting it where a type is declared. unbind later clears them all.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.LabelsView;

public class ArticlePriviewDetailActivity_ViewBinding implements Unbinder {
  private ArticlePriviewDetailActivity target;

  /**
   * Every lookup is required. ButterKnife's Utils throws when an id is missing, or when the view
   * has the wrong type for a typed field, and the quoted field description is used in that error.
   * After construction every listed field of the target is non-null.
   */
  public ArticlePriviewDetailActivity_ViewBinding(ArticlePriviewDetailActivity target,
      View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.news_detail_info_title = Utils.findRequiredViewAsType(source, R.id.news_detail_info_title, "field 'news_detail_info_title'", TextView.class);
    target.news_author_text = Utils.findRequiredViewAsType(source, R.id.news_author_text, "field 'news_author_text'", TextView.class);
    target.article_show_time = Utils.findRequiredViewAsType(source, R.id.article_show_time, "field 'article_show_time'", TextView.class);
    target.news_person_layout = Utils.findRequiredView(source, R.id.news_person_layout, "field 'news_person_layout'");
    target.news_person_more = Utils.findRequiredView(source, R.id.news_person_more, "field 'news_person_more'");
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.news_tags_item, "field 'mLabelsView'", LabelsView.class);
    target.news_Label_layout = Utils.findRequiredViewAsType(source, R.id.news_Label_layout, "field 'news_Label_layout'", LinearLayout.class);
    target.content_layout = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.news_content_webview = Utils.findRequiredViewAsType(source, R.id.news_content_webview, "field 'news_content_webview'", WebView.class);
  }

  /**
   * The target reference is cleared before the fields are, so a second call finds it null and
   * throws instead of nulling fields again. After this call the activity's bound fields are all
   * null.
   */
  @Override
  public void unbind() {
    ArticlePriviewDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBack = null;
    target.news_detail_info_title = null;
    target.news_author_text = null;
    target.article_show_time = null;
    target.news_person_layout = null;
    target.news_person_more = null;
    target.mLabelsView = null;
    target.news_Label_layout = null;
    target.content_layout = null;
    target.news_content_webview = null;
  }
}
