/*
 * Fills the newsflash header holder's ten view fields from a root view and clears them again. The
 * constructor looks up each id with Butter Knife's Utils helpers, which throw when no view has
 * that id or, for the typed lookups, when the view has a different class. unbind nulls the same
 * ten fields and can succeed only once per binding, because it empties target first and a second
 * call finds it null.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.textswitcher.NewsflashTextSwitcher;

public class MsgNewsflashAdapter$NewsflashHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; it becomes null in unbind, and that null is what marks the
   * bindings as cleared.
   */
  private MsgNewsflashAdapter.NewsflashHeaderHolder target;

  public MsgNewsflashAdapter$NewsflashHeaderHolder_ViewBinding(
      MsgNewsflashAdapter.NewsflashHeaderHolder target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the id is missing or the
    // view has the wrong class.
    target.advIv = Utils.findRequiredViewAsType(source, R.id.adv_iv, "field 'advIv'", ImageView.class);
    target.advLl = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'advLl'", LinearLayout.class);
    // notice_speed and title_line are plain View fields, so no class check is made for them.
    target.notice_speed = Utils.findRequiredView(source, R.id.notice_speed, "field 'notice_speed'");
    target.newsflash = Utils.findRequiredViewAsType(source, R.id.ts_newsflash_title, "field 'newsflash'", NewsflashTextSwitcher.class);
    target.title_time = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'title_time'", TextView.class);
    target.title_line = Utils.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.speech_layout = Utils.findRequiredViewAsType(source, R.id.news_speech_layout, "field 'speech_layout'", LinearLayout.class);
    target.speechPlayBtn = Utils.findRequiredViewAsType(source, R.id.speech_play_btn, "field 'speechPlayBtn'", ImageView.class);
    target.speechPauseBtn = Utils.findRequiredViewAsType(source, R.id.speech_pause_btn, "field 'speechPauseBtn'", ImageView.class);
    target.speech_wave_img = Utils.findRequiredViewAsType(source, R.id.speech_wave_img, "field 'speech_wave_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after the member itself has been cleared.
    MsgNewsflashAdapter.NewsflashHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advIv = null;
    target.advLl = null;
    target.notice_speed = null;
    target.newsflash = null;
    target.title_time = null;
    target.title_line = null;
    target.speech_layout = null;
    target.speechPlayBtn = null;
    target.speechPauseBtn = null;
    target.speech_wave_img = null;
  }
}
