/*
 * Binds the header holder's eight view fields to views looked up by id in the header layout, and
 * unbind clears them again. The constructor fills every field in one pass, and unbind first
 * detaches the holder and then nulls those same fields.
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

public class NewsflashAdapter1$NewsflashHeaderHolder_ViewBinding implements Unbinder {
  private NewsflashAdapter1.NewsflashHeaderHolder target;

  public NewsflashAdapter1$NewsflashHeaderHolder_ViewBinding(
      NewsflashAdapter1.NewsflashHeaderHolder target, View source) {
    // Kept so that unbind can reach the holder later. Because unbind sets it to null, it also
    // marks whether the bindings were already cleared.
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source.
    // The typed lookups also throw if the view found is of another class.
    target.advIv = Utils.findRequiredViewAsType(source, R.id.adv_iv, "field 'advIv'", ImageView.class);
    target.advLl = Utils.findRequiredViewAsType(source, R.id.ll_adv, "field 'advLl'", LinearLayout.class);
    target.notice_speed = Utils.findRequiredView(source, R.id.notice_speed, "field 'notice_speed'");
    target.newsflash = Utils.findRequiredViewAsType(source, R.id.ts_newsflash_title, "field 'newsflash'", NewsflashTextSwitcher.class);
    target.title_time = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'title_time'", TextView.class);
    target.title_time_fl = Utils.findRequiredView(source, R.id.title_time_fl, "field 'title_time_fl'");
    target.speech_play = Utils.findRequiredViewAsType(source, R.id.speech_play, "field 'speech_play'", ImageView.class);
    target.speech_pause = Utils.findRequiredViewAsType(source, R.id.speech_pause, "field 'speech_pause'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsflashAdapter1.NewsflashHeaderHolder target = this.target;
    // After the first unbind the target is null, so a second call fails here and touches no field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.advIv = null;
    target.advLl = null;
    target.notice_speed = null;
    target.newsflash = null;
    target.title_time = null;
    target.title_time_fl = null;
    target.speech_play = null;
    target.speech_pause = null;
  }
}
