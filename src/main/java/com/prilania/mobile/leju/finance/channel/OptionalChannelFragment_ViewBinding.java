/*
 * Connects the fragment's five view fields to views found by id in the given layout, and clears
 * them again on unbind. The constructor fills every field at once. unbind may run only once, and
 * afterwards the fragment holds no view references.
 */
package com.prilania.mobile.leju.finance.channel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OptionalChannelFragment_ViewBinding implements Unbinder {
	private OptionalChannelFragment target;

	@UiThread
	public OptionalChannelFragment_ViewBinding(OptionalChannelFragment target, View source) {
		this.target = target;

		// Each lookup throws with a message naming the field if the id is missing or the view has
		// a different type.
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExposureListView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.loadLayout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'loadLayout'", LoadLayout.class);
		target.llTopTipHeader = Utils.findRequiredViewAsType(source, R.id.ll_top_tip_header, "field 'llTopTipHeader'", LinearLayout.class);
		target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OptionalChannelFragment target = this.target;
		// A second unbind throws because the first one set target to null.
		if (null == target) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.list = null;
		target.refreshLayout = null;
		target.loadLayout = null;
		target.llTopTipHeader = null;
		target.fragment = null;
	}
}
