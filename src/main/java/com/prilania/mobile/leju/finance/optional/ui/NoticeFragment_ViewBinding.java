/*
 * Looks up the notice screen's views inside a given root view by resource id and stores them into
 * NoticeFragment's fields, then sets those fields back to null on unbind so the fragment keeps no
 * views after teardown. The constructor does every lookup at once. unbind may run only once per
 * instance, because it clears the stored target and throws on a second call.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * NoticeFragment 类绑定
 */

public class NoticeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled here; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private NoticeFragment target;

    public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
        this.target = target;

        target.rvNewsflash = Utils.findRequiredViewAsType(source, R.id.rv_newsflash, "field 'rvNewsflash'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
        target.title_time = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'title_time'", TextView.class);
        // Fetched as a plain View without a cast to a widget class, unlike the other fields.
        target.title_time_fl = Utils.findRequiredView(source, R.id.title_time_fl, "field 'title_time_fl'");
        target.speech_play = Utils.findRequiredViewAsType(source, R.id.speech_play, "field 'speech_play'", ImageView.class);
        target.speech_pause = Utils.findRequiredViewAsType(source, R.id.speech_pause, "field 'speech_pause'", ImageView.class);
        target.llTopTipHeader = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'llTopTipHeader'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoticeFragment target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNewsflash = null;
        target.refreshLayout = null;
        target.loadLayout = null;
        target.title_time = null;
        target.title_time_fl = null;
        target.speech_play = null;
        target.speech_pause = null;
        target.llTopTipHeader = null;
    }
}
