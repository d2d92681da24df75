/*
 * Binds the four ButterKnife view fields of VideoChannelFragment from its inflated layout and
 * clears them on unbind. The constructor looks up each id with findRequiredViewAsType, which
 * throws if a view is missing or of the wrong type. unbind nulls the fragment reference first, so
 * a second call throws IllegalStateException.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoChannelFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and also serves as the already-unbound flag.
     */
    private VideoChannelFragment fragment;

    public VideoChannelFragment_ViewBinding(VideoChannelFragment fragment, View source) {
        this.fragment = fragment;
        fragment.mTypeRecycleView = Utils.findRequiredViewAsType(source, R.id.mTypeRecycleView, "field 'mTypeRecycleView'", RecyclerView.class);
        fragment.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExposureRecycleView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
    }

    @Override
    public void unbind() {
        VideoChannelFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;
        target.mTypeRecycleView = null;
        target.list = null;
        target.refreshLayout = null;
        target.loadLayout = null;
    }
}
